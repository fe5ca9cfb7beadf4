// Stand-in for the Google Mobile Ads SDK (see MobileAds): the error every request gets.
package com.google.android.gms.ads;

public class LoadAdError {
    public String getMessage() {
        return "No fill";
    }
}
