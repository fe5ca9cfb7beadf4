/*
 * Decides which screen to open at launch from stored setup state. When the password-setup flag
 * reads "Done", InitComponant routes straight to HomeActivity (with UpdateActivity above it in one
 * case) or to TopApplicationListActivity, using permission checks, a stored "MAN" marker, the
 * top-app click flag and the show-play preference, and finishes the splash. Otherwise it fades in
 * the logo, may start LockService, and after a three-second delay opens SetPasswordActivity. An
 * interstitial ad load is requested in onCreate before any of this routing runs.
 */
package com.welsatra.applocknew.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsatra.applocknew.BaseActivity1;
import com.welsatra.applocknew.Prefrancemanager;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.applockads.AdmobAdManager;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.services.BackgroundManager;
import com.welsatra.applocknew.services.LockService;
import com.welsatra.applocknew.utils.SpUtil;

public class SplashActivity extends BaseActivity1 {
    private LinearLayout llLogo;
    private ImageView ivLogo;
    private TextView tvAppName;
    private Activity activity;
    public AsyncTask mMyTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        setContentView(R.layout.activity_splash);
        // The splash flag is set on the instance returned by getInstance before the interstitial
        // is requested through that same call.
        AdmobAdManager.getInstance(SplashActivity.this).isFromSplash = true;
        AdmobAdManager.getInstance(SplashActivity.this).loadInterstitialAd(this,getString(R.string.interstitial_ad_id));
        activity = this;
        InitComponant();
    }

    private void InitComponant() {
        // Only the text "Done" (case ignored) counts as finished setup; any other stored value,
        // including empty, takes the first-run branch at the bottom.
        if (SharedPrefrencesData.getPasswordDone(Constant.SETPASSWORD_DONE).equalsIgnoreCase("Done")) {
            // On API 21 and later the route also depends on usage-access and overlay permissions;
            // older versions skip those checks and the marker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String IsMan = SharedPrefrencesData.getStringName("MAN");
                // On any manufacturer other than the one named here, the "MAN" marker is written
                // and reread if it was empty, so the later check passes; on that manufacturer the
                // stored value is used as is, and an empty one sends the user to
                // TopApplicationListActivity.
                if (!android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    SharedPrefrencesData.SetStringName("MAN", "MAN");
                    if (IsMan.equalsIgnoreCase("")) {
                        IsMan = SharedPrefrencesData.getStringName("MAN");
                    }
                }
                // All three conditions must hold to reach the home flow; failing any one opens
                // TopApplicationListActivity instead.
                if (Constant.isStatAccessPermissionSet(activity) && Constant.CheckMangeOverlayPermissionCheck(activity) && IsMan.equalsIgnoreCase("MAN")) {
                    if (SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP).equalsIgnoreCase("Done")) {
                        // A show-play value of "1" opens UpdateActivity after HomeActivity, so it
                        // sits above home in the back stack; any other value, empty included,
                        // opens HomeActivity alone.
                        if (!Prefrancemanager.getShowPlay(this).equals("")) {
                            startActivity(new Intent(this, HomeActivity.class));
                            if(!Prefrancemanager.getShowPlay(this).equals("1")){

                            }
                            else {
                                startActivity(new Intent(this, UpdateActivity.class));
                            }
                            finish();
                        }else {
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(activity, TopApplicationListActivity.class));
                        finish();
                    }
                } else {
                    startActivity(new Intent(activity, TopApplicationListActivity.class));
                    finish();
                }
            }
             else {
                // Below API 21 only the top-app click flag decides between the home flow and
                // TopApplicationListActivity, with the same show-play rule for UpdateActivity.
                if (SharedPrefrencesData.getStringName(Constant.IS_CLICK_TOP_APP).equalsIgnoreCase("Done")) {
                    if(!Prefrancemanager.getShowPlay(this).equals("")){
                        if(!Prefrancemanager.getShowPlay(this).equals("")){
                            startActivity(new Intent(this, HomeActivity.class));
                            if(Prefrancemanager.getShowPlay(this).equals("1")){
                                startActivity(new Intent(this, UpdateActivity.class));
                            }
                            finish();
                        }else {
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        }
                        finish();
                    }
                    else {
                        if(!Prefrancemanager.getShowPlay(this).equals("")){
                            startActivity(new Intent(this, HomeActivity.class));
                            if(Prefrancemanager.getShowPlay(this).equals("1")){
                                startActivity(new Intent(this, UpdateActivity.class));
                            }
                            finish();
                        }else {
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        }

                        finish();
                    }
                    finish();
                } else {
                    startActivity(new Intent(activity, TopApplicationListActivity.class));
                    finish();
                }
            }
        } else {
            // Views are looked up only in this first-run branch, because only it shows and
            // animates the logo.
            ivLogo = findViewById(R.id.ivLogo);
            tvAppName = findViewById(R.id.tvAppName);
            llLogo = findViewById(R.id.llLogo);
            // When the stored "app_lock_state" flag is true the lock service is started through
            // BackgroundManager; the default false starts nothing.
            if(SpUtil.getInstance().getBoolean("app_lock_state" ,false)){
                BackgroundManager.getInstance().init(this).startService(LockService.class);

            }
            Log.e("Sev",SpUtil.getInstance().getBoolean("app_lock_state" ,false)+"");

            android.view.animation.Animation animation = Constant.AnimationFadIn(activity);
            llLogo.startAnimation(animation);
            // The listener only clears the animation when it ends; start and repeat need no
            // action.
            animation.setAnimationListener(new android.view.animation.Animation.AnimationListener() {
                @Override
                public void onAnimationStart(android.view.animation.Animation animation) {

                }

                @Override
                public void onAnimationEnd(android.view.animation.Animation animation) {
                    llLogo.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(android.view.animation.Animation animation) {

                }
            });

            // Called right after the animation starts, so the three-second delay runs alongside
            // the fade rather than after it.
            CallNextScreen();
        }
    }

    private void CallNextScreen() {
        // The Handler is created on the thread running onCreate; after 3000 ms the runnable opens
        // SetPasswordActivity and finishes the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this.activity,SetPasswordActivity.class));
                SplashActivity.this.finish();
            }
        }, 3000);

    }
}
