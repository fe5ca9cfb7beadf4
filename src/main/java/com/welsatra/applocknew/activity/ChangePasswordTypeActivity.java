package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.os.Bundle;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;

/**
 * Gets a new PIN or pattern, by the lock type in extra "new"; on success that type becomes the
 * lock type and the staged theme is applied.
 */
public class ChangePasswordTypeActivity extends BaseActivity {
    private String lockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockType = getIntent().getStringExtra("new");
        if (savedInstanceState == null) {
            boolean pattern = lockType.equalsIgnoreCase(getString(R.string.password_type_pattern_lock));
            startActivityForResult(new Intent(this, pattern ? SetPatternActivity.class : SetPasswordActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, lockType);
            SharedPrefrencesData.SetAllPasswordSet(lockType, lockType);
            String tempThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
            if (!tempThemeName.isEmpty()) {
                SharedPrefrencesData.SetThemName(Constant.THEME_NAME, tempThemeName);
            }
        } else {
            // Cancelled: the staged theme is dropped, the applied one stays.
            SharedPrefrencesData.SetTempThemName(Constant.TEMP_THEME_NAME, SharedPrefrencesData.getThemeName(Constant.THEME_NAME));
        }
        finish();
    }
}
