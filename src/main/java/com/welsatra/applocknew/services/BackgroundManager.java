/*
 * Keeps one shared instance that starts a service, checks whether a service is running, and sets a
 * repeating alarm that starts LockService. init must be called first, because every other method
 * uses the context it stores.
 */
package com.welsatra.applocknew.services;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * Starts the lock service and keeps an alarm that starts it again.
 */
public class BackgroundManager {
    private static final BackgroundManager instance = new BackgroundManager();
    private static final long RESTART_INTERVAL = AlarmManager.INTERVAL_FIFTEEN_MINUTES;
    private Context context;

    public static BackgroundManager getInstance() {
        return instance;
    }

    public BackgroundManager init(Context context) {
        // Keeps the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        return this;
    }

    public void startService(Class<?> service) {
        context.startService(new Intent(context, service));
    }

    public boolean isServiceRunning(Class<?> service) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by class name; on Android 8 and later this list holds only the caller's own
        // services.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (service.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startAlarmManager() {
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each call, so a
        // new alarm replaces the old one rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, new Intent(context, LockService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME does not wake the device. The first start comes fifteen minutes after
        // this call, then every fifteen minutes.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + RESTART_INTERVAL, RESTART_INTERVAL, pendingIntent);
    }
}
