package favourite.apps.callforward.forwardcall.splashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import favourite.apps.callforward.forwardcall.H_HomeActivity;
import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;

import app.adapters.AdPagerAdapter;
import app.adapters.SecondSplashAdapter;
import config.AppConfig;
import loader.AdLoader;
import model.AppItem;

/**
 * Second splash screen. It shows the promoted apps in a pager and a grid, and its start button
 * opens the home screen. Back goes on to the exit screen.
 */
public class H_SecondSplashActivity extends AppCompatActivity implements AdLoader.AdLoaderListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_ad_activity_second_splash);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(H_SecondSplashActivity.this, H_HomeActivity.class));
            }
        });
        // The first splash has usually filled the list by now; otherwise it is requested here.
        if (AppConfig.appList.size() > 0) {
            onAppsLoaded(AppConfig.appList);
        } else {
            new AdLoader().requestApps(this);
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> appItems) {
        if (appItems == null) {
            return;
        }
        AppConfig.appList = appItems;
        // The adapters refill the list they are given in place, so each gets its own copy.
        ViewPager pager = findViewById(R.id.vpApplist);
        pager.setAdapter(new AdPagerAdapter(this, new ArrayList<>(appItems)));
        RecyclerView appListView = findViewById(R.id.rvApplist);
        appListView.setLayoutManager(new GridLayoutManager(this, 3));
        appListView.setAdapter(new SecondSplashAdapter(this, new ArrayList<>(appItems)));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(H_SecondSplashActivity.this, H_ExitActivity.class));
    }
}
