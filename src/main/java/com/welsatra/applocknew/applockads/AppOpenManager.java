package com.welsatra.applocknew.applockads;

import android.app.Application;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.welsatra.applocknew.R;

/**
 * Fetches an app-open ad for the application; one is kept only when the ad service fills.
 */
public class AppOpenManager {
    private AppOpenAd appOpenAd;

    public AppOpenManager(Application application) {
        AppOpenAd.load(application, application.getString(R.string.app_open_ad_id), new AdRequest.Builder().build(), new AdLoadCallback<AppOpenAd>() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }
}
