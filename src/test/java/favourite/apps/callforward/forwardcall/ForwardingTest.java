/*
 * Robolectric tests of the dial codes each forwarding screen builds for the four home-screen
 * options. dial sets H_HomeActivity.selectedOption, builds the screen, optionally types a number,
 * and clicks. It returns the scheme-specific part of the ACTION_DIAL intent, or null when nothing
 * was started. CODES lists the code for options 1 to 4, so option n uses CODES[n - 1].
 */
package favourite.apps.callforward.forwardcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import favourite.apps.callforward.forwardcall.extra.H_ActiveService;
import favourite.apps.callforward.forwardcall.extra.H_HelpActivity;
import favourite.apps.callforward.forwardcall.extra.H_RemoveService;
import favourite.apps.callforward.forwardcall.extra.H_StatusService;

/** The codes each forwarding screen puts in the dialer, per option picked on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class ForwardingTest {

    /**
     * Index 0 belongs to option 1; for example, option 3 uses "61".
     */
    private static final String[] CODES = {"21", "67", "61", "62"};

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Opens the screen for the option, clicks the view and returns the number the dialer gets. */
    private static String dial(Class<? extends Activity> screen, int option, int view, String number) {
        // The screens read this static value when they are built, so it must be set before
        // buildActivity.
        H_HomeActivity.selectedOption = String.valueOf(option);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        if (number != null) {
            ((EditText) activity.findViewById(R.id.editnum)).setText(number);
        }
        activity.findViewById(view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A null result means the screen rejected the input and started no dialer.
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // Strips the URI scheme and returns the dialed string itself, for example
        // "**21*9876543210#".
        return intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void activateDialsTheOptionsCodeWithTheNumber() {
        // Activation is "**" + code + "*" + number + "#"; option 3 alone adds "**10" before the
        // final "#".
        String[] expected = {"**21*9876543210#", "**67*9876543210#", "**61*9876543210**10#", "**62*9876543210#"};
        for (int option = 1; option <= 4; option++) {
            assertEquals(expected[option - 1], dial(H_ActiveService.class, option, R.id.submit_btn, "9876543210"));
        }
        // A nine-digit number starts no dial and shows the toast; an eleven-digit number also
        // starts none, so only ten digits are accepted.
        assertNull(dial(H_ActiveService.class, 1, R.id.submit_btn, "987654321"));
        assertEquals("Enter correct mobile number", ShadowToast.getTextOfLatestToast());
        assertNull(dial(H_ActiveService.class, 1, R.id.submit_btn, "98765432101"));
    }

    @Test
    public void stopAndRemoveDialTheOptionsCancelCodes() {
        for (int option = 1; option <= 4; option++) {
            // Stop dials "#code#" and remove dials "##code#"; for option 1 these are "#21#" and
            // "##21#".
            assertEquals("#" + CODES[option - 1] + "#", dial(H_RemoveService.class, option, R.id.stopNum, null));
            assertEquals("##" + CODES[option - 1] + "#", dial(H_RemoveService.class, option, R.id.removeNum, null));
        }
    }

    @Test
    public void statusDialsTheOptionsQueryCode() {
        for (int option = 1; option <= 4; option++) {
            // Status dials "*#code#"; for option 2 this is "*#67#".
            assertEquals("*#" + CODES[option - 1] + "#", dial(H_StatusService.class, option, R.id.statusNum, null));
        }
    }

    @Test
    public void helpOpensTheStorePageOrSaysSoWhenNoStoreIsThere() {
        H_HomeActivity.selectedOption = "1";
        Activity help = Robolectric.buildActivity(H_HelpActivity.class).setup().get();
        help.findViewById(R.id.logolink).performClick();
        Intent intent = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=favourite.apps.callforward.forwardcall", intent.getDataString());

        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // help screen must handle this by showing the connection toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        help.findViewById(R.id.logolink).performClick();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
