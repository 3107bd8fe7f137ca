/*
 * Robolectric tests that clicking the first promoted app in the second splash grid, and in the
 * exit screen's popular row, starts its store page and sets the preference flag for that list.
 * Each test starts from AppConfig.appList parsed from the canned TestSupport.appListJson, so the
 * first item is always the FIRST_APP package.
 */
package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import favourite.apps.callforward.forwardcall.splashexit.activity.H_SecondSplashActivity;
import loader.AdLoader;

/** Opening a promoted app from a list marks it opened, which takes away its "new" badge. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * The package of the first canned entry; openFirst builds the expected store URL from it.
     */
    private static final String FIRST_APP = "favourite.apps.callername";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // With appList already filled, the second splash takes its cached branch and binds at
        // once, without a network request.
        AppConfig.appList = new AdLoader().parseAppList(app, new JSONObject(TestSupport.appListJson()).getJSONArray("data"));
    }

    /** Clicks the first item and checks it opened the app's store page and dropped its badge. */
    private static void openFirst(Activity activity, int list) {
        View item = ((RecyclerView) activity.findViewById(list)).getChildAt(0);
        item.findViewById(R.id.rl_explore_app_single_main).performClick();
        assertEquals("market://details?id=" + FIRST_APP, shadowOf(activity).getNextStartedActivity().getDataString());
        ((RecyclerView) activity.findViewById(list)).getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged only schedules a rebind; idling the main looper runs the layout, so
        // the badge check below reads the rebound view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, ((RecyclerView) activity.findViewById(list)).getChildAt(0).findViewById(R.id.iv_new).getVisibility());
    }

    @Test
    public void secondSplashItemsAreMarkedOpened() {
        Activity splash = Robolectric.buildActivity(H_SecondSplashActivity.class).setup().get();
        // Checked before the click so that the later true can only come from the click.
        assertFalse(AppConfig.isSplashAppOpened(app, FIRST_APP));
        openFirst(splash, R.id.rvApplist);
        assertTrue(AppConfig.isSplashAppOpened(app, FIRST_APP));
        // The splash grid writes only the "splash_" key, so the "more_" flag for the same package
        // stays false; the two lists keep separate flags.
        assertFalse(AppConfig.isMoreAppOpened(app, FIRST_APP));

        ViewPager pager = splash.findViewById(R.id.vpApplist);
        // The pager page opens the app with ACTION_VIEW as well; only the action is checked here.
        pager.getChildAt(0).findViewById(R.id.image).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
    }

    @Test
    public void exitPopularItemsAreMarkedOpened() throws Exception {
        // Offline, with "exit_json" already stored, the exit screen builds its rows from the
        // preference instead of the network.
        TestSupport.goOffline();
        AppConfig.setPrefString(app, "exit_json", TestSupport.appListJson());
        Activity exit = TestSupport.openExit();
        openFirst(exit, R.id.rvPopularApplist);
        assertTrue(AppConfig.isMoreAppOpened(app, FIRST_APP));
    }
}
