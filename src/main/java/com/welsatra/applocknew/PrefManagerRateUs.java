/*
 * Keeps a single "IsRateUs" boolean in the private "rateus" preferences file. The constructor
 * opens the file and one editor that every setRateUs call reuses, committing synchronously, and
 * isFirstTimeRateUs returns true until a value is stored.
 */
package com.welsatra.applocknew;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManagerRateUs {

    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;

    // Shared preferences file name
    private static final String PREF_NAME = "rateus";

    private static final String IS_RATE_US = "IsRateUs";

    public PrefManagerRateUs(Context context) {
        this._context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app's uid can read the file.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setRateUs(boolean idFirstTime) {
        editor.putBoolean(IS_RATE_US, idFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeRateUs() {
        return pref.getBoolean(IS_RATE_US, true);
    }

}
