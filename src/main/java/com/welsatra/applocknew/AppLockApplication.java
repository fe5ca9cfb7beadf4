/*
 * Sets up the app process. It installs MultiDex, then in onCreate starts Mobile Ads, the app-open
 * ad manager, the LitePal database, AppMetrica analytics with activity auto-tracking, SpUtil and
 * foreground tracking, and exposes itself through a static field. doForCreate and doForFinish add
 * and remove BaseActivity instances in a shared static list, and clearAllActivity clears every
 * tracked activity except the unlock screens. As the Foreground listener, each return to the
 * foreground launches the PIN or pattern unlock screen for this app's own package, but only when a
 * password has been set and Constant.LockScreenShowPermission is false.
 */
package com.welsatra.applocknew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.welsatra.applocknew.activity.BaseActivity;
import com.welsatra.applocknew.activity.SettingActivity;
import com.welsatra.applocknew.activity.UnlockPasswordActivity;
import com.welsatra.applocknew.activity.UnlockPatternActivity;
import com.welsatra.applocknew.applockads.AppOpenManager;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.utils.SpUtil;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sjl.foreground.Foreground;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

public class AppLockApplication extends LitePalApplication implements Foreground.Listener {

    /**
     * Static handle to the running instance. It is assigned in the constructor and again in
     * onCreate, and getAppContext and getApp return it.
     */
    public static AppLockApplication application = null;
    /**
     * Created once in onCreate, right after the Mobile Ads SDK is told to initialize, with this
     * application as its constructor argument.
     */
    private static AppOpenManager appOpenManager;
    private Foreground.Binding listenerBinding;
    /**
     * Filled by doForCreate and emptied by doForFinish and clearAllActivity. It is created only at
     * the end of onCreate, so those methods need onCreate to have run first.
     */
    private static List<BaseActivity> activityList;  //所有存活的activity,
    private Activity activity;

    /**
     * photo hide folder count
     */
    public static boolean PHOTO_HiDE_COUNt = true;
    /**
     * Selfie count
     */
    public static boolean SELFIE_INTRUDER = true;

    /**
     * Theme count
     */
    public static boolean THEME_COUNT = true;

    /**
     * video hide folder count
     */
    public static boolean VIDEO_HIDE_COUNT = true;

    String key = "YOUR_API_KEY";


    /**
     * Storing the instance here lets the static getters return the framework-created object as
     * soon as it exists, before attachBaseContext or onCreate run.
     */
    public AppLockApplication() {
        application = this;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs in attachBaseContext so that classes in secondary dex files can be
        // loaded before onCreate or any other app code uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The completion callback is empty, so startup continues without waiting for or checking
        // the initialization status.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        appOpenManager = new AppOpenManager(this);

        LitePal.initialize(this);

        // Creating the library configuration.
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getString(R.string.app_metrica)).build();
// Initializing the AppMetrica SDK.
        YandexMetrica.activate(this, config);
// Automatic tracking of user activity.
        YandexMetrica.enableActivityAutoTracking(this);

        application = this;
        Log.e("AppLockApplication==>", "Yes");
        // A VmPolicy built with nothing enabled replaces any VM policy set earlier, so no VM-wide
        // StrictMode detections or penalties stay active.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Foreground is initialized with this application before addListener registers this
        // object. From then on, onBecameForeground and onBecameBackground receive the app's
        // transitions, and the returned binding is kept in listenerBinding.
        Foreground.init(this);
        listenerBinding = Foreground.get().addListener(this);

        SpUtil.getInstance().init(application);

        activityList = new ArrayList<>();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getAppContext() {
        if (application == null) {
            application = new AppLockApplication();
        }
        return application;
    }

    public static AppLockApplication getApp() {
        if (application == null) {
            application = new AppLockApplication();
        }
        return application;
    }


    public void doForCreate(BaseActivity activity) {
        activityList.add(activity);
    }

    /**
     * List.remove drops the first element equal to the activity and leaves the list unchanged when
     * the activity is absent.
     */
    public void doForFinish(BaseActivity activity) {
        activityList.remove(activity);
    }

    /**
     * Asks every non-null tracked activity to clear itself unless its type is on either white
     * list (an unlock screen), then empties the list.
     */
    public void clearAllActivity() {
        // Any exception from the loop or from an activity's clear() is only printed. In that case
        // the list is not emptied, because activityList.clear() sits after the loop inside the
        // same try.
        try {
            //遍历list
            for (BaseActivity activity : activityList) {
                if (activity != null) {//该activity不在白名单内
                    // Instances of UnlockPasswordActivity and UnlockPatternActivity are skipped,
                    // so an unlock screen stays open while the others are cleared; they are still
                    // dropped from the list afterwards.
                    if (clearAllWhiteList(activity) || clearAllWhiteListPattern(activity)) {

                    } else {
                        activity.clear();
                    }
                }
            }
            activityList.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //如果返回true则不需要退出
    private boolean clearAllWhiteList(BaseActivity activity) {
        return (activity instanceof UnlockPasswordActivity);
    }

    //如果返回true则不需要退出
    private boolean clearAllWhiteListPattern(BaseActivity activity) {
        return (activity instanceof UnlockPatternActivity);
    }

    //如果返回true则不需要退出
    private boolean Setting(BaseActivity activity) {
        return (activity instanceof SettingActivity);
    }

    @Override
    public void onBecameForeground() {
        Log.e("QQQQQ", "onBecameForeground");
        // The lock screen is shown only while Constant.LockScreenShowPermission is false; when it
        // is true the method only logs the flag.
        if (!Constant.LockScreenShowPermission) {
            Log.e("PermissionEnable", "" + Constant.LockScreenShowPermission);
            // A lock screen is shown only once the stored password-done value equals "Done",
            // ignoring case. Before a password is set, nothing is launched.
            if (SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE).equalsIgnoreCase("Done")) {
                // show lock screen
                String passwordType = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);
                Log.e("PasswordType=", passwordType);
                Intent intent = null;
                // The stored lock type is matched case-insensitively against the two string
                // resources. PIN opens UnlockPasswordActivity, pattern opens
                // UnlockPatternActivity, and any other value leaves intent null, so nothing
                // starts.
                if (passwordType.equalsIgnoreCase(getString(R.string.password_type_pin_lock))) {
                    intent = new Intent(this, UnlockPasswordActivity.class);
                } else if (passwordType.equalsIgnoreCase(getString(R.string.password_type_pattern_lock))) {
                    intent = new Intent(this, UnlockPatternActivity.class);
                }

                if (intent != null) {
                    // The unlock screen receives this app's own package id and the source tag
                    // "lock_from_finish" as extras.
                    intent.putExtra("lock_package_name", BuildConfig.APPLICATION_ID);
                    intent.putExtra("lock_from", "lock_from_finish");
                    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from an
                    // Application context, not an Activity; without the flag Android throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    startActivity(intent);
                }
            }
        } else {
            Log.e("PermissionEnable", "" + Constant.LockScreenShowPermission);
        }
    }

    @Override
    public void onBecameBackground() {
        Log.e("QQQQQ", "onBecameBackground");
    }

}
