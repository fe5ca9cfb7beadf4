package com.welsatra.applocknew.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.activity.UnlockPasswordActivity;
import com.welsatra.applocknew.activity.UnlockPatternActivity;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.db.CommLockInfoManager;
import com.welsatra.applocknew.utils.SpUtil;

/**
 * Watches which app comes to the front and opens the unlock screen for a locked one.
 */
public class LockService extends Service {
    private static final long CHECK_INTERVAL = 500;
    /**
     * The package let through by the unlock screen, until another app comes to the front.
     */
    public static String unlockedPackage;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = this::checkForegroundApp;
    private CommLockInfoManager lockInfoManager;
    private String lastPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        lockInfoManager = new CommLockInfoManager(this);
        handler.post(check);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForegroundApp() {
        String packageName = foregroundPackage();
        if (packageName != null && !packageName.equals(lastPackage)) {
            lastPackage = packageName;
            // This app's own screens, the unlock screen among them, do not count as another app.
            if (!packageName.equals(getPackageName()) && !packageName.equals(unlockedPackage)) {
                unlockedPackage = null;
                if (SpUtil.getInstance().getBoolean("app_lock_state", false) && lockInfoManager.isLockedPackageName(packageName)) {
                    openUnlockScreen(packageName);
                }
            }
        }
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    /**
     * The package of the last app that came to the front within the last minute.
     */
    private String foregroundPackage() {
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = manager.queryEvents(now - 60000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }

    private void openUnlockScreen(String packageName) {
        boolean pattern = SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE).equalsIgnoreCase(getString(R.string.password_type_pattern_lock));
        Intent intent = new Intent(this, pattern ? UnlockPatternActivity.class : UnlockPasswordActivity.class)
                .putExtra("lock_package_name", packageName)
                .putExtra("lock_from", "lock_from_service")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This unlock screen brings the app to the foreground: its own lock screen stays away.
        Constant.LockScreenShowPermission = true;
        startActivity(intent);
    }
}
