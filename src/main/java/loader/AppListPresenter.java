package loader;

import java.util.ArrayList;

import config.AppConfig;
import model.AppItem;

/**
 * The splash's request of the app list. A list that arrives becomes AppConfig.appList, which the
 * second splash and the exit screen show.
 */
public class AppListPresenter implements AdLoader.AdLoaderListener {

    public interface AppListCallback {
        void onConfigLoaded(ArrayList<AppItem> appItems);
    }

    private AppListCallback callback;

    public void requestAppList(AppListCallback callback) {
        this.callback = callback;
        new AdLoader().requestApps(this);
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> appItems) {
        if (appItems != null) {
            AppConfig.appList = appItems;
        }
        callback.onConfigLoaded(appItems);
    }
}
