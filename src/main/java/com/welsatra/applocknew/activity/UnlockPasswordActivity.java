package com.welsatra.applocknew.activity;

import android.content.Intent;

import com.welsatra.applocknew.AppLockApplication;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.services.LockService;

/**
 * Asks for the PIN in front of a locked app (lock_package_name). For the app itself
 * (lock_from = "lock_from_finish") back leaves the app; for another app back goes home, and the
 * right PIN lets that app through until another app comes to the front.
 */
public class UnlockPasswordActivity extends SetPasswordActivity {

    private boolean isFromApp() {
        return "lock_from_finish".equals(getIntent().getStringExtra("lock_from"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFromApp()) {
            Constant.LockScreenShowPermission = false;
        }
    }

    @Override
    protected void onCodeEntered(String code) {
        if (!code.equals(SharedPrefrencesData.getStringName(passwordKey()))) {
            refuse(R.string.wrong_password);
            return;
        }
        if (!isFromApp()) {
            LockService.unlockedPackage = getIntent().getStringExtra("lock_package_name");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (isFromApp()) {
            AppLockApplication.getApp().clearAllActivity();
        } else {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        finish();
    }
}
