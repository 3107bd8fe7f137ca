package favourite.apps.callforward.forwardcall.splashexit.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import favourite.apps.callforward.forwardcall.R;

/**
 * Last screen, opened from the exit screen in a new task; back closes the app.
 */
public class H_ThankYouActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_ad_activity_thank_you);
    }
}
