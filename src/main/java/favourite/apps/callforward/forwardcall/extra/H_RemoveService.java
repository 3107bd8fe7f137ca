/*
 * Gives the user two buttons that open the phone dialer pre-filled with a code chosen from
 * H_HomeActivity.selectedOption, which the screen's instruction text describes as stopping
 * forwarded calls. onCreate wires the back, stop and remove buttons to onClick, fills the
 * instructions for the option and loads a Facebook native banner ad into a card that stays visible
 * only if the ad loads. onClick builds a tel: URI from the option's two-digit code, with one
 * leading "#" for the stop button and two for the remove button, and hands it to the dialer
 * without placing a call. Back returns RESULT_OK to the caller.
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

public class H_RemoveService extends AppCompatActivity implements
        View.OnClickListener {

    private ImageView backBtn;
    private Button stopButton, removeButton;
    /**
     * Two-digit code picked in onClick from selectedOption; it keeps its last value between
     * clicks.
     */
    private String code;
    private TextView instructionView, hindiInstructionView;

    /**
     * Loads a Facebook native banner ad into adContainer; the card wrapping it is hidden on error
     * and shown on load.
     */
    private void loadNativeBannerAd(final Context context, final CardView nativeAdCard, final NativeAdLayout adContainer) {
        // A one-element array lets the anonymous listener assign the inflated view, since locals
        // captured by an inner class must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                nativeAdCard.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                nativeAdCard.setVisibility(View.VISIBLE);
                // Rendering happens only when the callback is for this banner instance.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    nativeBannerAd.unregisterView();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                    // Clearing adContainer first leaves only the newly inflated layout in it.
                    adContainer.removeAllViews();
                    adContainer.addView(adView[0]);
                    RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                    // The AdChoices icon is laid out horizontally at size 20 inside
                    // ad_choices_container.
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");

                    // Only the call-to-action button is clickable, and nativeAdIconView is passed
                    // as the icon view.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());
    }

    @Override
    public void onBackPressed() {
        // H_MainActivity starts this screen with request code 11, so it is the caller that
        // receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        // backBtn shares this listener, so it is handled first and returns before any dialing.
        int id = v.getId();
        if (id == R.id.backBtn) {
            onBackPressed();
            return;
        }
        if (id != R.id.removeNum && id != R.id.stopNum) {
            return;
        }

        // An option outside "1" to "4" returns here, so the dialer is not opened without a code.
        if (H_HomeActivity.selectedOption.equals("1")) {
            code = "21";
        } else if (H_HomeActivity.selectedOption.equals("2")) {
            code = "67";
        } else if (H_HomeActivity.selectedOption.equals("3")) {
            code = "61";
        } else if (H_HomeActivity.selectedOption.equals("4")) {
            code = "62";
        } else {
            return;
        }

        // Uri.encode turns "#" into "%23"; a raw "#" in the parsed URI would start a fragment and
        // cut off the number.
        String hash = Uri.encode("#");
        Intent intent = new Intent(Intent.ACTION_DIAL);
        StringBuilder builder = new StringBuilder();
        builder.append("tel:");
        if (id == R.id.removeNum) {
            // the remove button dials the code with a double "#" prefix
            builder.append(hash);
        }
        // Example with option "1": the stop button builds tel:%2321%23, shown in the dialer as
        // #21#, and the remove button builds tel:%23%2321%23, shown as ##21#.
        intent.setData(Uri.parse(builder.append(hash).append(code).append(hash).toString()));
        // ACTION_DIAL only fills in the dialer, leaving the user to press call, so no call
        // permission is needed.
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_remove_service);

        // The ad is requested before the views are wired, using the card and container from
        // h_activity_remove_service.
        loadNativeBannerAd(this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);
        instructionView = findViewById(R.id.textView1);
        hindiInstructionView = findViewById(R.id.textView2);
        stopButton = findViewById(R.id.stopNum);
        stopButton.setOnClickListener(this);
        removeButton = findViewById(R.id.removeNum);
        removeButton.setOnClickListener(this);

        // The instructionView text names the same code that onClick dials for this option. An
        // unknown option returns before hindiInstructionView is set.
        if (H_HomeActivity.selectedOption.equals("1")) {

            instructionView.setVisibility(View.VISIBLE);
            hindiInstructionView.setVisibility(View.VISIBLE);
            instructionView.setText("To stop forwarding calling click below button and ##21# display in your dialer and press your sim, than display pop-message erase your forwarding calls.");

        } else if (H_HomeActivity.selectedOption.equals("2")) {

            instructionView.setVisibility(View.VISIBLE);
            hindiInstructionView.setVisibility(View.VISIBLE);
            instructionView.setText("To stop forwarding calling click below button and ##67# OR #67# display in your dialer and press your sim, than display pop-message erase your forwarding calls.");

        } else if (H_HomeActivity.selectedOption.equals("3")) {

            instructionView.setVisibility(View.VISIBLE);
            hindiInstructionView.setVisibility(View.VISIBLE);
            instructionView.setText("To stop forwarding calling click below button and ##61# OR #61# display in your dialer and press your sim, than display pop-message erase your forwarding calls.");

        } else if (H_HomeActivity.selectedOption.equals("4")) {

            instructionView.setVisibility(View.VISIBLE);
            hindiInstructionView.setVisibility(View.VISIBLE);
            instructionView.setText("To stop forwarding calling click below button and ##62# OR #62# display in your dialer and press your sim, than display pop-message erase your forwarding calls.");

        } else {
            return;
        }
        // One Hindi instruction text serves all four options.
        hindiInstructionView.setText("फॉरवर्ड कॉल स्टॉप करने के लिए ये स्टॉप का बटन प्रेस कजिये उसके बाद कॉल फॉरवर्ड स्टॉप हो जायेगा-और उसके बाद Call forwarding stop का Pop up आ जायेगा");
    }
}
