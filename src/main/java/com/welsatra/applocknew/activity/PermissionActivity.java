/*
 * Finishes with RESULT_OK as soon as a resume finds the notification service running, including
 * the first resume, so with access already on it closes at once; otherwise it waits on this
 * screen.
 */
package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;

/**
 * Sends the user to the notification access settings; back here with the access on, it returns
 * RESULT_OK.
 */
public class PermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleBar(getString(R.string.notification_lock));
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.notification_permission_message);
        button(R.id.tvFirst, R.string.open_settings, v -> {
            // Raised before leaving so the app's own lock stays away while the system settings are
            // in front; onResume lowers it on return.
            Constant.LockScreenShowPermission = true;
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.LockScreenShowPermission = false;
        if (Constant.isNotificationServiceRunning(this)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
