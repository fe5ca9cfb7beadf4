/*
 * Checks where SplashActivity routes in three setup states: a first run, a stored password without
 * granted permissions, and a finished setup with the play flag set to "1". Each test prepares
 * preferences, starts the splash screen and asserts the started screens in order through the
 * helpers of Screens.
 */
package com.welsatra.applocknew;

import static org.junit.Assert.assertNull;

import com.welsatra.applocknew.activity.HomeActivity;
import com.welsatra.applocknew.activity.SetPasswordActivity;
import com.welsatra.applocknew.activity.SplashActivity;
import com.welsatra.applocknew.activity.TopApplicationListActivity;
import com.welsatra.applocknew.activity.UnlockPasswordActivity;
import com.welsatra.applocknew.activity.UpdateActivity;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;

import org.junit.Test;

public class StartTest extends Screens {

    @Test
    public void firstRunOpensSetPasswordAfterThreeSeconds() {
        start(SplashActivity.class);
        // Nothing has started after 2000 ms, and a screen has started after 1000 ms more, so the
        // route fires between two and three seconds.
        idle(2000);
        assertNull(next());
        idle(1000);
        nextIs(SetPasswordActivity.class);
    }

    @Test
    public void passwordDoneWithoutPermissionsOpensTopApplications() {
        setupDone("1234");
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        start(SplashActivity.class);
        // The newest screen comes first: the app's own lock opens over the route.
        nextIs(UnlockPasswordActivity.class);
        // The route itself, reached because usage access and overlay were never granted.
        nextIs(TopApplicationListActivity.class);
    }

    @Test
    public void setupCompleteOpensHomeWithTheUpdatePromptOnTop() {
        setupDone("1234");
        grantUsageAccessAndOverlay();
        SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
        // Compared with the test above, granting usage access and overlay and setting the play
        // flag to "1" change the route from TopApplicationListActivity to UpdateActivity and then
        // HomeActivity.
        Prefrancemanager.setShowPlay(app(), "1");
        start(SplashActivity.class);
        nextIs(UnlockPasswordActivity.class);
        nextIs(UpdateActivity.class);
        nextIs(HomeActivity.class);
    }
}
