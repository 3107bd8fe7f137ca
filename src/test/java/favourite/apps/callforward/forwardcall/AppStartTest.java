/*
 * Checks that the app-open ad load is tried again each time the app returns to the foreground.
 * Each attempt is counted by its "error in loading" log line under the "AppOpenManager" tag: there
 * is one after the first start and one more after a stop-and-start cycle.
 */
package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import favourite.apps.callforward.forwardcall.splashexit.activity.H_ThankYouActivity;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Counts every matching log line logged so far in the test, so the count grows by one with
     * each failed load.
     */
    private static long failedLoads() {
        return ShadowLog.getLogsForTag("AppOpenManager").stream()
                .filter(log -> log.msg.equals("error in loading")).count();
    }

    @Test
    public void appOpenAdLoadIsRetriedEachTimeTheAppComesToTheForeground() throws Exception {
        TestSupport.startProviders();
        ActivityController<H_ThankYouActivity> screen = Robolectric.buildActivity(H_ThankYouActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failedLoads());

        // The process counts as stopped a moment after its last activity stops.
        screen.pause().stop();
        // One second of main-looper time is enough to get past the delay before the process counts
        // as stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The return to the foreground must have produced exactly one more failed load.
        assertEquals(2, failedLoads());
    }
}
