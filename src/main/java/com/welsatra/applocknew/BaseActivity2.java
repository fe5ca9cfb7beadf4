/*
 * Same hook as BaseActivity1 but built on the app's BaseActivity: super.onCreate runs first, then
 * the empty, overridable loadMyAdIds, once per creation.
 */
package com.welsatra.applocknew;

import android.os.Bundle;

import com.welsatra.applocknew.activity.BaseActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class BaseActivity2 extends BaseActivity {
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    String playUrl, showPlayUrl;
    String showPlateForm, nativeAd, intersialAd, bannerAd;

    public String unitId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadMyAdIds();

    }

    public void loadMyAdIds() {


    }
}
