/*
 * Shows a menu screen with four image buttons that each open another screen, and fills the screen
 * with ads from the Facebook Audience Network and AdMob SDKs. onCreate schedules a Facebook
 * interstitial, loads a Facebook native ad into the layout's container, wires the buttons, and
 * picks which buttons to show from H_HomeActivity.selectedOption. onResume requests a fresh AdMob
 * interstitial each time, and each button click opens its screen and then shows that interstitial
 * only if it has loaded. The handler and interstitialRunnable fields are shared with onBackPressed
 * and onDestroy, which cancel the pending Facebook ad load, so both rely on onCreate having run
 * first.
 */
package favourite.apps.callforward.forwardcall.extra;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import favourite.apps.callforward.forwardcall.H_HomeActivity;
import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Handles clicks on its own four menu buttons through onClick, while the back button uses a
 * separate anonymous listener that calls onBackPressed.
 */
public class H_MainActivity extends AppCompatActivity implements
        View.OnClickListener {

    /**
     * The four menu buttons show a pressed drawable (the _p variant) for the last one clicked and
     * the plain drawable for the rest.
     */
    private ImageView activeBtn, stopBtn, statusBtn, helpBtn, backBtn;
    /**
     * Created only inside interstitialRunnable, so it stays null until about one second after
     * onCreate, which is why onDestroy checks it before dismissing.
     */
    private ProgressDialog progressDialog;

    /**
     * Facebook interstitial being loaded; it is set to null on error, on dismissal, or when the
     * five-second wait expires, and onAdLoaded shows it only while it is still non-null.
     */
    private InterstitialAd interstitialAd;
    /**
     * Replaced with a new instance on every onResume and set to null once the ad closes or fails
     * to load, so showAdMobInterstitial skips it until the next resume.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Both are set once by loadFacebookInterstitial and must be non-null when onBackPressed or
     * onDestroy call removeCallbacks, which onCreate ensures.
     */
    private Runnable interstitialRunnable;
    private Handler handler;

    /**
     * Builds and requests one AdMob interstitial with the admob_inter unit id; the listener is
     * attached right after loadAd, and its close and failure callbacks clear the field so a used
     * or failed ad is not shown again.
     */
    private void loadAdMobInterstitial(Context context) {
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        adMobInterstitial.setAdUnitId(context.getResources().getString(R.string.admob_inter));
        adMobInterstitial.loadAd(new AdRequest.Builder().build());
        adMobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Dropping the reference makes later clicks show nothing until onResume loads
                // another ad.
                adMobInterstitial = null;
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // The error code is logged, and the cleared field makes showAdMobInterstitial skip
                // this failed instance.
                adMobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }
        });
    }

    /**
     * Called after each menu click; it does nothing while the ad is still loading, has failed, or
     * was already closed.
     */
    private void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * Delays the Facebook interstitial by 1000 ms through handler; when the delay ends it shows a
     * non-cancelable progress dialog, starts a 5000 ms timeout and starts loading the ad. Example:
     * called at t=0 from onCreate, the dialog appears at t=1s; if the ad loads at t=3s, onAdLoaded
     * dismisses the dialog and shows the ad; if nothing has loaded by t=6s, the timeout dismisses
     * the dialog and nulls interstitialAd, so a later onAdLoaded finds null and shows nothing.
     */
    private void loadFacebookInterstitial(final Context context) {
        handler = new Handler();
        interstitialRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();
                //dismiss dialog after 5 secs
                Handler handler = new Handler();
                // This Handler is a local that shadows the field, so
                // removeCallbacks(interstitialRunnable) in onBackPressed and onDestroy does not
                // cancel this timeout.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from checking or dismissing the dialog is swallowed here,
                        // so the timeout cannot crash the activity.
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                                // Clearing the reference is what stops a late onAdLoaded from
                                // showing the ad once the wait has timed out.
                                interstitialAd = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);

                progressDialog.setCancelable(false);
                // A new InterstitialAd is created on each run of the runnable, using the placement
                // id from the fb_inter string resource.
                interstitialAd = new InterstitialAd(context, getString(R.string.fb_inter));
                // The load config caches video assets and attaches reward data; the reward
                // callbacks below do nothing.
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onInterstitialActivityDestroyed() {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // The null check fails once the timeout, an error or a dismissal
                                // has cleared the field.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    try {
                                        if (progressDialog.isShowing() && progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    } catch (Exception e) {
                                    }
                                    interstitialAd.show();
                                }
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                                // On error the dialog is closed at once rather than waiting out
                                // the 5000 ms timeout.
                                interstitialAd = null;
                                try {
                                    if (progressDialog.isShowing() && progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onRewardedAdCompleted() {
                            }

                            @Override
                            public void onRewardedAdServerFailed() {
                            }

                            @Override
                            public void onRewardedAdServerSucceeded() {
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }
                        })
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                        .build();

                interstitialAd.loadAd(loadAdConfig);
            }
        };

        handler.postDelayed(interstitialRunnable, 1000);
    }

    /**
     * Loads one Facebook native ad and, once it arrives, inflates s_ad_unit_fb_splash into
     * adContainer; on error nothing is added and the error is only logged.
     */
    private void loadNativeAd(final Context context, final NativeAdLayout adContainer) {
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("hik's", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops any earlier view binding before the new layout is registered below.
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with attachToRoot false and then added explicitly, so adView itself
                // becomes the child of adContainer.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_splash, adContainer, false);
                adContainer.addView(adView);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view gets a white icon and is placed first in ad_choices_container
                // after its old children are removed.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
                adOptionsView.setIconColor(Color.parseColor("#ffffff"));
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdMedia.setListener(new MediaViewListener() {
                    @Override
                    public void onVolumeChange(MediaView mediaView, float v) {

                    }

                    @Override
                    public void onPause(MediaView mediaView) {

                    }

                    @Override
                    public void onPlay(MediaView mediaView) {

                    }

                    @Override
                    public void onComplete(MediaView mediaView) {

                    }

                    @Override
                    public void onEnterFullscreen(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenBackground(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenForeground(MediaView mediaView) {

                    }

                    @Override
                    public void onExitFullscreen(MediaView mediaView) {

                    }
                });

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // A hidden call-to-action uses INVISIBLE rather than GONE, so the button keeps its
                // space in the layout.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText("Sponsored");

                // Only the icon, media view and call-to-action button react to taps; title, body
                // and social context are shown but not passed as clickable.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);

                nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

                NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
                NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
                NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
                NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Cancels the pending interstitial runnable, so pressing back within the first second keeps
     * the progress dialog and ad load from starting; the buttons are reset to their unpressed
     * drawables before finishing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacks(interstitialRunnable);
        activeBtn.setImageResource(R.drawable.active_btn);
        stopBtn.setImageResource(R.drawable.stop_btn);
        statusBtn.setImageResource(R.drawable.status_btn);
        helpBtn.setImageResource(R.drawable.howto_btn);
        finish();
    }

    /**
     * Set to the intent of each menu click just before it is started.
     */
    private Intent lastIntent;

    /**
     * Each case highlights the clicked button, resets the other three, starts its screen with
     * request code 11, and then shows the AdMob interstitial over it if one is ready. Clicks from
     * any other view match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.active_btn:
                activeBtn.setImageResource(R.drawable.active_btn_p);
                stopBtn.setImageResource(R.drawable.stop_btn);
                statusBtn.setImageResource(R.drawable.status_btn);
                helpBtn.setImageResource(R.drawable.howto_btn);

                intent = new Intent(H_MainActivity.this, H_ActiveService.class);

                lastIntent = intent;
                startActivityForResult(lastIntent, 11);
                showAdMobInterstitial();
                break;
            case R.id.status_btn:
                activeBtn.setImageResource(R.drawable.active_btn);
                stopBtn.setImageResource(R.drawable.stop_btn);
                statusBtn.setImageResource(R.drawable.status_btn_p);
                helpBtn.setImageResource(R.drawable.howto_btn);

                intent = new Intent(H_MainActivity.this, H_StatusService.class);
                lastIntent = intent;
                startActivityForResult(lastIntent, 11);
                showAdMobInterstitial();

                break;
            case R.id.help_btn:
                activeBtn.setImageResource(R.drawable.active_btn);
                stopBtn.setImageResource(R.drawable.stop_btn);
                statusBtn.setImageResource(R.drawable.status_btn);
                helpBtn.setImageResource(R.drawable.howto_btn_p);

                intent = new Intent(H_MainActivity.this, H_HelpActivity.class);
                lastIntent = intent;
                startActivityForResult(lastIntent, 11);
                showAdMobInterstitial();

                break;
            case R.id.stop_btn:
                activeBtn.setImageResource(R.drawable.active_btn);
                stopBtn.setImageResource(R.drawable.stop_btn_p);
                statusBtn.setImageResource(R.drawable.status_btn);
                helpBtn.setImageResource(R.drawable.howto_btn);

                intent = new Intent(H_MainActivity.this, H_RemoveService.class);
                lastIntent = intent;
                startActivityForResult(lastIntent, 11);
                showAdMobInterstitial();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_main);

        loadFacebookInterstitial(this);
        // Ad loading starts before the buttons are wired, so the 1000 ms interstitial delay counts
        // from this point.
        loadNativeAd(this, findViewById(R.id.native_ad_container));

        backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        activeBtn = findViewById(R.id.active_btn);
        activeBtn.setOnClickListener(H_MainActivity.this);
        stopBtn = findViewById(R.id.stop_btn);
        stopBtn.setOnClickListener(H_MainActivity.this);
        statusBtn = findViewById(R.id.status_btn);
        statusBtn.setOnClickListener(H_MainActivity.this);
        helpBtn = findViewById(R.id.help_btn);
        helpBtn.setOnClickListener(H_MainActivity.this);

        // Option "1" shows all four buttons; "2", "3" and "4" hide help with GONE so the other
        // buttons close the gap; any other value leaves the visibilities set in the layout file.
        // selectedOption must be non-null here, since equals is called on it.
        if (H_HomeActivity.selectedOption.equals("1")) {
            activeBtn.setVisibility(View.VISIBLE);
            stopBtn.setVisibility(View.VISIBLE);
            statusBtn.setVisibility(View.VISIBLE);
            helpBtn.setVisibility(View.VISIBLE);
        } else if ((H_HomeActivity.selectedOption.equals("2")) || (H_HomeActivity.selectedOption.equals("3")) || (H_HomeActivity.selectedOption.equals("4"))) {
            activeBtn.setVisibility(View.VISIBLE);
            stopBtn.setVisibility(View.VISIBLE);
            statusBtn.setVisibility(View.VISIBLE);
            helpBtn.setVisibility(View.GONE);
        }


    }

   @Override
    protected void onDestroy() {
        super.onDestroy();
       handler.removeCallbacks(interstitialRunnable);
       // Dismisses the dialog if the runnable already created it, so it is not left attached to
       // the finished activity.
       if (progressDialog != null) {
           progressDialog.dismiss();
       }
       if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    /**
     * A new AdMob interstitial is requested on every resume, including on return from a menu
     * screen, replacing any previous instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAdMobInterstitial(this);
    }
}
