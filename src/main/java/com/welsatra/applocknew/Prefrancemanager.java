/*
 * Reads and writes the app's ad settings and store-link values in the default SharedPreferences
 * through static get/set pairs, each bound to one key from Constant. Every setter opens an editor,
 * stores one value and calls commit(), which writes to disk on the calling thread before
 * returning; the boolean result is discarded. String getters return "" when the key was never
 * written, and the last-interstitial time returns 0.
 */
package com.welsatra.applocknew;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welsatra.applocknew.common.Constant;

public class Prefrancemanager {

    /**
     * Stored under Constant.PREF_SHOW_PLATEFORM_ID; getShowPlateformAd reads the same key back.
     */
    public static void setShowPlateformAd(Context context, String mValue) {

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(Constant.PREF_SHOW_PLATEFORM_ID, mValue)
                .commit();
    }

    public static String getShowPlateformAd(Context context) {

        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Constant.PREF_SHOW_PLATEFORM_ID, "");
    }

    //setting native AD Id
    public static void setNativeAdId(Context context, String mValue) {
        // Each setter fetches the default preferences anew, so no editor or preferences object is
        // cached between calls.
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(Constant.PREF_NATIVE_AD_ID, mValue)
                .commit();
    }

    //getting native AD Id
    public static String getNativeAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Constant.PREF_NATIVE_AD_ID, "");
    }

    //setting interstitial AD Id
    public static void setIntersialAdId(Context context, String mValue) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(Constant.PREF_INTERSIAL_AD_ID, mValue)
                .commit();
    }

    //getting interstitial AD Id
    public static String getIntersialAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Constant.PREF_INTERSIAL_AD_ID, "");
    }

    /**
     * setShowPlay and setPlayUrl write different keys, PREF_SHOW_PLAYURL and PREF_PLAY_URL, and
     * each pairs only with its own getter.
     */
    public static void setShowPlay(Context context, String mValue) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(Constant.PREF_SHOW_PLAYURL, mValue)
                .commit();
    }

    public static String getShowPlay(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Constant.PREF_SHOW_PLAYURL, "");
    }

    public static void setPlayUrl(Context context, String mValue) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(Constant.PREF_PLAY_URL, mValue)
                .commit();
    }

    /**
     * Returns the value written by setPlayUrl, or "" if none was stored.
     */
    public static String getPlauUrl(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Constant.PREF_PLAY_URL, "");
    }


//    setBannerAd ID

    public static void setBannerAdId(Context context, String mValue) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(Constant.PREF_BANNER_AD_ID, mValue)
                .commit();
    }


    public static String getBannerAdId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Constant.PREF_BANNER_AD_ID, "");
    }


    //setting AdMobUnitId
    public static void setAdMobUnitId(Context context, String mValue) {
        // A later call overwrites the previous unit id. Passing null removes the key, per the
        // SharedPreferences editor contract, after which getAdMobUnitId returns "".
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(Constant.PREF_ADMOB_UNIT_ID, mValue)
                .commit();
    }

    //getting AdmobUnitId
    public static String getAdMobUnitId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(Constant.PREF_ADMOB_UNIT_ID, "");
    }


    // store last time show Interstitial ad.
    public static void setLastTimeShowInterstitial(Context context, long time) {
        // The value is stored as given; this class does not fix its unit or base, so callers must
        // read it back in the same unit they wrote.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(Constant.Last_Time_Show_Interstitial, time)
                .commit();
    }

    //get last time show Interstitial ad
    public static long getLastTimeShowInterstitial(Context context) {
        // Returns 0 until setLastTimeShowInterstitial has stored a value.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getLong(Constant.Last_Time_Show_Interstitial, 0);

    }


}
