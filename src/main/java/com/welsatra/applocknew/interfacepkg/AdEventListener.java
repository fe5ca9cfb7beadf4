/*
 * Reports an ad's outcome: loaded with the ad object, a load error message, or closing.
 */
package com.welsatra.applocknew.interfacepkg;

public interface AdEventListener {
    void onAdLoaded(Object ad);

    void onLoadError(String error);

    void onAdClosed();
}
