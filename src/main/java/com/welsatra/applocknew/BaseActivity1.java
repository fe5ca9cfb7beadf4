/*
 * AppCompatActivity base whose onCreate calls loadMyAdIds after super.onCreate. The hook is empty
 * here, so only an override does work, once per creation.
 */
package com.welsatra.applocknew;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class BaseActivity1 extends AppCompatActivity {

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
