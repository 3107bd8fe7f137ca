/*
 * Robolectric tests of the home screen's four options and of the main screen's buttons. Picking an
 * option stores its 1-based number in H_HomeActivity.selectedOption, shows its pressed image while
 * the other three show their plain one, and opens the main screen. There the status button is
 * always visible, but the help button only for option 1.
 */
package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import favourite.apps.callforward.forwardcall.extra.H_ActiveService;
import favourite.apps.callforward.forwardcall.extra.H_HelpActivity;
import favourite.apps.callforward.forwardcall.extra.H_MainActivity;
import favourite.apps.callforward.forwardcall.extra.H_RemoveService;
import favourite.apps.callforward.forwardcall.extra.H_StatusService;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Parallel arrays: OPTIONS[i], SELECTED[i] and UNSELECTED[i] all describe option i + 1.
     */
    private static final int[] OPTIONS = {R.id.callForward1, R.id.callForward2, R.id.callForward3, R.id.callForward4};
    private static final int[] SELECTED = {R.drawable.btn_1_p, R.drawable.btn_2_p, R.drawable.btn_3_p, R.drawable.btn_4_p};
    private static final int[] UNSELECTED = {R.drawable.btn_1, R.drawable.btn_2, R.drawable.btn_3, R.drawable.btn_4};

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static int imageOf(Activity activity, int id) {
        // Compares the resource id the drawable was created from, not its pixels.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eachOptionIsSelectedAndOpensMainWithHelpOnlyForTheFirst() throws Exception {
        Activity home = Robolectric.buildActivity(H_HomeActivity.class).setup().get();
        for (int option = 0; option < 4; option++) {
            home.findViewById(OPTIONS[option]).performClick();
            assertEquals(String.valueOf(option + 1), H_HomeActivity.selectedOption);
            for (int other = 0; other < 4; other++) {
                // Every click must also return the previously picked option to its plain image.
                assertEquals(other == option ? SELECTED[other] : UNSELECTED[other], imageOf(home, OPTIONS[other]));
            }
            Activity main = TestSupport.next(home);
            assertEquals(H_MainActivity.class, main.getClass());
            assertEquals(View.VISIBLE, main.findViewById(R.id.status_btn).getVisibility());
            // Option index 0 (the first option) shows help; indexes 1 to 3 hide it with GONE.
            assertEquals(option == 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.help_btn).getVisibility());
        }
    }

    @Test
    public void mainButtonsOpenTheirScreensWithNoInterstitialLoaded() throws Exception {
        // Option 1 is chosen so that the help button is visible and can be clicked.
        H_HomeActivity.selectedOption = "1";
        Activity main = Robolectric.buildActivity(H_MainActivity.class).setup().get();
        int[] buttons = {R.id.active_btn, R.id.stop_btn, R.id.status_btn, R.id.help_btn};
        int[] pressed = {R.drawable.active_btn_p, R.drawable.stop_btn_p, R.drawable.status_btn_p, R.drawable.howto_btn_p};
        Class<?>[] screens = {H_ActiveService.class, H_RemoveService.class, H_StatusService.class, H_HelpActivity.class};
        for (int i = 0; i < 4; i++) {
            main.findViewById(buttons[i]).performClick();
            // Each button shows its pressed image, and its screen opens at once because no
            // interstitial is loaded.
            assertEquals(pressed[i], imageOf(main, buttons[i]));
            assertEquals(screens[i], TestSupport.next(main).getClass());
        }
    }
}
