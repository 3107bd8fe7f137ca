/*
 * Robolectric tests of the exit screen. They cover the lists served by a local app-list server,
 * the rate dialog and its "Rate_Dialog" flag, the offline path that reads "exit_json", receiver
 * cleanup across resumes, and the no-data image when the request fails. As the assertions show,
 * the first three served apps fill the popular row and the next three the lower list.
 */
package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import config.AppConfig;
import favourite.apps.callforward.forwardcall.splashexit.activity.H_ExitActivity;
import favourite.apps.callforward.forwardcall.splashexit.activity.H_ThankYouActivity;
import receiver.ConnectivityReceiver;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * Joins the names of the attached child views in order, each followed by ';'. Two items give
     * "A;B;", and an empty list gives "".
     */
    private static String names(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            names.append(((TextView) view.getChildAt(i).findViewById(R.id.txt_explore_app_name)).getText()).append(';');
        }
        return names.toString();
    }

    /**
     * Expects the first three canned apps in the popular row, the last three in the lower list,
     * and the data panel visible.
     */
    private static void assertListsShown(Activity exit) {
        assertEquals("Caller Name Speaker;Call Recorder;Mobile Number Locator;", names(exit, R.id.rvPopularApplist));
        assertEquals("Call Blocker;Flash on Call;Dialer Themes;", names(exit, R.id.rvApplist));
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_data).getVisibility());
    }

    /**
     * Compares the resource id the image was created from, which tells the no-internet image from
     * the no-data image.
     */
    private static void assertNoDataImage(Activity exit, int image) {
        ImageView noData = exit.findViewById(R.id.iv_nodata);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(image, shadowOf(noData.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, exit.findViewById(R.id.ll_data).getVisibility());
    }

    @Test
    public void exitListsTheAppsAndRateDialogDismissLeadsToThankYou() throws Exception {
        HttpServer server = TestSupport.serveAppList();
        try {
            Activity exit = TestSupport.openExit();
            // The rows are filled after a background request, so the test polls until the lower
            // list has three children.
            TestSupport.waitFor(() -> ((RecyclerView) exit.findViewById(R.id.rvApplist)).getChildCount() == 3);
            assertListsShown(exit);

            // The rate dialog appears after a delay; one second of main-looper time lets it show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Dialog rate = ShadowDialog.getLatestDialog();
            assertEquals("Caller Name Speaker", ((TextView) rate.findViewById(R.id.dialog_ad_title)).getText().toString());
            // While the rate dialog has not been dismissed, back starts no activity.
            exit.onBackPressed();
            assertEquals(null, shadowOf(exit).getNextStartedActivity());

            rate.findViewById(R.id.dialog_dismiss).performClick();
            // After a dismiss the flag is true, and back then starts the thank-you screen in a
            // new, cleared task.
            assertTrue(AppConfig.getPrefBoolean(app, "Rate_Dialog"));
            exit.onBackPressed();
            Intent thanks = shadowOf(exit).getNextStartedActivity();
            assertEquals(H_ThankYouActivity.class.getName(), thanks.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, thanks.getFlags());
            rate.findViewById(R.id.dialog_dismiss).performClick();
            // A second dismiss leaves the flag false again.
            assertFalse(AppConfig.getPrefBoolean(app, "Rate_Dialog"));

            // With the first app installed, the dialog promotes and opens the second.
            PackageInfo installed = new PackageInfo();
            installed.packageName = "favourite.apps.callername";
            shadowOf(app.getPackageManager()).installPackage(installed);
            // A fresh exit screen is opened so that the dialog is built again, now with the first
            // package installed.
            Activity again = TestSupport.openExit();
            TestSupport.waitFor(() -> ((RecyclerView) again.findViewById(R.id.rvApplist)).getChildCount() == 3);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            rate = ShadowDialog.getLatestDialog();
            assertEquals("Call Recorder", ((TextView) rate.findViewById(R.id.dialog_ad_title)).getText().toString());
            rate.findViewById(R.id.download).performClick();
            // Download opens the store page of the app the dialog now promotes.
            assertEquals("market://details?id=favourite.apps.callrecorder", shadowOf(again).getNextStartedActivity().getDataString());
        } finally {
            // stop(0) closes the server without waiting; it runs in finally so that a failed
            // assertion does not leave it running.
            server.stop(0);
        }
    }

    @Test
    public void exitOfflineShowsTheStoredListOrTheNoInternetImage() throws Exception {
        TestSupport.goOffline();
        // Offline with no stored answer, only the no-internet image is shown.
        assertNoDataImage(TestSupport.openExit(), R.drawable.h_ad_no_internet);

        AppConfig.setPrefString(app, "exit_json", TestSupport.appListJson());
        Activity exit = TestSupport.openExit();
        assertListsShown(exit);

        JSONObject two = new JSONObject(TestSupport.appListJson());
        JSONArray data = two.getJSONArray("data");
        // Keeps only the first two entries. The popular row then shows what there is, and the
        // lower list stays empty.
        two.put("data", new JSONArray().put(data.get(0)).put(data.get(1)));
        AppConfig.setPrefString(app, "exit_json", two.toString());
        exit = TestSupport.openExit();
        assertEquals("Caller Name Speaker;Call Recorder;", names(exit, R.id.rvPopularApplist));
        assertEquals("", names(exit, R.id.rvApplist));
    }

    @Test
    public void exitKeepsOneConnectivityReceiverOverResumes() {
        TestSupport.goOffline();
        ActivityController<H_ExitActivity> exit = Robolectric.buildActivity(H_ExitActivity.class).setup();
        // After two pause/resume cycles and destroy, no ConnectivityReceiver may still be
        // registered with the application.
        exit.pause().resume().pause().resume().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver instanceof ConnectivityReceiver);
        }
    }

    @Test
    public void exitShowsTheNoDataImageWhenTheServerFails() throws Exception {
        // This test serves no app list, so the request fails and the exit screen must fall back to
        // the no-data image.
        Activity exit = TestSupport.openExit();
        // The failure is reported from the loader's background thread, so the test polls until the
        // image becomes visible.
        TestSupport.waitFor(() -> exit.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertNoDataImage(exit, R.drawable.h_ad_no_data);
    }
}
