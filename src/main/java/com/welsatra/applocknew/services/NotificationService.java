/*
 * Keeps a per-package hide flag in shared preferences under "hide_notification_" plus the package
 * name. When the flag is set, each notification that package posts is cancelled and recorded as
 * one line of text. Lines are appended to a file in internal storage, which keptFile names, so the
 * list screen and this listener use the same file.
 */
package com.welsatra.applocknew.services;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.welsatra.applocknew.common.SharedPrefrencesData;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * Hides the notifications of the apps chosen on ManageListAppNotificationActivity and keeps them,
 * one line each, for ManageNotificationActivity.
 */
public class NotificationService extends NotificationListenerService {

    /**
     * Only the exact value "1" means hidden.
     */
    public static boolean isHidden(String packageName) {
        return SharedPrefrencesData.getStringName("hide_notification_" + packageName).equals("1");
    }

    public static void setHidden(String packageName, boolean hidden) {
        // Clearing writes an empty value instead of removing the key, and isHidden reads that as
        // not hidden.
        SharedPrefrencesData.SetStringName("hide_notification_" + packageName, hidden ? "1" : "");
    }

    public static File keptFile(Context context) {
        return new File(context.getFilesDir(), "hidden_notifications.txt");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!isHidden(sbn.getPackageName())) {
            return;
        }
        // The key names this one posted notification, so other notifications of the same app that
        // are still showing stay untouched.
        cancelNotification(sbn.getKey());
        Bundle extras = sbn.getNotification().extras;
        PackageManager packageManager = getPackageManager();
        CharSequence app;
        try {
            // The line shows the app's label, and falls back to the raw package name when the
            // package is not installed.
            app = packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbn.getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            app = sbn.getPackageName();
        }
        // A missing title or text becomes empty. Chat's "Secret" with text "text" gives
        // "com.example.chat: Secret - text" when the label is the package name.
        String line = app + ": " + extras.getCharSequence(Notification.EXTRA_TITLE, "") + " - " + extras.getCharSequence(Notification.EXTRA_TEXT, "");
        try {
            // Newlines become spaces so that one notification is exactly one line, and append mode
            // keeps earlier lines. A failed write is only logged, and the notification stays
            // cancelled.
            FileUtils.writeLines(keptFile(this), Collections.singletonList(line.replace('\n', ' ')), true);
        } catch (IOException e) {
            Log.e("NotificationService", "keep", e);
        }
    }
}
