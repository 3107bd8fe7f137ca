/*
 * Shows a screen that lets the user check one call-forwarding status by opening the phone dialer
 * with a prefilled code, while a native banner ad loads into a card on the same screen. Which
 * status applies is read from the static H_HomeActivity.selectedOption. The same value "1" to "4"
 * picks the title in onCreate and the dial code in onClick, so the two stay in step. onCreate
 * inflates the layout, starts the ad load, makes this activity the click listener for both
 * buttons, then fills in the texts.
 */
package favourite.apps.callforward.forwardcall.extra;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import favourite.apps.callforward.forwardcall.H_HomeActivity;
import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;
import java.util.List;

public class H_StatusService extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set only in onClick to the code for the current option; it is rebuilt on every tap, so no
     * earlier value carries over.
     */
    private String dialCode;
    private ImageView backButton;
    private TextView titleView, descriptionView;
    private Button statusNumButton;

    /**
     * Builds a banner ad for the unit id in R.string.fb_banner_native and loads it with all media
     * cached. The card keeps its layout visibility until the listener hides it on error or shows
     * it on load; on load the ad views are built inside adContainer.
     */
    private void loadNativeAd(final Context context, final CardView cardView, NativeAdLayout adContainer) {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals yet must assign the inflated view.
        final LinearLayout[] adUnit = new LinearLayout[1];
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        // load ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("diversity", "onError: " + adError.getErrorMessage());
                        // Hiding the card keeps an empty ad frame off the screen when no ad
                        // arrives.
                        cardView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("divrsity", "onAdLoaded: " + ad);
                        cardView.setVisibility(View.VISIBLE);
                        // Ignores callbacks for any ad other than the one this call requested.
                        if (nativeBannerAd == null || nativeBannerAd != ad) {
                            return;
                        }
                        // Unregister last ad
                        nativeBannerAd.unregisterView();

                        LayoutInflater inflater = LayoutInflater.from(context);
                        // Inflated with attachToRoot false and added by hand after removeAllViews,
                        // so the container holds exactly one ad unit even if this runs again.
                        adUnit[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                        adContainer.removeAllViews();
                        adContainer.addView(adUnit[0]);

                        // Add the AdOptionsView
                        RelativeLayout adChoicesContainer = adUnit[0].findViewById(R.id.ad_choices_container);
                        // The ad's choices icon is built for this ad and container and goes into
                        // its own holder, which is cleared first so it never shows two icons.
                        AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer,
                                AdOptionsView.Orientation.HORIZONTAL, 20);
                        adChoicesContainer.removeAllViews();
                        adChoicesContainer.addView(adOptionsView, 0);


                        // Create native UI using the ad metadata.
                        TextView nativeAdTitle = adUnit[0].findViewById(R.id.native_ad_title);
                        TextView nativeAdSocialContext = adUnit[0].findViewById(R.id.native_ad_social_context);
                        TextView sponsoredLabel = adUnit[0].findViewById(R.id.native_ad_sponsored_label);
                        MediaView nativeAdIconView = adUnit[0].findViewById(R.id.native_icon_view);
                        Button nativeAdCallToAction = adUnit[0].findViewById(R.id.native_ad_call_to_action);

                        // Set the Text.
                        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                        // INVISIBLE rather than GONE keeps the button's space, so the layout does
                        // not shift when an ad has no call to action.
                        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                        sponsoredLabel.setText("Sponsored");
                        // Only the call-to-action button is passed as clickable, so it is the one
                        // view registered for ad clicks.
                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(nativeAdCallToAction);

                        // Register the CTA button to listen for clicks.
                        nativeBannerAd.registerViewForInteraction(
                                adUnit[0],
                                nativeAdIconView,
                                clickableViews);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                })
                .build());
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing, so an activity that started this one for a result sees
        // success whether the user pressed the system back key or the on-screen back button.
        this.setResult(RESULT_OK);
        this.finish();
    }

    /**
     * Handles taps from the back button and the status button, the only two views given this
     * listener in onCreate.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.statusNum:
                // Each branch dials the code that matches the title onCreate showed for the same
                // option; a value other than "1" to "4" does nothing.
                if (H_HomeActivity.selectedOption.equals("1")) {
                    dialCode = "21";
                    // '#' must be percent-encoded, since a bare '#' in a URI starts a fragment and
                    // would be cut from the number; Uri.encode turns it into "%23". For option "2"
                    // the data becomes "tel:*%2367%23", which the dialer shows as *#67#.
                    String hash = Uri.encode("#");
                    Log.e("n", dialCode + "");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + "*" + hash + dialCode + hash));
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    startActivity(dialIntent);
                } else if (H_HomeActivity.selectedOption.equals("2")) {
                    dialCode = "67";
                    String hash = Uri.encode("#");
                    Log.e("n", dialCode + "");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + "*" + hash + dialCode + hash));
                    startActivity(dialIntent);
                } else if (H_HomeActivity.selectedOption.equals("3")) {
                    dialCode = "61";
                    String hash = Uri.encode("#");
                    Log.e("n", dialCode + "");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + "*" + hash + dialCode + hash));
                    startActivity(dialIntent);
                } else if (H_HomeActivity.selectedOption.equals("4")) {
                    dialCode = "62";
                    String hash = Uri.encode("#");
                    Log.e("n", dialCode + "");
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + "*" + hash + dialCode + hash));
                    startActivity(dialIntent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, since every findViewById below, including the two views
        // handed to loadNativeAd, reads from it.
        this.setContentView(R.layout.h_activity_status_service);

        // The ad load starts before the option check, so it runs even when that check returns
        // early.
        loadNativeAd(H_StatusService.this, findViewById(R.id.cv_native_ad),
                                    findViewById(R.id.native_banner_ad_container));

        backButton = this.findViewById(R.id.backBtn);
        backButton.setOnClickListener(this);
        titleView = this.findViewById(R.id.textView1);
        descriptionView = this.findViewById(R.id.textView2);
        statusNumButton = this.findViewById(R.id.statusNum);
        statusNumButton.setOnClickListener(this);
        // Shows both text views and picks the title for the option, mirroring the branches in
        // onClick.
        if (H_HomeActivity.selectedOption.equals("1")) {
            titleView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            titleView.setText("Check your call forward status");
        } else if (H_HomeActivity.selectedOption.equals("2")) {
            titleView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            titleView.setText("Check your call forward when busy status");
        } else if (H_HomeActivity.selectedOption.equals("3")) {
            titleView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            titleView.setText("Check your call forward when unanswered");
        } else if (H_HomeActivity.selectedOption.equals("4")) {
            titleView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);
            titleView.setText("Check your call forward when unreachable");
        } else {
            // For any other option the title and description stay unset, though both buttons
            // already have their listener.
            return;
        }
        // The same Hindi description serves all four options, so it is set once after the
        // branches.
        descriptionView.setText("आपकी कॉल फॉरवर्ड का स्टेटस क्या है, वो सारी जानकारी के लिए यहीं नीचे दिए गए बटन पर क्लिक करे और उसके बाद अपना सिम चुने. थोडी देर के बाद आपको पॉप अप मेसेज आएगा");
    }
}
