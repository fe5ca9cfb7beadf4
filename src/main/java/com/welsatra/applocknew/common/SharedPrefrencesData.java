package com.welsatra.applocknew.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsatra.applocknew.AppLockApplication;

/**
 * Static string and boolean settings in one private preferences file; string getters answer ""
 * while a key is unset.
 */
public class SharedPrefrencesData {

    private static SharedPreferences preferences() {
        return AppLockApplication.getAppContext().getSharedPreferences("applock_data", Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return preferences().getString(key, "");
    }

    private static void set(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static String getStringName(String key) {
        return get(key);
    }

    public static void SetStringName(String key, String value) {
        set(key, value);
    }

    public static String getPasswordDone(String key) {
        return get(key);
    }

    public static void SetPasswordDone(String key, String value) {
        set(key, value);
    }

    public static String getPasswordType(String key) {
        return get(key);
    }

    public static void SetPasswordType(String key, String value) {
        set(key, value);
    }

    public static String getThemeName(String key) {
        return get(key);
    }

    public static void SetThemName(String key, String value) {
        set(key, value);
    }

    public static String getTempThemeName(String key) {
        return get(key);
    }

    public static void SetTempThemName(String key, String value) {
        set(key, value);
    }

    /**
     * A lock type counts as set up when its own name is stored under it.
     */
    public static String getAllPasswordSet(String key) {
        return get(key);
    }

    public static void SetAllPasswordSet(String key, String value) {
        set(key, value);
    }

    /**
     * A package picked on the top-app screen, kept until HomeActivity has locked it.
     */
    public static String GetTopAppLock(String packageName) {
        return get("top_app_" + packageName);
    }

    public static void SetTopAppLock(String packageName, String value) {
        set("top_app_" + packageName, value);
    }

    public static void setBoolenValueSetting(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
