/*
 * Checks two things: the home list of launcher apps, whose lock checkboxes are saved through
 * CommLockInfoManager and read back on restart, and LockService. LockService is fed fake
 * foreground events and must open the unlock screen only for a locked app while the lock is on. It
 * must also let an app through again until another app comes to the front.
 */
package com.welsatra.applocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.activity.HomeActivity;
import com.welsatra.applocknew.activity.UnlockPasswordActivity;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.db.CommLockInfoManager;
import com.welsatra.applocknew.services.LockService;
import com.welsatra.applocknew.utils.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeAndLockServiceTest extends Screens {

    /**
     * Waits until the adapter holds more than position rows, then idles so the row views exist
     * before the checkbox is read.
     */
    private static CheckBox lockToggle(HomeActivity home, int position) throws InterruptedException {
        RecyclerView appList = home.findViewById(R.id.appList);
        waitUntil(() -> appList.getAdapter() != null && appList.getAdapter().getItemCount() > position);
        idle(0);
        return appList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cbCheck);
    }

    @Test
    public void homeListsLauncherAppsAndKeepsTheirLockAcrossRestarts() throws Exception {
        installApp("com.example.mail");
        installApp("com.example.notes");
        HomeActivity home = start(HomeActivity.class);
        // The assertions below show that row 1 here is the notes app and row 0 the mail app.
        CheckBox toggle = lockToggle(home, 1);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(new CommLockInfoManager(app()).isLockedPackageName("com.example.notes"));

        // This clears the static list the home screen keeps, so the second screen starts from an
        // empty list. Its checked state must then come from the store.
        Constant.listFirstTimeGet.clear();
        home = start(HomeActivity.class);
        assertTrue(lockToggle(home, 1).isChecked());
        assertFalse(lockToggle(home, 0).isChecked());
        lockToggle(home, 1).performClick();
        assertFalse(new CommLockInfoManager(app()).isLockedPackageName("com.example.notes"));

        // The mail app is removed both as a package and as a launcher entry, and a new app is
        // installed before the next start. The restarted screen must add the photos app to the
        // store.
        shadowOf(app().getPackageManager()).removePackage("com.example.mail");
        shadowOf(app().getPackageManager()).removeResolveInfosForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.example.mail");
        installApp("com.example.photos");
        Constant.listFirstTimeGet.clear();
        start(HomeActivity.class);
        assertTrue(new CommLockInfoManager(app()).getAllCommLockInfos().stream().anyMatch(info -> info.getPackageName().equals("com.example.photos")));
    }

    /**
     * Events start 30 seconds in the past, inside the one-minute window LockService queries. Each
     * call adds 10 ms, so the newest event is always last.
     */
    private long eventTime = System.currentTimeMillis() - 30000;

    private void toFront(String packageName) {
        UsageStatsManager manager = app().getSystemService(UsageStatsManager.class);
        shadowOf(manager).addEvent(packageName, eventTime += 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // Idling 600 ms passes the 500 ms check interval, so at least one check sees the new
        // event.
        idle(600);
    }

    @Test
    public void serviceLocksALockedAppUntilUnlockedAndAgainAfterAnotherApp() throws Exception {
        setupDone("1234");
        installApp("com.example.mail");
        installApp("com.example.notes");
        CommLockInfoManager lockInfo = new CommLockInfoManager(app());
        lockInfo.instanceCommLockInfoTable(app().getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        lockInfo.lockCommApplication("com.example.mail");
        Robolectric.buildService(LockService.class).create();

        toFront("com.example.mail");
        assertNull("the lock is off", next());
        // The assertion at the end of this test shows the lock state is stored as true.
        Constant.EnableLock();
        toFront("com.example.notes");
        assertNull("not locked", next());
        toFront("com.example.mail");
        // The mail app is locked and the lock is now on, so a change of foreground app to mail
        // opens the PIN screen.
        Intent intent = nextIs(UnlockPasswordActivity.class);
        assertEquals("com.example.mail", intent.getStringExtra("lock_package_name"));
        assertFalse("lock_from_finish".equals(intent.getStringExtra("lock_from")));

        // A correct PIN on a screen opened from the service records mail as the unlocked package.
        enterPin(start(intent), "1234");
        assertNull("no second lock from the app itself", next());
        // The app's own package in front leaves unlockedPackage set. This is why mail can come
        // back without a lock.
        toFront(app().getPackageName());
        toFront("com.example.mail");
        assertNull("just unlocked", next());
        // Another app coming to the front clears unlockedPackage, so mail is locked again on its
        // next visit.
        toFront("com.example.notes");
        toFront("com.example.mail");
        nextIs(UnlockPasswordActivity.class);
        assertTrue(SpUtil.getInstance().getBoolean("app_lock_state", false));
    }
}
