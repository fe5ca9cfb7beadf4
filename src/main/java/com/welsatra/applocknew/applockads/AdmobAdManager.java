/*
 * Wraps the mobile ads SDK behind one shared instance. Interstitial requests are thinned by a call
 * counter shared by every caller and ad unit. A skipped or failed request calls the
 * OnAdClosedListener at once, so the caller's flow carries on. Banners are placed into a given
 * container and reported through AdEventListener.
 */
package com.welsatra.applocknew.applockads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welsatra.applocknew.interfacepkg.AdEventListener;

/**
 * Asks the ad service for interstitials and banners. When no ad comes, callers go on as after a
 * closed ad.
 */
public class AdmobAdManager {
    private static AdmobAdManager instance;
    public boolean isFromSplash = false;
    private int interstitialCalls = 0;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    /**
     * The context is not used; the first call creates the instance and later calls return it.
     */
    public static AdmobAdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdmobAdManager();
        }
        return instance;
    }

    public void loadInterstitialAd(Activity activity, String adUnitId) {
        // An everyNth of 1 makes every call request an ad; the listener clears isFromSplash.
        loadInterstitialAd(activity, adUnitId, 1, () -> isFromSplash = false);
    }

    /**
     * Asks for an ad on every n-th call only; every other call closes at once.
     */
    public void loadInterstitialAd(Activity activity, String adUnitId, int everyNth, OnAdClosedListener listener) {
        // The pre-increment counts this call first. With everyNth 3, calls 1 and 2 close at once
        // and call 3 requests an ad. everyNth must be positive, because 0 makes the modulo throw.
        if (++interstitialCalls % everyNth != 0) {
            listener.onAdClosed();
            return;
        }
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onAdClosed();
            }
        });
    }

    public void LoadAdaptiveBanner(Activity activity, RelativeLayout container, String adUnitId, AdEventListener listener) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new AdLoadCallback<AdView>() {
            @Override
            public void onAdLoaded(AdView ad) {
                // Clearing the container first keeps only one banner in it when a banner loads
                // again.
                container.removeAllViews();
                container.addView(ad);
                listener.onAdLoaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                listener.onLoadError(error.getMessage());
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
