/*
 * Base for the screen tests, run by Robolectric. Before each test it resets the static fields the
 * app shares between screens. Its helpers start activities and idle the main looper after each
 * action, so posted work has run before assertions. Others read the activities or services the app
 * asked to start, feed PIN and pattern input, and prepare preferences, permissions and fake
 * launcher apps.
 */
package com.welsatra.applocknew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.services.LockService;
import com.welsatra.applocknew.view.PatternView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: the app, starting screens, the screens they open, and input.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {

    /**
     * Static fields keep their values from one test to the next, so each is put back to its
     * starting value.
     */
    @Before
    public void resetStatics() {
        Constant.listFirstTimeGet.clear();
        Constant.LockScreenShowPermission = false;
        LockService.unlockedPackage = null;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup drives the activity through create, start and resume until it is visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(0);
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(app(), screen));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, as intents from nextIs do, because the class
        // is looked up by that name.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /**
     * Each call takes one started activity off the queue and returns null when none is left.
     */
    protected static Intent next() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /**
     * The next screen opened, which must be the one given.
     */
    protected static Intent nextIs(Class<?> screen) {
        Intent intent = next();
        // When nothing was started, the call throws instead of comparing.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void idle(long millis) {
        // This advances the looper clock by millis and runs whatever falls due, and 0 runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until background work has shown its result.
     */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // It tries at most 100 rounds of 20 ms real sleep plus 100 ms of looper time. It returns
        // quietly when time runs out, so the caller's next assertion reports the failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(100);
        }
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    protected static void enterPin(Activity activity, String pin) {
        ((EditText) activity.findViewById(R.id.edtPin)).setText(pin);
        // This taps the submit button after the PIN is set, as a user would.
        click(activity, R.id.tvSubmit);
    }

    /**
     * Draws through the pattern cells given as digits, 1 top left to 9 bottom right.
     */
    protected static void draw(Activity activity, String cells) {
        PatternView view = activity.findViewById(R.id.patternView);
        float x = 0, y = 0;
        for (int i = 0; i < cells.length(); i++) {
            // Uses the same centre formula as PatternView, so every event lands on a dot's centre.
            // With a 300 by 300 view, '5' maps to (150, 150).
            int cell = cells.charAt(i) - '1';
            x = (cell % 3 + 0.5f) * view.getWidth() / 3;
            y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            // The first cell is a down event and the rest are moves, each a separate event tested
            // by the view.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event repeats the last position, and the view reports the pattern then.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    /**
     * The state a finished first run leaves: PIN lock with the given PIN.
     */
    protected static void setupDone(String pin) {
        // These three preference writes stand for a finished first run.
        SharedPrefrencesData.SetStringName(Constant.PIN_PASSWORD, pin);
        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, "PIN");
        SharedPrefrencesData.SetPasswordDone(Constant.SETPASSWORD_DONE, "Done");
    }

    protected static void grantUsageAccessAndOverlay() {
        // Allows usage stats for this app's uid in app ops.
        shadowOf((AppOpsManager) app().getSystemService(AppOpsManager.class))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * Installs an app with a launcher entry, labelled with its package name.
     */
    protected static void installApp(String packageName) {
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = packageName;
        // Registers the package so lookups by name, such as for its label, find it.
        shadowOf(app().getPackageManager()).installPackage(packageInfo);
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = packageName;
        resolveInfo.activityInfo.name = packageName + ".Main";
        resolveInfo.activityInfo.applicationInfo = packageInfo.applicationInfo;
        resolveInfo.nonLocalizedLabel = packageName;
        // A launcher entry makes the app show up in queries for MAIN with the LAUNCHER category.
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
    }
}
