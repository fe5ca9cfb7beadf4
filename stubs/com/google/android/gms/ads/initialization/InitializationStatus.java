// Stand-in for the Google Mobile Ads SDK (see MobileAds): a type only.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
