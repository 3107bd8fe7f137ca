package receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import favourite.apps.callforward.forwardcall.splashexit.activity.H_ExitActivity;

/**
 * Reloads the exit screen's lists whenever connectivity changes, and once when registered, since
 * the connectivity broadcast is sticky.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    private final H_ExitActivity activity;

    public ConnectivityReceiver(H_ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadData();
    }
}
