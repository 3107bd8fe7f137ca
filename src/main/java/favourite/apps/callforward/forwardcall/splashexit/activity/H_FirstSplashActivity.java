/*
 * Shows the launch splash screen: it starts loading an interstitial, requests the app list through
 * AppListPresenter, and after four seconds moves to the second splash. On an online launch where
 * the "gm" preference is "0", it also runs ConfigFetchTask with the app name and then stores "1".
 * The app-list callback and the back key are both ignored here.
 */
package favourite.apps.callforward.forwardcall.splashexit.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;
import loader.AppListPresenter;
import task.ConfigFetchTask;

public class H_FirstSplashActivity extends AppCompatActivity implements AppListPresenter.AppListCallback {

    /**
     * Never assigned in this class, so it stays 0 and only the "gm" flag decides the first-launch
     * check.
     */
    private int launchCount;
    private InterstitialAd interstitialAd;
    private AppListPresenter configLoader;
    /**
     * Static, so these fields are shared by every instance and point to the preferences file named
     * after the package.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    String gmFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.h_ad_activity_first_splash);
        // The interstitial must be created before requestAd, which does nothing while
        // interstitialAd is null.
        loadInterstitial(this);
        requestAd();
        scheduleNavigation();
        checkAndFetchConfig(getResources().getString(R.string.app_name));
    }

    private void scheduleNavigation() {
        // Navigation runs four seconds after creation, while loadConfig below starts at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdAndNavigate();
            }
        }, 4000);
        loadConfig();
    }

    private void loadInterstitial(Context mContext) {
        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(mContext.getResources().getString(R.string.admob_inter));
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void requestAd() {
        if (interstitialAd != null)
            interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void loadConfig() {
        configLoader = new AppListPresenter();
        configLoader.requestAppList(this);
    }

    private void checkAndFetchConfig(String appName) {
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");
        // An empty "gm" is initialised to "0"; the fetch below then moves it to "1", so the states
        // go "", then "0", then "1".
        if ((launchCount == 0 && gmFlag.equals(""))) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            editor.commit();
            gmFlag = prefs.getString("gm", "");
        }

        // The fetch task runs only once; the "gm" flag is set to "1" afterwards
        if (AppConfig.isOnline(this)) {
            try {
                if (gmFlag.equals("0")) {
                    // "gm" becomes "1" only after execute returns, so an exception from execute is
                    // swallowed and leaves "0" for a later launch to retry.
                    new ConfigFetchTask(
                            getApplicationContext()
                    ).execute(appName);

                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onConfigLoaded(ArrayList<AppItem> appItems) {


    }

    @Override
    public void onBackPressed() {

    }

    private void showAdAndNavigate() {
        // When the interstitial has loaded, it is shown over the newly started second splash.
        // Either way this screen finishes and leaves the back stack.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            startActivity(new Intent(H_FirstSplashActivity.this, H_SecondSplashActivity.class));
            interstitialAd.show();
            finish();
        } else {
            startActivity(new Intent(H_FirstSplashActivity.this, H_SecondSplashActivity.class));
            // Without a loaded ad, the instance is dropped and the second splash opens with no
            // interstitial.
            interstitialAd = null;
            finish();
        }
    }

}
