package com.welsatra.applocknew.utils;

public class AppUtils {
    /**
     * Whether an app-open ad may show; screens turn it off while their interstitial is up.
     */
    public static boolean SHOW_OPEN_ADS = true;
}
