/*
 * Reads and writes lock state in the private "applock_state" preferences file through one shared
 * instance. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.welsatra.applocknew.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Singleton over the app's lock state preferences; init must run before the first use.
 */
public class SpUtil {
    /**
     * The instance is created eagerly, but preferences stays null until init runs. Any getter or
     * putter called earlier throws a NullPointerException.
     */
    private static final SpUtil instance = new SpUtil();
    private SharedPreferences preferences;

    public static SpUtil getInstance() {
        return instance;
    }

    /**
     * Calling init again rebinds to the same file, so values already stored are kept.
     */
    public void init(Context context) {
        preferences = context.getSharedPreferences("applock_state", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
