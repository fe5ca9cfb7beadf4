/*
 * Covers three flows. A selfie requested from SelfiCameraActivity is taken by CamerSelfiService,
 * listed and then deleted. Notifications of an app chosen on the list screen are cancelled and
 * kept as text lines that the kept screen shows and clears. The notification-access screen must
 * answer when access is refused and when it is granted.
 */
package com.welsatra.applocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welsatra.applocknew.activity.HomeActivity;
import com.welsatra.applocknew.activity.ManageListAppNotificationActivity;
import com.welsatra.applocknew.activity.ManageNotificationActivity;
import com.welsatra.applocknew.activity.PermissionActivity;
import com.welsatra.applocknew.activity.SelfiCameraActivity;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.services.CamerSelfiService;
import com.welsatra.applocknew.services.NotificationService;

import org.junit.Test;
import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

public class SelfieAndNotificationTest extends Screens {

    @Test
    public void selfieIsTakenListedAndDeleted() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers one front camera at id 0, so the service's search finds it.
        ShadowCamera.addCameraInfo(0, front);
        ActivityController<SelfiCameraActivity> controller = Robolectric.buildActivity(SelfiCameraActivity.class).setup();
        SelfiCameraActivity selfies = controller.get();
        // With no pictures, the empty view shows first.
        waitUntil(() -> selfies.findViewById(R.id.llEmpty).getVisibility() == View.VISIBLE);
        click(selfies, R.id.tvTakeSelfie);
        // The take button only starts the service, and the test reads that request from the shadow
        // application.
        Intent take = shadowOf(app()).getNextStartedService();
        assertTrue(take.getBooleanExtra("Front_Request", false));
        // create and startCommand run onStartCommand with the button's intent, so the front camera
        // takes the picture.
        Robolectric.buildService(CamerSelfiService.class, take).create().startCommand(0, 1);

        // Pausing and resuming makes the screen read its folder again.
        controller.pause().resume();
        RecyclerView list = selfies.findViewById(R.id.rvSelfiList);
        waitUntil(() -> list.getAdapter() != null && list.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());

        click(selfies, R.id.tvDeletePhoto);
        // The delete button asks first, and the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(View.VISIBLE, selfies.findViewById(R.id.llEmpty).getVisibility());
        // Deleting removes the selfie folder itself, not just the file.
        assertFalse(new File(selfies.FilePathSelfie()).exists());
    }

    /**
     * The shadow makes the notification active and returns its key. onNotificationPosted is then
     * called by hand with the matching entry.
     */
    private static void post(NotificationService service, String packageName, String title) {
        // "c" is the channel id the builder needs.
        Notification notification = new Notification.Builder(app(), "c").setContentTitle(title).setContentText("text").build();
        String key = shadowOf(service).addActiveNotification(packageName, 1, notification);
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
            }
        }
    }

    @Test
    public void chosenAppsNotificationsAreHiddenAndListed() throws Exception {
        installApp("com.example.chat");
        installApp("com.example.mail");
        ListView apps = start(ManageListAppNotificationActivity.class).findViewById(R.id.lvList);
        // The assertions below show that row 0 is the chat app, which is the one chosen.
        apps.performItemClick(null, 0, 0);
        assertTrue(apps.isItemChecked(0));

        NotificationService service = Robolectric.setupService(NotificationService.class);
        post(service, "com.example.chat", "Secret");
        post(service, "com.example.mail", "Invoice");
        // Only the chat notification was hidden, so only mail's stays active.
        assertEquals(1, service.getActiveNotifications().length);
        assertEquals("com.example.mail", service.getActiveNotifications()[0].getPackageName());

        ManageNotificationActivity kept = start(ManageNotificationActivity.class);
        ListView list = kept.findViewById(R.id.lvList);
        assertEquals(1, list.getAdapter().getCount());
        // The kept line has the form label, colon, title, dash, text, and the label here is the
        // package name set by installApp.
        assertEquals("com.example.chat: Secret - text", list.getAdapter().getItem(0));
        // The first button clears the kept lines, leaving the list empty.
        click(kept, R.id.tvFirst);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void notificationAccessAnswersBothWays() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        // Without notification access, this menu item opens the permission screen first.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_notification));
        Intent ask = nextIs(PermissionActivity.class);
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, ask).setup();
        PermissionActivity permission = controller.get();
        click(permission, R.id.tvFirst);
        // The first button sends the user to the system listener settings.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, next().getAction());
        // The flag is set so that the app's own lock screen stays away when the user comes back
        // from settings.
        assertTrue(Constant.LockScreenShowPermission);
        // Returning without access leaves the permission screen open.
        controller.pause().resume();
        assertFalse(permission.isFinishing());
        permission.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permission).getResultCode());

        // Listing the service's component in this secure setting is how access counts as granted.
        Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app(), NotificationService.class).flattenToString());
        controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        // With access already granted, a new permission screen finishes at once with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertTrue(controller.get().isFinishing());
        // Handing that result to home makes it open the app list for notifications.
        shadowOf(home).receiveResult(ask, Activity.RESULT_OK, null);
        nextIs(ManageListAppNotificationActivity.class);
    }
}
