/*
 * Has no layout: it requests the permissions on creation and finishes in the result callback with
 * RESULT_OK or RESULT_CANCELED.
 */
package com.welsatra.applocknew.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.welsatra.applocknew.common.Constant;

/**
 * Asks for storage and camera; RESULT_OK when one of them is granted, as HomeActivity's selfie
 * entry checks (its vault entries also check storage).
 */
public class PermissionRuntimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Raised while the system dialog is in front and lowered only on a full refusal; with any
        // grant it stays up past finish.
        Constant.LockScreenShowPermission = true;
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = false;
        for (int result : grantResults) {
            // ORs the results: granting camera alone out of the three gives RESULT_OK, while an
            // empty array, as from an interrupted request, gives RESULT_CANCELED.
            granted |= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            Constant.LockScreenShowPermission = false;
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
