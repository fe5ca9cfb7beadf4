/*
 * Hides the soft keyboard from the window that holds the given view; the view must be attached,
 * since its window token names that window.
 */
package com.welsatra.applocknew.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class myUttils {
    public static void hideKeyBoard(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
