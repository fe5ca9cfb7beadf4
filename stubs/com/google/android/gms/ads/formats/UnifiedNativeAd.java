// Stand-in for the Google Mobile Ads SDK (see MobileAds): a type only, no native ad fills.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
