/*
 * A home screen with four call-forwarding choices. Tapping one stores its number, "1" to "4", in
 * the static selectedOption, shows the pressed image on that button, resets the other three and
 * starts H_MainActivity. onCreate also starts five separate native banner ad loads, each bound to
 * its own card and container; a card is shown when its ad loads and hidden on error. Back, from
 * the system or the on-screen button, restores the four default images and finishes the activity.
 */
package favourite.apps.callforward.forwardcall;

import android.content.Context;
import android.content.Intent;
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

import favourite.apps.callforward.forwardcall.extra.H_MainActivity;

import java.util.ArrayList;
import java.util.List;

public class H_HomeActivity extends AppCompatActivity {
    /**
     * Static, so the last tapped choice outlives this activity instance; this class leaves it null
     * until a button is tapped.
     */
    public static String selectedOption;

    /**
     * Assigned in onCreate; onBackPressed and the click handlers dereference them, so they rely on
     * onCreate having run.
     */
    private ImageView callForwardView1, callForwardView2, callForwardView3, callForwardView4, backButton;

    /**
     * Each call creates its own NativeBannerAd, so the five calls from onCreate load and render
     * separately. The card keeps its layout visibility until the listener shows or hides it. On
     * success, nativeAdLayout's content is replaced by a freshly inflated ad unit.
     */
    private void loadNativeBannerAd(Context context, CardView cardView, NativeAdLayout nativeAdLayout) {

        // A one-element array lets the anonymous listener store the inflated view, since captured
        // locals must be effectively final.
        LinearLayout[] finalAdView = new LinearLayout[1];

        NativeBannerAd nativeBannerAd;
        nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));

        // The listener and the media cache flag ALL travel in the load config; the callbacks
        // arrive later, after loadAd returns.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                                // Native ad finished downloading all assets
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Native ad failed to load
                                Log.e("diversity", "onError: " + adError.getErrorMessage());
                                // Hiding the whole card keeps an empty ad slot from taking space.
                                cardView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Native ad is loaded and ready to be displayed
                                Log.e("divrsity", "onAdLoaded: " + ad);
                                // The card is shown before the identity check, so it becomes
                                // visible even when the check below returns early.
                                cardView.setVisibility(View.VISIBLE);
                                // Only the ad this call created is rendered; a callback carrying
                                // any other Ad object stops here.
                                if (nativeBannerAd == null || nativeBannerAd != ad) {
                                    return;
                                }
                                // Unregister last ad
                                nativeBannerAd.unregisterView();

                                // Add the Ad view into the ad container.
                                LayoutInflater inflater = LayoutInflater.from(context);
                                // Inflate the Ad view.
                                finalAdView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdLayout, false);
                                // Clearing first means a repeated load replaces the ad unit
                                // instead of stacking a second one.
                                nativeAdLayout.removeAllViews();
                                nativeAdLayout.addView(finalAdView[0]);
                                // Add the AdChoices icon
                                RelativeLayout adChoicesContainer = finalAdView[0].findViewById(R.id.ad_choices_container);
                                // The options view is built against nativeAdLayout and placed
                                // first in the unit's choices container after that container is
                                // emptied.
                                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                                adChoicesContainer.removeAllViews();
                                adChoicesContainer.addView(adOptionsView, 0);

                                // Create native UI using the ad metadata.
                                TextView nativeAdTitle = finalAdView[0].findViewById(R.id.native_ad_title);
                                TextView nativeAdSocialContext = finalAdView[0].findViewById(R.id.native_ad_social_context);
                                TextView sponsoredLabel = finalAdView[0].findViewById(R.id.native_ad_sponsored_label);
                                MediaView nativeAdIconView = finalAdView[0].findViewById(R.id.native_icon_view);
                                Button nativeAdCallToAction = finalAdView[0].findViewById(R.id.native_ad_call_to_action);

                                // Set the Text.
                                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                                // INVISIBLE rather than GONE keeps the button's space, so the row
                                // does not shift when there is no call to action.
                                nativeAdCallToAction.setVisibility(
                                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                                sponsoredLabel.setText("Sponsored");

                                // Register the CTA button to listen for clicks.
                                List<View> clickableViews = new ArrayList<>();
                                clickableViews.add(nativeAdCallToAction);
                                // Only the call-to-action button is registered as clickable; the
                                // MediaView is passed as the icon view.
                                nativeBannerAd.registerViewForInteraction(
                                        finalAdView[0], nativeAdIconView, clickableViews);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Native ad clicked
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Native ad impression
                            }
                        })
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 11 with RESULT_OK is logged; no result data is used.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                Log.e("rr", "onActivityResult: ");
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The images are reset after the default back handling, and finish() then closes the
        // activity even if that handling did not.
        callForwardView1.setImageResource(R.drawable.btn_1);
        callForwardView2.setImageResource(R.drawable.btn_2);
        callForwardView3.setImageResource(R.drawable.btn_3);
        callForwardView4.setImageResource(R.drawable.btn_4);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_home);

        //Facebook
        loadNativeBannerAd(this, findViewById(R.id.cv_native_ad), findViewById(R.id.native_banner_ad_container));
        // Each slot pairs a card with its own container, and all five use the same placement id
        // string.
        loadNativeBannerAd(this, findViewById(R.id.cv_native_ad1), findViewById(R.id.native_banner_ad_container1));
        loadNativeBannerAd(this, findViewById(R.id.cv_native_ad2), findViewById(R.id.native_banner_ad_container2));
        loadNativeBannerAd(this, findViewById(R.id.cv_native_ad3), findViewById(R.id.native_banner_ad_container3));
        loadNativeBannerAd(this, findViewById(R.id.cv_native_ad4), findViewById(R.id.native_banner_ad_container4));

        backButton = findViewById(R.id.backBtn);
        // Going through onBackPressed gives the on-screen button the same image reset and finish
        // as the system back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // These lookups must come before the listeners below, which capture the fields and use
        // them on every tap.
        callForwardView1 = findViewById(R.id.callForward1);
        callForwardView2 = findViewById(R.id.callForward2);
        callForwardView3 = findViewById(R.id.callForward3);
        callForwardView4 = findViewById(R.id.callForward4);

        // All four handlers follow one pattern: set selectedOption, give only the tapped button
        // its pressed (_p) image while resetting the rest, then start H_MainActivity.
        callForwardView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = "1";
                callForwardView1.setImageResource(R.drawable.btn_1_p);
                callForwardView2.setImageResource(R.drawable.btn_2);
                callForwardView3.setImageResource(R.drawable.btn_3);
                callForwardView4.setImageResource(R.drawable.btn_4);

                // No extras are attached; the chosen option reaches other code only through the
                // static selectedOption.
                Intent intent = new Intent(H_HomeActivity.this, H_MainActivity.class);
                startActivity(intent);
            }
        });

        callForwardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = "2";
                callForwardView1.setImageResource(R.drawable.btn_1);
                callForwardView2.setImageResource(R.drawable.btn_2_p);
                callForwardView3.setImageResource(R.drawable.btn_3);
                callForwardView4.setImageResource(R.drawable.btn_4);

                Intent intent = new Intent(H_HomeActivity.this, H_MainActivity.class);
                startActivity(intent);
            }
        });

        callForwardView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = "3";
                callForwardView1.setImageResource(R.drawable.btn_1);
                callForwardView2.setImageResource(R.drawable.btn_2);
                callForwardView3.setImageResource(R.drawable.btn_3_p);
                callForwardView4.setImageResource(R.drawable.btn_4);

                Intent intent = new Intent(H_HomeActivity.this, H_MainActivity.class);
                startActivity(intent);
            }
        });

        callForwardView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = "4";
                callForwardView1.setImageResource(R.drawable.btn_1);
                callForwardView2.setImageResource(R.drawable.btn_2);
                callForwardView3.setImageResource(R.drawable.btn_3);
                callForwardView4.setImageResource(R.drawable.btn_4_p);

                Intent intent = new Intent(H_HomeActivity.this, H_MainActivity.class);
                startActivity(intent);
            }
        });

    }

}
