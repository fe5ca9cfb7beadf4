/*
 * Shows the app-lock home screen. It builds a list of launcher apps with their lock state, caches
 * that list in Constant.listFirstTimeGet, and routes tile and drawer clicks to other screens. When
 * the cache is non-empty, onCreate reuses it and reorders it so locked apps come first. Otherwise
 * CallAllAppsListOthr syncs the lock database with the launchable packages and runs LoadAppInfo
 * off the main thread, whose result flows through loadAppInfoSuccess into list and then
 * CallAdapterData. Adapter callbacks write lock changes back into the cache, and onActivityResult
 * resumes flows that first had to pass through a permission screen. The back button shows either a
 * rate dialog or an exit dialog, and both are held in rateUsDialog.
 */
package com.welsatra.applocknew.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.PrefManagerRateUs;
import com.welsatra.applocknew.Prefrancemanager;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.applockadapter.MainAdapter;
import com.welsatra.applocknew.applockads.AdmobAdManager;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.db.CommLockInfoManager;
import com.welsatra.applocknew.interfacepkg.AdEventListener;
import com.welsatra.applocknew.modelapplock.CommLockInfo;
import com.welsatra.applocknew.services.BackgroundManager;
import com.welsatra.applocknew.services.LockService;
import com.welsatra.applocknew.utils.AppUtils;
import com.welsatra.applocknew.utils.SpUtil;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener, MainAdapter.AppLock, NavigationView.OnNavigationItemSelectedListener, AdEventListener {
    /**
     * Rebuilt on every CallAdapterData call, so the RecyclerView always gets a new adapter rather
     * than a refreshed one.
     */
    private MainAdapter mMainAdapter;
    private UnifiedNativeAd nativeAd;
    private AdmobAdManager admobAdManager;
    private PackageManager mPackageManager;
    private CommLockInfoManager mLockInfoManager;
    /**
     * Rows handed to the adapter; replaced in onCreate, loadData and CallAllAppsListOthr, and
     * copied into the shared cache after LoadAppInfo finishes.
     */
    private List<CommLockInfo> list;
    private List<CommLockInfo> data;
    private LoadAppInfo mLoadAppInfo;
    private String showPlateformAd;
    private LinearLayout llTheme;
    /**
     * Request code for PermissionActivity launched from the notification drawer item; on
     * RESULT_OK, onActivityResult opens ManageListAppNotificationActivity.
     */
    private int BACK_CODE = 1000;
    private LinearLayout llPhotoHide;
    private LinearLayout llVideoHide;
    private Activity activity;
    RecyclerView appList;
    ImageView img_drawer;
    NavigationView nav_view;
    DrawerLayout mDrawerLayout;
    /**
     * Holds whichever dialog was built last, the rate dialog or the exit dialog; every button
     * handler dismisses through this field.
     */
    private AlertDialog rateUsDialog = null;
    PrefManagerRateUs prefManagerRateUs;
    /**
     * Remembers which click led to the permission screen, as "llPhotoHide", "llVideoHide" or
     * "Selfie", so that a result on request 122 opens the matching screen.
     */
    private String CHeckFromClick = "";
    /**
     * Only the first onPause sets isPause, so onResume loads an interstitial once, on the first
     * return to this screen.
     */
    boolean isPause = false;
    boolean isfirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared here and set back to true only from the interstitial's close callback in
        // onResume.
        AppUtils.SHOW_OPEN_ADS = false;
        setContentView(R.layout.activity_home1);
        img_drawer = findViewById(R.id.img_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        nav_view = findViewById(R.id.nav_view);
        img_drawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDrawerLayout != null) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
        nav_view.setNavigationItemSelectedListener(this);
        // A null tint list keeps the drawer icons in their own colours instead of a single tint.
        nav_view.setItemIconTintList(null);
        appList = findViewById(R.id.appList);
        Constant.RecyclerViewLinearLayout(activity, appList);
        activity = this;
        prefManagerRateUs = new PrefManagerRateUs(getApplicationContext());
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(activity);
        showPlateformAd = Prefrancemanager.getShowPlateformAd(this);

        InitComponant();
        // Starts the lock service if it is not already running and schedules the alarm; the same
        // check runs again after the list is loaded.
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            BackgroundManager.getInstance().init(this).startService(LockService.class);
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();

        // Cached path: the copy is partitioned into locked apps followed by unlocked ones, keeping
        // the order within each group; for example [A open, B locked, C open, D locked] becomes
        // [B, D, A, C].
        if (Constant.listFirstTimeGet.size() > 0) {
            Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
            list = new ArrayList<>();
            list.addAll(Constant.listFirstTimeGet);
            ArrayList<CommLockInfo> listLocked = new ArrayList<>();
            ArrayList<CommLockInfo> listNotLocked = new ArrayList<>();
            ArrayList<CommLockInfo> listSorted = new ArrayList<>();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isLocked()) {
                        listLocked.add(list.get(i));
                    } else {
                        listNotLocked.add(list.get(i));
                    }
                }

                listSorted.addAll(listLocked);
                listSorted.addAll(listNotLocked);

                list.clear();
                list.addAll(listSorted);
            }
            CallAdapterData();
        } else {
            // Empty cache: a full database sync plus an async load, which fills the cache when it
            // completes.
            CallAllAppsListOthr();
        }
        if (!BackgroundManager.getInstance().init(this).isServiceRunning(LockService.class)) {
            Log.e("ServiceChecker", "Start");
            BackgroundManager.getInstance().init(this).startService(LockService.class);
        } else {
            Log.e("ServiceChecker", "Running");
        }
        BackgroundManager.getInstance().init(this).startAlarmManager();
        Constant.EnableLock();

        RelativeLayout rlBannerAds = findViewById(R.id.rlBannerAds);
        admobAdManager = AdmobAdManager.getInstance(this);
        // The banner goes into rlBannerAds and reports to this class as AdEventListener, whose
        // callbacks do nothing here.
        admobAdManager.LoadAdaptiveBanner(HomeActivity.this, rlBannerAds, getResources().getString(R.string.banner_ad_id), this);

    }


    /**
     * Refreshes the package manager and database manager, then reruns the full sync and async
     * load.
     */
    private void OtehrCode() {
        mPackageManager = getPackageManager();
        mLockInfoManager = new CommLockInfoManager(activity);
        CallAllAppsListOthr();
    }

    /**
     * Binds the theme, photo and video tiles to onClick below.
     */
    private void InitComponant() {
        llTheme = findViewById(R.id.llTheme);
        llPhotoHide = findViewById(R.id.llPhotoHide);
        llVideoHide = findViewById(R.id.llVideoHide);
        llTheme.setOnClickListener(this);
        llPhotoHide.setOnClickListener(this);
        llVideoHide.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTheme:
                // Opens ThemeActivity with extra "key" set to "old".
                Intent inte = new Intent(HomeActivity.this, ThemeActivity.class);
                inte.putExtra("key", "old");
                startActivity(inte);
                break;
            case R.id.llPhotoHide:
                CHeckFromClick = "llPhotoHide";
                // The screen opens directly if a storage permission is granted. Otherwise the
                // permission screen is shown, and onActivityResult opens the target on request
                // 122 once storage is granted.
                if (hasStoragePermission()) {
                    startActivity(new Intent(activity, PhotoUnHideListActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);
                }
                break;
            case R.id.llVideoHide:
                CHeckFromClick = "llVideoHide";
                if (hasStoragePermission()) {
                    startActivity(new Intent(activity, VideoUnHideListActivity.class));
                } else {
                    startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);
                }
                break;
        }
    }

    private boolean hasStoragePermission() {
        // True when either the read or the write storage permission is granted, according to
        // Constant.checkPermission.
        return Constant.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) || Constant.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Repeats the cached-path reorder from onCreate; when the cache is empty it does nothing and
     * does not trigger a reload.
     */
    public void loadData() {
        Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
        if (Constant.listFirstTimeGet.size() > 0) {
            Log.e("listFirstTimeGet", "" + Constant.listFirstTimeGet.size());
            list = new ArrayList<>();
            list.addAll(Constant.listFirstTimeGet);
            ArrayList<CommLockInfo> listLocked = new ArrayList<>();
            ArrayList<CommLockInfo> listNotLocked = new ArrayList<>();
            ArrayList<CommLockInfo> listSorted = new ArrayList<>();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isLocked()) {
                        listLocked.add(list.get(i));
                    } else {
                        listNotLocked.add(list.get(i));
                    }
                }

                listSorted.addAll(listLocked);
                listSorted.addAll(listNotLocked);

                list.clear();
                list.addAll(listSorted);
            }
            CallAdapterData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            isPause = false;
            // Passes 1 to loadInterstitialAd; when the ad closes, SHOW_OPEN_ADS is turned back on.
            admobAdManager.loadInterstitialAd(HomeActivity.this, getResources().getString(R.string.interstitial_ad_id), 1, new AdmobAdManager.OnAdClosedListener() {
                @Override
                public void onAdClosed() {
                    AppUtils.SHOW_OPEN_ADS = true;
                }
            });

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the very first pause arms the interstitial, because isfirstTime never becomes true
        // again.
        if (isfirstTime) {
            isfirstTime = false;
            isPause = true;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("HomeBACK_CODE", "" + BACK_CODE);
        // Only RESULT_OK results act; a cancelled or failed permission screen leaves everything
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == BACK_CODE) {
                Log.e("FinalGrant-==.", "Yes");
                // Sets the flag before opening the notification list.
                Constant.LockScreenShowPermission = true;
                startActivity(new Intent(activity, ManageListAppNotificationActivity.class));
            } else if (requestCode == 100) {
                Constant.LockScreenShowPermission = true;
                Log.e("INTI", "Shiw");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Constant.LockScreenShowPermission = false;
                    }
                }, 750);
            } else if (requestCode == 122) {
                Log.e("IntentCall", "Yes " + CHeckFromClick);
                // Request 122 is shared by the photo, video and selfie flows. Photo and video
                // check storage permission again before opening, while selfie opens without a
                // second check. The 750 ms reset runs only when CHeckFromClick is non-empty.
                if (!TextUtils.isEmpty(CHeckFromClick)) {
                    if (CHeckFromClick.equalsIgnoreCase("llPhotoHide") && hasStoragePermission()) {
                        startActivity(new Intent(activity, PhotoUnHideListActivity.class));
                    } else if (CHeckFromClick.equalsIgnoreCase("llVideoHide") && hasStoragePermission()) {
                        startActivity(new Intent(activity, VideoUnHideListActivity.class));
                    } else if (CHeckFromClick.equalsIgnoreCase("Selfie")) {
                        startActivity(new Intent(activity, SelfiCameraActivity.class));
                    }

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constant.LockScreenShowPermission = false;
                        }
                    }, 750);
                }

            }
        }

    }

    @Override
    public void ClickAppLock(String Value) {
        if (Value.equalsIgnoreCase("Yes")) {
            appList.setVisibility(View.VISIBLE);
        } else {
            appList.setVisibility(View.GONE);
        }

    }

    @Override
    public void ClickSingleAppLock(String LockPackageName, boolean Value) {
        Log.e("LockPackageName", LockPackageName + " Value " + Value);
        if (Constant.listFirstTimeGet.size() > 0) {
            for (int i = 0; i < Constant.listFirstTimeGet.size(); i++) {
                String PackageName = Constant.listFirstTimeGet.get(i).getPackageName();
                if (!TextUtils.isEmpty(LockPackageName) && !TextUtils.isEmpty(PackageName)) {
                    if (TextUtils.equals(PackageName, LockPackageName)) {
                        Constant.listFirstTimeGet.get(i).setLocked(Value);
                        break;
                    }
                }

            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.nav_introdureSelfie) {
            CHeckFromClick = "Selfie";
            // Opens the selfie camera if any one of read storage, write storage or camera
            // permission is granted; otherwise it goes through the permission screen with request
            // 122.
            if (Constant.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) || Constant.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || Constant.checkPermission(activity, Manifest.permission.CAMERA)) {
                startActivity(new Intent(activity, SelfiCameraActivity.class));
            } else {
                startActivityForResult(new Intent(activity, PermissionRuntimeActivity.class), 122);
            }

        } else if (menuItem.getItemId() == R.id.nav_notification) {
            // If the notification listener is running, its manager opens directly; otherwise
            // PermissionActivity is started with the "HomeActivity" marker and BACK_CODE, so
            // onActivityResult can continue.
            if (Constant.isNotificationServiceRunning(activity)) {
                startActivity(new Intent(activity, ManageNotificationActivity.class));
            } else {
                startActivityForResult(new Intent(activity, PermissionActivity.class).putExtra(Constant.INTENT_CHECk_FROM, "HomeActivity"), BACK_CODE);
            }

        } else if (menuItem.getItemId() == R.id.nav_setting) {
            startActivity(new Intent(activity, SettingActivity.class));
        } else if (menuItem.getItemId() == R.id.nav_Share) {
            Constant.ShareApplication(activity, getString(R.string.app_name_final), getString(R.string.share_app_message));
        } else if (menuItem.getItemId() == R.id.nav_about) {
            startActivity(new Intent(activity, AboutUs.class));
        } else if (menuItem.getItemId() == R.id.nav_rate) {
            // Records that rating was opened from the drawer before handing off to
            // Constant.RateApplication.
            SharedPrefrencesData.setBoolenValueSetting(Constant.SETTING_OPEN, true);
            Constant.RateApplication(activity);
        } else if (menuItem.getItemId() == R.id.nav_privacy) {
            startActivity(new Intent(activity, PrivacyPolicyActivity.class));
        }

        // The drawer closes after any item, and returning true marks the item as selected.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
        return true;
    }

    /**
     * Shows a progress dialog, then in the background reads every stored record and drops those
     * whose package cannot be resolved, then delivers the survivors on the main thread.
     */
    private class LoadAppInfo extends AsyncTask<Void, String, List<CommLockInfo>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BaseLoaderActivity.ShowProgressDialog(activity, getString(R.string.please_wait));
        }

        @Override
        protected List<CommLockInfo> doInBackground(Void... voids) {
            // A local list that shadows the field of the same name; removals below edit only this
            // result.
            List<CommLockInfo> data = mLockInfoManager.getAllCommLockInfos();
            ApplicationInfo applicationInfo;
            Iterator<CommLockInfo> iterator = data.iterator();
            int faviter_size = 0;
            while (iterator.hasNext()) {
                CommLockInfo info = iterator.next();

                try {
                    // GET_UNINSTALLED_PACKAGES also resolves packages that were removed but kept
                    // their data directory.
                    applicationInfo = mPackageManager.getApplicationInfo(info.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);

                    // Removal goes through the iterator, which allows deleting entries while
                    // looping over the list.
                    if (applicationInfo == null || mPackageManager.getApplicationIcon(applicationInfo) == null) {
                        iterator.remove();
                    } else {
                        info.setAppInfo(applicationInfo);

                        String FinalPkg = info.getPackageName();
                        Log.e("FinalPkg", FinalPkg);
                        // A title is set only for packages that Constant.openable accepts; other
                        // entries keep whatever title they already had.
                        if (Constant.openable(getPackageManager(), FinalPkg)) {
                            if (isSystemApp(FinalPkg)) {
                                info.setTopTitle("System application");
                            } else {
                                info.setTopTitle("User Application");
                            }
                        }
                        // Counts locked apps; the total is saved under "lock_faviter_num" after
                        // the loop, including 0 when none are locked.
                        if (info.isLocked()) {
                            faviter_size++;
                        }

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("PackageNameNotFound==>", e.getMessage());
                    e.printStackTrace();
                    // A package that no longer exists is dropped instead of failing the whole
                    // load.
                    iterator.remove();
                }

            }

            SpUtil.getInstance().putInt("lock_faviter_num", faviter_size);
            return data;
        }

        @Override
        protected void onPostExecute(List<CommLockInfo> appInfos) {
            super.onPostExecute(appInfos);
            // Waits 1500 ms before delivering, with the progress dialog still shown. Then list is
            // filled, the cache is replaced with its contents so the next onCreate takes the
            // cached path, and the dialog is hidden.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAppInfoSuccess(appInfos);
                    Constant.listFirstTimeGet.clear();
                    Constant.listFirstTimeGet.addAll(list);
                    BaseLoaderActivity.hideProgressDialog();
                }
            }, 1500);

        }
    }

    /**
     * Treats a package as a system app when its first signing certificate equals that of the
     * platform package "android". A package signed with the platform key returns true, a
     * store-installed app returns false, and any failed lookup returns false.
     */
    public boolean isSystemApp(String packageName) {
        PackageInfo pInfo = null;
        boolean isSys = false;
        try {
            pInfo = mPackageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            PackageInfo sys = mPackageManager.getPackageInfo("android", PackageManager.GET_SIGNATURES);
            if (pInfo != null && pInfo.signatures != null) {
                isSys = sys.signatures[0].equals(pInfo.signatures[0]);
            }
        } catch (PackageManager.NameNotFoundException e1) {
        }
        return isSys;
    }

    /**
     * Appends only entries whose isSysApp() is false to list, which CallAllAppsListOthr reset just
     * before starting the task, then rebuilds the adapter.
     */
    public void loadAppInfoSuccess(List<CommLockInfo> data) {
        for (CommLockInfo temp : data) {
            if (temp.isSysApp()) ;
        }
        for (CommLockInfo temp : data) {
            if (!temp.isSysApp())
                list.add(temp);
        }
        CallAdapterData();
    }

    private void CallAdapterData() {
        // Each call replaces the adapter and registers this class for lock callbacks.
        mMainAdapter = new MainAdapter(activity);
        mMainAdapter.RegisterInterface(this);
        appList.setAdapter(mMainAdapter);
        if (mMainAdapter != null) {
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    String currentTopAppPackage = list.get(i).getPackageName();
                    // A stored value equal to the row's own package marks that app as locked. The
                    // stored value is then cleared and the lock is written to the database. For
                    // example, a stored "x.y" for row "x.y" locks it, while an empty stored value
                    // leaves the row as it was.
                    String TopAppLock = SharedPrefrencesData.GetTopAppLock(currentTopAppPackage);
                    if (!TopAppLock.equalsIgnoreCase("")) {
                        if (TextUtils.equals(currentTopAppPackage, TopAppLock)) {
                            Log.e("Store", TopAppLock);
                            list.get(i).setLocked(true);
                            SharedPrefrencesData.SetTopAppLock(TopAppLock, "");
                            mLockInfoManager.lockCommApplication(list.get(i).getPackageName());
                        }
                    } else {
                        Log.e("Store", "Nu;;");
                    }
                }
                // The list is shown only when it has rows; an empty list hides the RecyclerView.
                appList.setVisibility(View.VISIBLE);
                mMainAdapter.setLockInfos(list);
            } else {
                appList.setVisibility(View.GONE);
            }
        }
    }

    private void CallAllAppsListOthr() {
        boolean isFaviterInit = SpUtil.getInstance().getBoolean("lock_is_init_faviter", false);
        boolean isDbInit = SpUtil.getInstance().getBoolean("lock_is_init_db", false);

        // Finds every activity that declares MAIN and LAUNCHER, meaning one entry per launcher
        // icon.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList = mPackageManager.queryIntentActivities(intent, 0);
        /*是否初始化*/
        if (!isDbInit) {
            // The flag is saved before the insert, so a failed insert is not retried on the next
            // launch; the first insert uses the unfiltered list.
            SpUtil.getInstance().putBoolean("lock_is_init_db", true);
            try {
                if (mLockInfoManager != null)
                    mLockInfoManager.instanceCommLockInfoTable(resolveInfoList);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            List<ResolveInfo> currentResolveInfoList = new ArrayList<>();
            List<CommLockInfo> first = null;
            if (mLockInfoManager != null) {
                first = mLockInfoManager.getAllCommLockInfos();
            }
            Iterator<ResolveInfo> iterator = resolveInfoList.iterator();
            while (iterator.hasNext()) {
                ResolveInfo info = iterator.next();
                // Later runs drop this app's own package before comparing against the database.
                if (!info.activityInfo.packageName.equals("com.welsatra.applocknew")) {
                    currentResolveInfoList.add(info);
                }
            }
            // Launcher packages without a record are inserted, and records whose package has no
            // launcher entry are deleted, whatever the counts.
            {
                //  新安装的程序
                Log.e("SORTING==>", "If");
                List<ResolveInfo> newInstall = new ArrayList<>();
                Map<String, CommLockInfo> map = new HashMap<>();
                // Two-way diff by package name: with database {A, B} and launcher {B, C}, C is
                // inserted in this block and A is deleted in the next.
                for (CommLockInfo item : first) {
                    map.put(item.getPackageName(), item);
                }
                for (ResolveInfo temp : currentResolveInfoList) {
                    if (!map.containsKey(temp.activityInfo.packageName)) {
                        newInstall.add(temp);
                    }
                }
                try {
                    if (newInstall.size() != 0)
                        mLockInfoManager.instanceCommLockInfoTable(newInstall);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
            {
                Log.e("SORTING==>", "Else If");
                List<CommLockInfo> newUnInstall = new ArrayList<>();
                Map<String, ResolveInfo> map = new HashMap<>();
                for (ResolveInfo item : currentResolveInfoList) {
                    map.put(item.activityInfo.packageName, item);
                }
                for (CommLockInfo temp : first) {
                    if (!map.containsKey(temp.getPackageName())) {
                        newUnInstall.add(temp);
                    }
                }

                if (newUnInstall.size() != 0)
                    mLockInfoManager.deleteCommLockInfoTable(newUnInstall);
            }
        }

        // Reset before the task starts, because loadAppInfoSuccess appends to list instead of
        // replacing it.
        data = new ArrayList<>();
        list = new ArrayList<>();

        mLoadAppInfo = new LoadAppInfo();
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of waiting behind other
        // AsyncTasks on the serial executor.
        mLoadAppInfo.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onBackPressed() {
        // While isFirstTimeRateUs holds, back opens the rate dialog; otherwise it opens the exit
        // dialog. Neither path calls super, so leaving always goes through a dialog button.
        if (prefManagerRateUs.isFirstTimeRateUs()) {
            showRateUsDailog();
        } else {
            showExitDailog();
        }
    }

    public void showRateUsDailog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_rate_us, null);
        TextView notNow = view.findViewById(R.id.action_later);
        final TextView ok = view.findViewById(R.id.action_rate);
        final RatingBar ratingBar = view.findViewById(R.id.rating_bar);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rating of 0 shows a toast and keeps the dialog open. A rating from above 0 up
                // to 3, such as 2.5, opens an email to the feedback address. A rating above 3,
                // such as 3.5, goes to the store rating. Both non-zero paths call
                // setRateUs(false).
                float rating = ratingBar.getRating();
                if (rating == 0) {
                    Toast.makeText(getApplicationContext(), "Please click on 5 Star to give us rating on playstore.", Toast.LENGTH_LONG).show();
                } else if (rating <= 3 && rating > 0) {
                    prefManagerRateUs.setRateUs(false);
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // Uri.encode escapes the address before it is put into the mailto URI.
                    intent.setData(Uri.parse("mailto:" + Uri.encode(getResources().getString(R.string.feedback_email))));
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    try {
                        // Without an email app the chooser throws ActivityNotFoundException, which
                        // is shown as a toast; the dialog is dismissed in either case.
                        startActivity(Intent.createChooser(intent, "Send email via..."));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                    rateUsDialog.dismiss();
                } else if (rating > 3) {
                    prefManagerRateUs.setRateUs(false);
                    Constant.RateApplication(activity);
                    rateUsDialog.dismiss();
                }

            }
        });
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Not now" closes the dialog and also finishes the activity.
                rateUsDialog.dismiss();
                finish();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setView(view);
        // Not cancelable, so the dialog can only be closed through its buttons.
        builder.setCancelable(false);
        rateUsDialog = builder.create();
        rateUsDialog.show();
    }

    /**
     * Exit dismisses the dialog and finishes the activity; cancel only dismisses it. Both act
     * through rateUsDialog, which is reassigned to this dialog below.
     */
    public void showExitDailog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        TextView notNow = view.findViewById(R.id.action_cancel);
        TextView ok = view.findViewById(R.id.action_exit);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUsDialog.dismiss();
                finish();
            }
        });
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUsDialog.dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setView(view);
        builder.setCancelable(false);
        rateUsDialog = builder.create();
        rateUsDialog.show();
    }




    /**
     * Banner events from AdmobAdManager are received here and ignored, as are load errors and
     * close events.
     */
    @Override
    public void onAdLoaded(Object ad) {

    }

    @Override
    public void onLoadError(String message) {

    }

    @Override
    public void onAdClosed() {

    }
}
