package com.welsatra.applocknew.activity;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.services.NotificationService;

import java.util.List;

/**
 * The apps whose notifications are hidden; a tick is saved at once.
 */
public class ManageListAppNotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleBar(getString(R.string.notification_apps));
        ListView lvList = findViewById(R.id.lvList);
        List<ResolveInfo> apps = showLauncherApps(lvList);
        for (int i = 0; i < apps.size(); i++) {
            lvList.setItemChecked(i, NotificationService.isHidden(apps.get(i).activityInfo.packageName));
        }
        lvList.setOnItemClickListener((parent, view, position, id) ->
                NotificationService.setHidden(apps.get(position).activityInfo.packageName, lvList.isItemChecked(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the notification access settings: the app's own lock shows again from now on.
        Constant.LockScreenShowPermission = false;
    }
}
