/*
 * Routes lifecycle events to AppOpenManager; only ON_START is handled, by calling its onStart.
 */
package favourite.apps.callforward.forwardcall.splashexit;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager owner;

    AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // Returns on ON_ANY dispatch because the manager has no handler for every event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, the call runs only if the logger approves it, so onStart
            // does not run twice for one event.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                this.owner.onStart();
            }
        }
    }
}
