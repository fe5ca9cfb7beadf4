/*
 * Holds the string keys the screens share, plus static helpers for permission checks, dialogs,
 * layout managers, full-screen flags, sharing and rating. It also keeps state for the whole
 * process: the permission-screen flag, a shared list of lock infos and one dialog callback.
 * OpenAlertDialog answers that callback, so RegisterInterface must be called before a dialog's
 * button is pressed.
 */
package com.welsatra.applocknew.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.AppLockApplication;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.modelapplock.CommLockInfo;
import com.welsatra.applocknew.utils.SpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keys and small helpers shared by the screens.
 */
public class Constant {
    /**
     * Each value is the key text itself, so changing a value changes what anything saved or passed
     * under that key is looked up by.
     */
    public static final String SETPASSWORD_DONE = "setpassword_done";
    public static final String LOCK_TYPE = "lock_type";
    public static final String THEME_NAME = "theme_name";
    public static final String TEMP_THEME_NAME = "temp_theme_name";
    public static final String IS_CLICK_TOP_APP = "is_click_top_app";
    public static final String SEQURITY_QUESTION = "sequrity_question";
    public static final String SEQURITY_ANSWER = "sequrity_answer";
    public static final String SEQURITY_CHECK_FROM = "sequrity_check_from";
    public static final String INTENT_CHECk_FROM = "intent_check_from";
    public static final String SETTING_OPEN = "setting_open";
    public static final String PIN_PASSWORD = "pin_password";
    public static final String PATTERN_PASSWORD = "pattern_password";
    public static final String PREF_SHOW_PLATEFORM_ID = "pref_show_plateform_id";
    public static final String PREF_NATIVE_AD_ID = "pref_native_ad_id";
    public static final String PREF_INTERSIAL_AD_ID = "pref_intersial_ad_id";
    public static final String PREF_SHOW_PLAYURL = "pref_show_playurl";
    public static final String PREF_PLAY_URL = "pref_play_url";
    public static final String PREF_BANNER_AD_ID = "pref_banner_ad_id";
    public static final String PREF_ADMOB_UNIT_ID = "pref_admob_unit_id";
    public static final String Last_Time_Show_Interstitial = "last_time_show_interstitial";
    /**
     * A package name is appended to this prefix to form the store web page address.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";
    /**
     * The policy page that ships with the app.
     */
    public static final String PRIVACY_POLICY_URL = "file:///android_asset/privacy_policy.html";

    /**
     * True while the user is away on a system screen this app sent them to, so the app's own lock
     * screen does not open when they come back.
     */
    public static boolean LockScreenShowPermission = false;
    /**
     * A static list shared by the whole process; nothing here clears it.
     */
    public static List<CommLockInfo> listFirstTimeGet = new ArrayList<>();
    /**
     * Only the latest registration is kept, and it is read when a button is pressed, so a dialog
     * answers whichever screen registered last.
     */
    private static DialogPositivNagativInterface dialogInterface;

    public interface DialogPositivNagativInterface {
        void ClickPositivNagativ(DialogInterface dialogInterface, String type);
    }

    public static void RegisterInterface(DialogPositivNagativInterface positivNagativInterface) {
        dialogInterface = positivNagativInterface;
    }

    /**
     * Buttons answer the registered interface with "Positive" or "Negative".
     */
    public static void OpenAlertDialog(Activity activity, String title, String message, boolean cancelable, String positive, String negative) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(positive, (dialog, which) -> dialogInterface.ClickPositivNagativ(dialog, "Positive"))
                .setNegativeButton(negative, (dialog, which) -> dialogInterface.ClickPositivNagativ(dialog, "Negative"))
                .show();
    }

    public static Animation AnimationFadIn(Context context) {
        return AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
    }

    public static boolean isStatAccessPermissionSet(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts; MODE_DEFAULT or MODE_IGNORED answer false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean CheckMangeOverlayPermissionCheck(Context context) {
        // Below API 23 drawing overlays needs no runtime grant, so the answer there is true
        // without asking Settings.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean isNotificationServiceRunning(Context context) {
        // Tests whether the user has enabled this package as a notification listener, not whether
        // a service process is running.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean checkPermission(Activity activity, String permission) {
        // Only the current runtime permission state is checked; nothing is requested.
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Turns the lock on; LockService only locks while this holds.
     */
    public static void EnableLock() {
        // Only ever sets true; nothing in this class turns the lock off.
        SpUtil.getInstance().putBoolean("app_lock_state", true);
    }

    public static ArrayList<String> SequrityQuestionList() {
        // Arrays.asList is fixed size, so copying it into an ArrayList lets callers add or remove
        // questions. The resources come from the application context, so no activity is needed.
        return new ArrayList<>(Arrays.asList(AppLockApplication.getAppContext().getResources().getStringArray(R.array.sequrity_questions)));
    }

    public static void ShowCustomToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes its context from the view, so a null activity works too.
     */
    public static void RecyclerViewLinearLayout(Activity activity, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    /**
     * spanCount is the number of columns; GridLayoutManager rejects values below 1.
     */
    public static void RecyclerViewGridLayout(Activity activity, RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
    }

    public static void FullScreenActivityApplayTheme(Activity activity) {
        // FullScreenActivityApplayThemeHide clears this same flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void FullScreenActivityApplayThemeHide(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * True when the package has a launcher entry.
     */
    public static boolean openable(PackageManager packageManager, String packageName) {
        return packageManager.getLaunchIntentForPackage(packageName) != null;
    }

    public static void ShareApplication(Activity activity, String title, String message) {
        // The message and store link are joined by one space, so "Try this" becomes "Try this "
        // followed by the store page for this package.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, message + " " + STORE_PAGE + activity.getPackageName());
        // The chooser lets the user pick the sharing app and uses the subject text as its title.
        activity.startActivity(Intent.createChooser(intent, title));
    }

    /**
     * Opens the app's store page in the store app, or in a browser when there is no store app.
     */
    public static void RateApplication(Activity activity) {
        try {
            // market: URIs need a handler; when none exists, startActivity throws
            // ActivityNotFoundException, which leads to the web address below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE + activity.getPackageName())));
        }
    }
}
