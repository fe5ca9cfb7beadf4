/*
 * Walks the screens of the first run and of locking. The first run sets a PIN twice, answers the
 * security question, then picks top apps once the overlay and usage permissions are given, after
 * which home locks the chosen app. It also checks PIN rules, the app's own lock when a screen
 * starts, the unlock screen opened by the service, and setting and using a pattern.
 */
package com.welsatra.applocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatra.applocknew.activity.AboutUs;
import com.welsatra.applocknew.activity.HomeActivity;
import com.welsatra.applocknew.activity.SecurityQuestionActivity;
import com.welsatra.applocknew.activity.SetPasswordActivity;
import com.welsatra.applocknew.activity.SetPatternActivity;
import com.welsatra.applocknew.activity.TopApplicationListActivity;
import com.welsatra.applocknew.activity.UnlockPasswordActivity;
import com.welsatra.applocknew.activity.UnlockPatternActivity;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.db.CommLockInfoManager;
import com.welsatra.applocknew.services.LockService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SetupAndLockTest extends Screens {

    @Test
    public void firstRunSetsPinQuestionAndTopAppsThenHomeLocksThem() throws Exception {
        installApp("com.example.mail");
        SetPasswordActivity setPassword = start(SetPasswordActivity.class);
        // The first entry sets the PIN, and the second must match it.
        enterPin(setPassword, "1234");
        enterPin(setPassword, "1234");
        Intent intent = nextIs(SecurityQuestionActivity.class);
        // The extra tells the question screen it was opened from setup.
        assertEquals("SetPasswordConfirmActivity", intent.getStringExtra(Constant.SEQURITY_CHECK_FROM));
        assertEquals("PIN", SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE));

        Activity question = start(intent);
        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Blue");
        click(question, R.id.tvSubmit);
        assertEquals("Done", SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE));

        Activity topApps = start(nextIs(TopApplicationListActivity.class));
        ((ListView) topApps.findViewById(R.id.lvList)).setItemChecked(0, true);
        // Without overlay and usage access, the button only shows a toast and opens nothing.
        click(topApps, R.id.tvThird);
        assertEquals(app().getString(R.string.overlay_permission_missing), ShadowToast.getTextOfLatestToast());
        assertNull(next());
        grantUsageAccessAndOverlay();
        // The same click succeeds once both permissions are granted.
        click(topApps, R.id.tvThird);
        assertEquals("Done", SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP));

        start(nextIs(HomeActivity.class));
        CommLockInfoManager lockInfo = new CommLockInfoManager(app());
        // The locking finishes in background work, so the test waits for the store.
        waitUntil(() -> lockInfo.isLockedPackageName("com.example.mail"));
        assertTrue(lockInfo.isLockedPackageName("com.example.mail"));
    }

    @Test
    public void pinEntryRefusesShortAndMismatchedPins() {
        SetPasswordActivity setPassword = start(SetPasswordActivity.class);
        // Two digits are refused as too short.
        enterPin(setPassword, "12");
        assertEquals(app().getString(R.string.too_short), ShadowToast.getTextOfLatestToast());
        enterPin(setPassword, "1234");
        enterPin(setPassword, "4321");
        // A mismatch shows a toast and returns to the first step, as the message text checks.
        assertEquals(app().getString(R.string.not_match), ShadowToast.getTextOfLatestToast());
        assertEquals(app().getString(R.string.enter_pin), ((TextView) setPassword.findViewById(R.id.tvMessage)).getText());
        // This "4321" now counts as a new first entry, so nothing is started and no PIN is stored.
        enterPin(setPassword, "4321");
        assertNull(next());
        assertEquals("", SharedPrefrencesData.getStringName(Constant.PIN_PASSWORD));
    }

    @Test
    public void appsOwnLockOnReturnToForeground() throws Exception {
        setupDone("1234");
        AboutUs about = start(AboutUs.class);
        // With setup done, opening a screen of the app brings up its own PIN lock, marked
        // lock_from_finish.
        Intent intent = nextIs(UnlockPasswordActivity.class);
        assertEquals("lock_from_finish", intent.getStringExtra("lock_from"));
        UnlockPasswordActivity unlock = start(intent);
        // A wrong PIN keeps the lock screen and empties the field.
        enterPin(unlock, "9999");
        assertFalse(unlock.isFinishing());
        assertEquals("", ((EditText) unlock.findViewById(R.id.edtPin)).getText().toString());
        enterPin(unlock, "1234");
        assertTrue(unlock.isFinishing());

        UnlockPasswordActivity other = start(intent);
        unlock = start(intent);
        // Back on a lock_from_finish unlock screen finishes the app screen behind it. The earlier
        // unlock screen stays.
        unlock.onBackPressed();
        assertTrue(about.isFinishing());
        assertFalse(other.isFinishing());
    }

    @Test
    public void serviceUnlockLetsThePackageThroughAndBackGoesHome() {
        setupDone("1234");
        Intent intent = new Intent(app(), UnlockPasswordActivity.class).putExtra("lock_package_name", "com.example.mail").putExtra("lock_from", "lock_from_service");
        // A correct PIN on a lock_from_service screen records the package in LockService.
        enterPin(start(UnlockPasswordActivity.class, intent), "1234");
        assertEquals("com.example.mail", LockService.unlockedPackage);
        // This discards the screen started after the correct PIN, so the next check sees only what
        // back starts.
        next();
        start(UnlockPasswordActivity.class, intent).onBackPressed();
        // Back on a service unlock screen sends the user to the home launcher.
        assertTrue(next().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void patternIsSetTwiceAndUnlocks() {
        SetPatternActivity setPattern = start(SetPatternActivity.class);
        // Three dots are refused as too short.
        draw(setPattern, "123");
        assertEquals(app().getString(R.string.too_short), ShadowToast.getTextOfLatestToast());
        draw(setPattern, "14789");
        draw(setPattern, "14789");
        // Drawing the same five dots twice saves the pattern and returns RESULT_OK with a "DONE"
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(setPattern).getResultCode());
        assertEquals("DONE", shadowOf(setPattern).getResultIntent().getStringExtra("DONE"));
        assertEquals("14789", SharedPrefrencesData.getStringName(Constant.PATTERN_PASSWORD));

        UnlockPatternActivity unlock = start(UnlockPatternActivity.class, new Intent().putExtra("lock_from", "lock_from_finish"));
        // A pattern that is one dot short fails, and the unlock screen stays open.
        draw(unlock, "1478");
        assertFalse(unlock.isFinishing());
        draw(unlock, "14789");
        assertTrue(unlock.isFinishing());
    }
}
