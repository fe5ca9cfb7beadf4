/*
 * Keeps at most one progress dialog for the whole app in a static field, so any screen can hide
 * what another screen showed.
 */
package com.welsatra.applocknew.activity;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * A screen that shows one progress dialog while it loads.
 */
public class BaseLoaderActivity extends BaseActivity {
    private static ProgressDialog progressDialog;

    public static void ShowProgressDialog(Activity activity, String message) {
        hideProgressDialog();
        // Indeterminate and not cancelable, so back cannot close it; only hideProgressDialog does.
        progressDialog = ProgressDialog.show(activity, null, message, true, false);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
