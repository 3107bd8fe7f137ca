package task;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import config.AppConfig;
import favourite.apps.callforward.forwardcall.R;
import loader.AdLoader;

/**
 * The one-time config fetch: asks the app-list server for the config of the app named in
 * execute(name) and keeps a valid answer under "exit_json", where the exit screen reads it.
 */
public class ConfigFetchTask extends AsyncTask<String, Void, String> {

    private final Context context;

    public ConfigFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... appNames) {
        String url = Uri.parse(context.getString(R.string.app_list_url)).buildUpon()
                .appendQueryParameter("app", appNames[0]).build().toString();
        try {
            String json = AdLoader.fetch(url);
            new JSONObject(json).getJSONArray("data");
            return json;
        } catch (IOException | JSONException e) {
            Log.e("ConfigFetchTask", "doInBackground: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String json) {
        if (json != null) {
            AppConfig.setPrefString(context, "exit_json", json);
        }
    }
}
