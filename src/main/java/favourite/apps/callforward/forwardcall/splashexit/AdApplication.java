/*
 * Starts the Mobile Ads SDK and then an app open ad manager when the process is created, after the
 * base setup in super.onCreate.
 */
package favourite.apps.callforward.forwardcall.splashexit;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.BaseApplication;

public class AdApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
        // The instance is not stored: its constructor registers it with the application and the
        // process lifecycle, and those registrations keep it reachable.
        new AppOpenManager(this);
    }
}
