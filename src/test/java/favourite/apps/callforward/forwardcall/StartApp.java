/*
 * Starts a local app-list server, boots the app under Robolectric and checks that the application
 * is MyApplication and the launcher opens the first splash screen. Advancing the main looper lets
 * that splash start the second splash screen, which the test resumes and then polls until its app
 * list shows entries. Both screens' visible view trees are printed along the way. The server is
 * stopped in finally even when an assertion fails.
 */
package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import favourite.apps.callforward.forwardcall.splashexit.MyApplication;
import favourite.apps.callforward.forwardcall.splashexit.activity.H_FirstSplashActivity;
import favourite.apps.callforward.forwardcall.splashexit.activity.H_SecondSplashActivity;

/** Boots the app from its launcher under Robolectric and prints what the first screens show. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Null when port 8099 is already bound, so this test then talks to whatever serves there.
        HttpServer server = TestSupport.serveAppList();
        try {
            System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
            assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
            // Declared content providers are set up before the launcher activity is built and
            // resumed.
            Activity splash = TestSupport.launch();
            assertTrue(splash instanceof H_FirstSplashActivity);
            print(splash);
            // Idling for 4 simulated seconds runs the posts due in that span; the first splash
            // must start the next screen within it, or next fails its assertNotNull.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Activity second = TestSupport.next(splash);
            assertTrue(second instanceof H_SecondSplashActivity);
            // waitFor sleeps 25 ms and idles the main looper up to 200 times, about 5 seconds,
            // until the list has a child, meaning the server's answer was bound.
            TestSupport.waitFor(() -> ((ViewGroup) second.findViewById(R.id.rvApplist)).getChildCount() > 0);
            print(second);
        } finally {
            // A null server was never started here, so there is nothing to stop.
            if (server != null) {
                server.stop(0);
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Depth-first walk that skips invisible or gone views with their whole subtrees; indent is
     * passed unchanged, so all views print at one level.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // && binds tighter than ||, so this prints non-group views that have an id, plus every
        // TextView even without an id; other groups print nothing but are still walked.
        if (view.getId() > 0 && !(view instanceof ViewGroup) || view instanceof TextView) {
            // An id of zero or below, such as View.NO_ID, gives no name; otherwise the bare entry
            // name, such as rvApplist.
            String name = view.getId() <= 0 ? "" : view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " " + name + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
