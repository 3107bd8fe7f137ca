/*
 * Robolectric tests of the two splash screens against a local app-list server. Online, the first
 * launch stores "gm" as "1" and fetches the "Call Forward" config once, keeping it under
 * "exit_json". It then finishes after 4 seconds and opens the second splash. Later launches
 * request only the plain list. Offline, "gm" is "0" and the config fetch is left for a later
 * launch.
 */
package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import favourite.apps.callforward.forwardcall.splashexit.activity.H_ExitActivity;
import favourite.apps.callforward.forwardcall.splashexit.activity.H_SecondSplashActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private HttpServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        server = TestSupport.serveAppList();
        Context app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, and the file name is the package name, the same file AppConfig
        // reads and writes.
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private boolean configFetched() {
        // The app name goes in as a URL-encoded query parameter, so its space appears as %20.
        return TestSupport.requests.contains("/apps.json?app=Call%20Forward");
    }

    @Test
    public void firstSplashFetchesTheConfigOnceThenOpensTheSecondSplash() throws Exception {
        Activity splash = TestSupport.launch();
        assertEquals("1", prefs.getString("gm", ""));
        // Both the request and the stored answer come from background work, so each one is polled
        // for.
        TestSupport.waitFor(this::configFetched);
        TestSupport.waitFor(() -> prefs.getString("exit_json", "").contains("Dialer Themes"));

        // Still open after 3900 ms and finishing after 100 ms more, which fixes the hand-off at 4
        // seconds of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertTrue(TestSupport.next(splash) instanceof H_SecondSplashActivity);

        // Cleared so that only the second launch's requests are checked.
        TestSupport.requests.clear();
        TestSupport.launch();
        // The second launch still requests the plain list, which is used as the signal that its
        // requests have gone out, but with "gm" already "1" it sends no config query.
        TestSupport.waitFor(() -> TestSupport.requests.contains("/apps.json"));
        assertFalse(configFetched());
    }

    @Test
    public void firstSplashOfflineLeavesTheConfigFetchForLater() throws Exception {
        TestSupport.goOffline();
        TestSupport.launch();
        // Offline, "gm" stays "0" and no config request is made, although the plain list request
        // is still attempted.
        assertEquals("0", prefs.getString("gm", ""));
        TestSupport.waitFor(() -> TestSupport.requests.contains("/apps.json"));
        assertFalse(configFetched());
    }

    @Test
    public void secondSplashListsTheServedAppsAndStartOpensHome() throws Exception {
        Activity splash = TestSupport.start(new Intent(RuntimeEnvironment.getApplication(), H_SecondSplashActivity.class));
        RecyclerView grid = splash.findViewById(R.id.rvApplist);
        // The grid shows all six served apps in server order, from "Caller Name Speaker" to
        // "Dialer Themes".
        TestSupport.waitFor(() -> grid.getChildCount() == 6);
        assertEquals("Caller Name Speaker", ((TextView) grid.getChildAt(0).findViewById(R.id.txt_explore_app_name)).getText().toString());
        assertEquals("Dialer Themes", ((TextView) grid.getChildAt(5).findViewById(R.id.txt_explore_app_name)).getText().toString());
        assertEquals(6, ((ViewPager) splash.findViewById(R.id.vpApplist)).getAdapter().getCount());

        splash.findViewById(R.id.btn_start).performClick();
        assertTrue(TestSupport.next(splash) instanceof H_HomeActivity);
        splash.onBackPressed();
        assertTrue(TestSupport.next(splash) instanceof H_ExitActivity);
    }
}
