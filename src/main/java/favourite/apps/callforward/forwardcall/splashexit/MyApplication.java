/*
 * Builds on AdApplication and makes two more Mobile Ads initialize calls, one plain and one with
 * an empty completion listener, after the parent's onCreate has initialized the SDK and created
 * the app open ad manager.
 */
package favourite.apps.callforward.forwardcall.splashexit;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends AdApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this);//Initializing AdMob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {

            }
        });
    }
}
