package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/**
 * The app list and links shared by the screens, and the preferences they keep. Preferences live in
 * the file named after the package, the one the first splash keeps "gm" in.
 */
public class AppConfig {

    public static ArrayList<AppItem> appList = new ArrayList<>();
    public static String accountLink = "";
    public static String privacyLink = "";

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    public static String getPrefString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    /**
     * Whether the app with this package name was opened from the exit screen's popular row.
     */
    public static boolean isMoreAppOpened(Context context, String packageName) {
        return getPrefBoolean(context, "more_" + packageName);
    }

    public static void setMoreAppOpened(Context context, String packageName, boolean opened) {
        setPrefBoolean(context, "more_" + packageName, opened);
    }

    /**
     * Whether the app with this package name was opened from a splash list.
     */
    public static boolean isSplashAppOpened(Context context, String packageName) {
        return getPrefBoolean(context, "splash_" + packageName);
    }

    public static void setSplashAppOpened(Context context, String packageName, boolean opened) {
        setPrefBoolean(context, "splash_" + packageName, opened);
    }
}
