/*
 * Keeps at most one app open ad loaded and shows it when the app's process comes to the
 * foreground. The constructor registers for activity callbacks, which record the activity to show
 * the ad on, and for process ON_START events, which call showAdIfAvailable. loadAd fetches an ad
 * unless a fresh one is held or a request is pending; the load callback stores the ad with its
 * load time, and an ad older than four hours counts as unavailable. Dismissing a shown ad clears
 * it and starts the next load, so the cycle repeats.
 */
package favourite.apps.callforward.forwardcall.splashexit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import favourite.apps.callforward.forwardcall.R;

import java.util.Date;

/**
 * Loads and shows app open ads.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static, so every manager instance shares it; it is set when an ad appears on screen and
     * cleared on dismissal, which blocks a second show while one is up.
     */
    private static boolean isShowingAd = false;
    private final Application application;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private Activity currentActivity;
    /**
     * Wall-clock milliseconds of the last successful load; it stays 0 before any load.
     */
    private long loadTime = 0;

    /**
     * True from the request until either load callback runs, so repeated calls do not stack
     * requests.
     */
    private boolean isLoading = false;

    /**
     * Constructor.
     *
     * @param application the application whose activities and process lifecycle are observed
     */
    public AppOpenManager(Application application) {
        this.application = application;
        this.application.registerActivityLifecycleCallbacks(this);
        // Process-level ON_START fires when the app as a whole comes to the foreground, not on
        // each activity change, so the ad is offered once per return to the app.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        // Compares elapsed milliseconds with numHours hours. For 4 hours the limit is 4 ×
        // 3,600,000 = 14,400,000 ms, so an ad loaded 14,400,001 ms ago is stale.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;

        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Request an ad.
     */
    public void loadAd() {
        // Skips the request when a fresh ad is already held or a load is in flight.
        if (!isAdAvailable() && !isLoading) {
            isLoading = true;

                loadCallback =
                        new AppOpenAd.AppOpenAdLoadCallback() {
                            /**
                             * Called when an app open ad has loaded.
                             *
                             * @param ad the loaded app open ad.
                             */
                            @Override
                            public void onAdLoaded(AppOpenAd ad) {
                                appOpenAd = ad;
                                isLoading = false;
                                loadTime = (new Date()).getTime();
                            }

                            /**
                             * Called when an app open ad has failed to load.
                             *
                             * @param loadAdError the error.
                             */
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("AppOpenManager", "error in loading");
                                isLoading = false;
                            }
                        };
                // The ad unit id comes from the string resource admob_beta.
                AppOpenAd.load(this.application, this.application.getResources().getString(R.string.admob_beta), createAdRequest(),
                        1, loadCallback);
        }
    }

    /**
     * Check if ad exists and was loaded less than four hours ago.
     */
    public boolean isAdAvailable() {
        // Needs both a stored ad and a load time less than four hours old.
        return null != appOpenAd && wasLoadTimeLessThanNHoursAgo(4);
    }


    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;
                            // Starts loading the next ad at once, so one may be ready for the next
                            // return to the foreground.
                            loadAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;

                        }
                    };
            // Shown on the activity most recently started or resumed.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // A load is tried here too; it does nothing if a request is pending or a fresh ad is
            // held, as when an ad is already on screen.
            loadAd();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and resume both record the activity, so currentActivity follows the one in front.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even one that is not the current activity.
        currentActivity=null;
    }
}
