package favourite.apps.callforward.forwardcall.extra;

import android.content.ActivityNotFoundException;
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
import android.widget.Toast;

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

import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;
import java.util.List;

public class H_HelpActivity extends AppCompatActivity {

    private ImageView back, link;


    /**
     * Returns right after sending the request; the listener later shows cardView with the inflated
     * banner or hides it on error.
     */
    private void loadNativeAd(Context context, CardView cardView ,NativeAdLayout adContainer) {
        // Single-slot array lets the anonymous listener store the inflated view, as captured
        // locals must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context,(getString(R.string.fb_banner_native)));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // Hiding with GONE frees the card's space when the ad fails.
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cardView.setVisibility(View.VISIBLE);


                // Skips callbacks whose ad is not this request's ad; by then the card has already
                // been made visible.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Inflate Native Banner Ad into Container
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, adContainer, false);
                // Removing old children first means a repeated load replaces the banner instead of
                // stacking a second one.
                adContainer.removeAllViews();
                adContainer.addView(adView[0]);
                // Add the AdChoices icon
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();

                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's slot when the ad has no call to
                // action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");

                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                // Only the call-to-action button triggers the ad click; this call also binds the
                // icon MediaView and must follow the inflate and text setup.
                nativeBannerAd.registerViewForInteraction(
                        adView[0], nativeAdIconView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before loadNativeAd and the lookups below so the ad card, container and buttons are
        // found.
        setContentView(R.layout.h_activity_help);


        loadNativeAd(this, findViewById(R.id.cv_native_ad),findViewById(R.id.native_banner_ad_container));
        back = findViewById(R.id.backBtn);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed is not overridden here, so the default back handling closes the
                // help screen.
                onBackPressed();
            }
        });

        link = findViewById(R.id.logolink);
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getPackageName(), so the link follows the installed application ID rather
                // than a fixed string.
                final Uri uri = Uri.parse("market://details?id=" +getPackageName() );
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException ex) {
                    Toast.makeText(H_HelpActivity.this, "Please Check Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });


    }
}
