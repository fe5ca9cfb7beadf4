/*
 * Offers buttons to the usage access and overlay settings, raising the lock-skip flag while they
 * are in front and lowering it on every resume. Continue checks both permissions in order and,
 * once both hold, saves every ticked app's package as a locked app, writes two setup markers,
 * opens HomeActivity and finishes.
 */
package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;

import java.util.List;

/**
 * Last step of the setup: usage access and drawing over other apps are granted, and the apps to
 * lock first are ticked; HomeActivity locks them.
 */
public class TopApplicationListActivity extends BaseActivity {
    private ListView lvList;
    /**
     * Same order as the list rows, so row i is apps.get(i).
     */
    private List<ResolveInfo> apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleBar(getString(R.string.select_apps));
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.top_app_message);
        lvList = findViewById(R.id.lvList);
        apps = showLauncherApps(lvList);
        button(R.id.tvFirst, R.string.usage_access, v -> openSettings(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)));
        button(R.id.tvSecond, R.string.overlay_permission, v -> openSettings(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))));
        button(R.id.tvThird, R.string.continue_text, v -> onContinue());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constant.LockScreenShowPermission = false;
    }

    private void openSettings(Intent intent) {
        Constant.LockScreenShowPermission = true;
        startActivity(intent);
    }

    private void onContinue() {
        // Only the first missing permission is reported; nothing is saved until both are granted.
        if (!Constant.isStatAccessPermissionSet(this)) {
            Constant.ShowCustomToast(this, getString(R.string.usage_access_missing));
        } else if (!Constant.CheckMangeOverlayPermissionCheck(this)) {
            Constant.ShowCustomToast(this, getString(R.string.overlay_permission_missing));
        } else {
            for (int i = 0; i < apps.size(); i++) {
                if (lvList.isItemChecked(i)) {
                    String packageName = apps.get(i).activityInfo.packageName;
                    // The package name is both key and value; ticking nothing is allowed and saves
                    // no app.
                    SharedPrefrencesData.SetTopAppLock(packageName, packageName);
                }
            }
            // Both markers are written only after the apps are saved.
            SharedPrefrencesData.SetStringName(Constant.IS_CLICK_TOP_APP, "Done");
            SharedPrefrencesData.SetStringName("MAN", "MAN");
            startActivity(new Intent(this, HomeActivity.class));
            // Finishing keeps back on HomeActivity from returning to the setup.
            finish();
        }
    }
}
