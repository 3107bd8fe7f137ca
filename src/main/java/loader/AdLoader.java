/*
 * Runs each app-list request on its own background thread, turns the server's "data" array into
 * AppItem objects, and posts the outcome back to the main looper. The raw body is stored only
 * after "data" has been found, so a body that is not a JSON object with a "data" array never
 * replaces the stored copy. fetch is static, and ConfigFetchTask calls it as well for its own URL.
 */
package loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.BaseApplication;
import config.AppConfig;
import favourite.apps.callforward.forwardcall.R;
import model.AppItem;

/**
 * Fetches the promoted apps from the app-list server (R.string.app_list_url). The answer is kept
 * under the "exit_json" preference for the offline path, and the listener hears on the main
 * thread: the apps, or null when the fetch or the JSON failed.
 */
public class AdLoader {

    /**
     * Called on the main thread with the parsed list, or with null after an I/O or JSON error.
     */
    public interface AdLoaderListener {
        void onAppsLoaded(ArrayList<AppItem> appItems);
    }

    /**
     * The context comes from BaseApplication, not from the caller, so BaseApplication.onCreate
     * must have run before any request is made.
     */
    public void requestApps(final AdLoaderListener listener) {
        final Context context = BaseApplication.getInstance();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null unless every step succeeds, which is how the listener tells a failure
                // from an empty "data" array, since an empty array gives an empty list.
                ArrayList<AppItem> appItems = null;
                try {
                    String json = fetch(context.getString(R.string.app_list_url));
                    // Looking up "data" before saving keeps a malformed answer out of "exit_json",
                    // so the offline path still sees the last good one.
                    JSONArray data = new JSONObject(json).getJSONArray("data");
                    AppConfig.setPrefString(context, "exit_json", json);
                    // If an entry lacks "app_name" or "app_link", the exception lands in the catch
                    // after the body was already saved, so the preference can hold a list the
                    // listener never received.
                    appItems = parseAppList(context, data);
                } catch (IOException | JSONException e) {
                    // Only IOException and JSONException are caught here; in either case the
                    // listener is then given null.
                    Log.e("AdLoader", "requestApps: " + e);
                }
                // A final copy is needed because the anonymous Runnable can only capture
                // effectively final locals, and appItems is reassigned above.
                final ArrayList<AppItem> result = appItems;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAppsLoaded(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds one AppItem per entry, in array order. A missing "app_name" or "app_link" makes
     * getString throw, while a missing "icon_url" becomes the empty string through optString.
     */
    public ArrayList<AppItem> parseAppList(Context context, JSONArray data) throws JSONException {
        ArrayList<AppItem> appItems = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            appItems.add(new AppItem(app.getString("app_name"), app.getString("app_link"), app.optString("icon_url")));
        }
        return appItems;
    }

    /**
     * Reads the whole body of a GET; anything but 200 is an IOException.
     */
    public static String fetch(String url) throws IOException {
        // Opening the connection sends nothing yet; the request goes out at the first
        // getResponseCode.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A server that stalls while connecting or while reading raises a SocketTimeoutException,
        // which is an IOException, after 10 seconds.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // A 404, for example, throws "HTTP 404 from " plus the URL before any body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the body in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on both the non-200 throw and the normal return.
            connection.disconnect();
        }
    }
}
