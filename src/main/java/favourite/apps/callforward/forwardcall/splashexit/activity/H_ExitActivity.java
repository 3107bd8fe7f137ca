/*
 * Shows an exit screen with a rating dialog and two lists of promoted apps. One second after
 * creation a rating dialog appears that cannot be cancelled; it can promote one app from appList
 * and links to this app's store page. The app list arrives through the AdLoaderListener callback
 * onAppsLoaded, which stores it both in the shared AppConfig.appList and in the appList field the
 * dialog reads. One list is split between a horizontal row (first three items) and a three-column
 * grid (the rest). loadData chooses between a live request and cached JSON depending on
 * connectivity. Back does nothing until the dialog's dismiss button arms shouldShowThankYou.
 */
package favourite.apps.callforward.forwardcall.splashexit.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import favourite.apps.callforward.forwardcall.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.AppItem;
import loader.AdLoader;
import receiver.ConnectivityReceiver;
import app.adapters.MoreAppsAdapter;
import app.adapters.SecondSplashAdapter;

public class H_ExitActivity extends AppCompatActivity implements AdLoader.AdLoaderListener {

    private RecyclerView appListView;
    private SecondSplashAdapter appListAdapter;
    private RecyclerView popularListView;
    private MoreAppsAdapter popularListAdapter;
    private GridLayoutManager gridLayoutManager;
    private AdLoader adLoader;
    /**
     * Holds the "Rate_Dialog" preference as read by the dismiss button, before that button flips
     * it.
     */
    private boolean rated = false;
    /**
     * Set by the dismiss button and cleared by onBackPressed, so each dismissal allows one launch
     * of the thank-you screen.
     */
    private boolean shouldShowThankYou = false;
    /**
     * Index into appList of the app offered by the dialog's download button; it stays 0 unless the
     * search in showRateDialog finds a later uninstalled app.
     */
    private int promotedIndex = 0;
    private ConnectivityReceiver internetReceiver;
    ImageView exitImage, noDataImage;
    LinearLayout dataLayout;
    /**
     * Replaced in onAppsLoaded by the same list object stored in AppConfig.appList; the rating
     * dialog reads it.
     */
    ArrayList<AppItem> appList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.h_ad_activity_exit);

        // The dialog is built one second after creation, so it can promote only items already
        // delivered to appList by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showRateDialog();
            }
        }, 1000);
        View marqueeText = findViewById(R.id.tvtxt);

        // A TextView scrolls its marquee only while selected, so selecting it starts the scrolling
        // text.
        marqueeText.setSelected(true);
        initViews();
        setExitClickListener();
        adLoader = new AdLoader();
        // Three columns; setupAppList attaches this manager only when it first creates the grid
        // adapter.
        gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
    }

    private void initViews() {
        dataLayout = findViewById(R.id.ll_data);
        exitImage = findViewById(R.id.iv_exit);
        noDataImage = findViewById(R.id.iv_nodata);
        appListView = findViewById(R.id.rvApplist);
        appListView.setHasFixedSize(true);
        popularListView = findViewById(R.id.rvPopularApplist);
        popularListView.setHasFixedSize(true);
    }

    private void setExitClickListener() {
        exitImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * is mapped to false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showRateDialog() {
        final Dialog rateDialog = new Dialog(this, android.R.style.Theme_Translucent);
        rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rateDialog.setContentView(R.layout.h_ad_dialog_rate);
        rateDialog.setCancelable(false);
        ImageView dismissButton = rateDialog.findViewById(R.id.dialog_dismiss);
        TextView appName = rateDialog.findViewById(R.id.dialog_ad_title);
        TextView downloadButton = rateDialog.findViewById(R.id.download);
        ImageView appIcon = rateDialog.findViewById(R.id.dialog_ad_icon);
        LinearLayout ratingLayout = rateDialog.findViewById(R.id.rating);
        TextView ratingDownloadButton = rateDialog.findViewById(R.id.dialog_download);

        // With an empty list the download button is hidden and never wired, while the dismiss and
        // rating controls still work.
        if (appList.size() < 1)
            downloadButton.setVisibility(View.GONE);
        else {
            downloadButton.setVisibility(View.VISIBLE);
            // Promote the first listed app that is not installed yet
            if (isPackageInstalled(this, appList.get(0).getAppLink().split("id=")[1])) {
                // Scans from index 1 and stops at the first app not installed; for example, if
                // items 0 and 1 are installed and item 2 is not, item 2 is shown and promotedIndex
                // becomes 2.
                for (int i = 1; i < appList.size(); i++) {
                    if (!isPackageInstalled(this, appList.get(i).getAppLink().split("id=")[1])) {
                        promotedIndex = i;
                        appName.setText(appList.get(i).getAppName());
                        Glide.with(H_ExitActivity.this).load(appList.get(i).getIconUrl())
                                .apply(RequestOptions.placeholderOf(R.mipmap.h_ad_ic_launcher)).into(appIcon);
                        break;
                    }
                }
            } else {
                appName.setText(appList.get(0).getAppName());
                Glide.with(H_ExitActivity.this).load(appList.get(0).getIconUrl())
                        .apply(RequestOptions.placeholderOf(R.mipmap.h_ad_ic_launcher)).into(appIcon);
            }
            // promotedIndex is read when the button is clicked, not when the listener is set.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The click opens the link of the promoted app.
                        startActivity(new Intent(
                                Intent.ACTION_VIEW, Uri
                                .parse(appList.get(promotedIndex).getAppLink())));
                    } catch (ActivityNotFoundException anfe) {
                        Toast.makeText(H_ExitActivity.this, "No Data Found", Toast.LENGTH_LONG)
                                .show();
                    }

                }
            });
        }
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored preference on each dismissal (false becomes true, true becomes
                // false), then arms the thank-you screen for the next back press.
                rated = AppConfig.getPrefBoolean(H_ExitActivity.this, "Rate_Dialog");
                if (!rated)
                    AppConfig.setPrefBoolean(H_ExitActivity.this, "Rate_Dialog", true);
                else
                    AppConfig.setPrefBoolean(H_ExitActivity.this, "Rate_Dialog", false);
                shouldShowThankYou = true;
                rateDialog.dismiss();
            }
        });
        // This layout and the button below do the same thing: mark the dialog as rated and open
        // this app's market page, showing a toast when no activity can handle the market URI.
        ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.setPrefBoolean(H_ExitActivity.this, "Rate_Dialog", true);
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                }
            }
        });
        ratingDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConfig.setPrefBoolean(H_ExitActivity.this, "Rate_Dialog", true);
                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (final ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(), "No Data Found", Toast.LENGTH_LONG).show();
                }

            }
        });
        // Any exception thrown while showing the dialog is caught and ignored, leaving it unshown.
        try {
            rateDialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Results come back asynchronously through onAppsLoaded, which is the point where the lists
     * and appList are filled.
     */
    private void loadAd() {
        adLoader.requestApps(this);
    }

    /**
     * Takes items from index 3 onward for the grid; with 5 items it gets indices 3 and 4, and with
     * 3 or fewer it gets none. The adapter is built once and later calls only replace its items.
     */
    private void setupAppList(ArrayList<AppItem> appItems) {
        ArrayList<AppItem> tempAppItems = new ArrayList<AppItem>();
        int i;
        if (appItems.size() > 0) {
            for (i = 3; i < appItems.size(); i++) {
                tempAppItems.add(appItems.get(i));
            }
        }
        if (appListAdapter == null) {
            appListAdapter = new SecondSplashAdapter(this, tempAppItems);
            appListView.setLayoutManager(gridLayoutManager);
            appListView.setAdapter(appListAdapter);
        } else {
            appListAdapter.replaceItems(tempAppItems);
        }
    }

    /**
     * Takes at most the first three items for the horizontal row, so a 2-item list yields both
     * items. Like the grid, the adapter is created once and updated afterwards.
     */
    private void setupPopularList(ArrayList<AppItem> appItems) {
        ArrayList<AppItem> tempAppItems = new ArrayList<AppItem>();
        int i;
        if (appItems.size() > 0) {
            for (i = 0; i < 3 && i < appItems.size(); i++) {
                tempAppItems.add(appItems.get(i));
            }
        }
        if (popularListAdapter == null) {
            popularListAdapter = new MoreAppsAdapter(this, tempAppItems);
            popularListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            popularListView.setAdapter(popularListAdapter);
        } else {
            popularListAdapter.replaceItems(tempAppItems);
        }
    }

    /**
     * Reads the JSON saved under "exit_json". Non-empty "ac_link" and "privacy_link" values
     * overwrite the static links. A missing "data" array throws JSONException, which is printed
     * and leaves the lists unchanged. An empty array clears both lists. No cached string shows the
     * no-internet image and hides the data layout.
     */
    private void loadCachedData() {
        String data = AppConfig.getPrefString(this, "exit_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject response = new JSONObject(data);
                if (response.optString("ac_link") != null && !TextUtils.isEmpty(response.optString("ac_link"))) {
                    AppConfig.accountLink = response.optString("ac_link");
                }
                if (response.optString("privacy_link") != null && !TextUtils.isEmpty(response.optString("privacy_link"))) {
                    AppConfig.privacyLink = response.optString("privacy_link");
                }
                JSONArray responseArray = response.getJSONArray("data");
                if (responseArray.length() != 0) {
                    AppConfig.appList = adLoader.parseAppList(getApplicationContext(), responseArray);
                    setupPopularList(AppConfig.appList);
                    setupAppList(AppConfig.appList);

                } else {
                    AppConfig.appList = new ArrayList<AppItem>();
                    setupPopularList(AppConfig.appList);
                    setupAppList(AppConfig.appList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            noDataImage.setImageResource(R.drawable.h_ad_no_internet);
            noDataImage.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When online, an app request starts and any list already held in AppConfig.appList is shown
     * at once; when offline, the cached JSON is used instead.
     */
    public void loadData() {
        if (AppConfig.isOnline(this)) {
            loadAd();
            if (AppConfig.appList.size() > 0) {
                setupPopularList(AppConfig.appList);
                setupAppList(AppConfig.appList);
            } else {
                loadAd();
            }
        } else {
            loadCachedData();
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> appItems) {

        if (appItems == null) {
            AppConfig.appList = new ArrayList<>();
        } else {
            AppConfig.appList = appItems;
        }
        appList = AppConfig.appList;
        setupPopularList(AppConfig.appList);
        setupAppList(AppConfig.appList);
        if (AppConfig.appList.size() <= 0) {
            noDataImage.setImageResource(R.drawable.h_ad_no_data);
            noDataImage.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        } else {
            noDataImage.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK is acted on: the OK result is passed back to this
        // activity's caller and the exit screen closes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back has no other effect, so without a prior dismissal both the back key and the exit
        // image do nothing.
        if (shouldShowThankYou) {
            shouldShowThankYou = false;
            Intent i = new Intent(H_ExitActivity.this, H_ThankYouActivity.class);
            // The new-task and clear-task flags together leave the thank-you screen as the only
            // activity in a fresh task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(internetReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The previous receiver is unregistered before a new one is made, so at most one stays
        // registered across repeated resumes.
        if (internetReceiver != null) {
            unregisterReceiver(internetReceiver);
        }
        internetReceiver = new ConnectivityReceiver(H_ExitActivity.this);
        registerReceiver(internetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
