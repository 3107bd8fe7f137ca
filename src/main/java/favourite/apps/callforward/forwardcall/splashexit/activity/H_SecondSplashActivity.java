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
import loader.AppListPresenter;
import model.AppItem;

/**
 * Second splash screen. It shows the promoted apps in a pager and a grid, and its start button
 * opens the home screen. Back goes on to the exit screen.
 */
public class H_SecondSplashActivity extends AppCompatActivity implements AppListPresenter.AppListCallback {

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
            onConfigLoaded(AppConfig.appList);
        } else {
            new AppListPresenter().requestAppList(this);
        }
    }

    @Override
    public void onConfigLoaded(ArrayList<AppItem> appItems) {
        if (appItems == null) {
            return;
        }
        ViewPager pager = findViewById(R.id.vpApplist);
        pager.setAdapter(new AdPagerAdapter(this, appItems));
        RecyclerView appListView = findViewById(R.id.rvApplist);
        appListView.setLayoutManager(new GridLayoutManager(this, 3));
        appListView.setAdapter(new SecondSplashAdapter(this, appItems));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(H_SecondSplashActivity.this, H_ExitActivity.class));
    }
}
