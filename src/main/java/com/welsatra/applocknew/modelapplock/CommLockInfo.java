/*
 * Pairs a package name with its lock state as read from the lock table, plus display data attached
 * later.
 */
package com.welsatra.applocknew.modelapplock;

import android.content.pm.ApplicationInfo;

/**
 * One launcher app in the lock table.
 */
public class CommLockInfo {
    private final String packageName;
    private boolean locked;
    /**
     * It has no setter, so it stays false.
     */
    private boolean sysApp;
    /**
     * Starts as an empty string, so a row's subtitle is never null.
     */
    private String topTitle = "";
    /**
     * Null until setAppInfo is called; MainAdapter then skips the icon and label.
     */
    private ApplicationInfo appInfo;

    public CommLockInfo(String packageName, boolean locked) {
        this.packageName = packageName;
        this.locked = locked;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSysApp() {
        return sysApp;
    }

    public String getTopTitle() {
        return topTitle;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}
