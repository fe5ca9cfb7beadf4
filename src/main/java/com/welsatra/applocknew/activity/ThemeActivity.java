/*
 * Shows the theme images bundled under assets/themes in a three-column grid and lets the user
 * preview and apply one. InitComponant builds the ThemModel list and marks the stored theme
 * selected; ClickTheme, called back by ThemeAdapter, records Position and opens the preview layer.
 * The apply button runs CallApplyPress, which may first route through SetPatternActivity, whose
 * result comes back through onActivityResult. CallSetDone then records the choice: with key "new"
 * it stores only a temporary theme and passes the derived lock type to ChangePasswordTypeActivity,
 * otherwise it saves theme and lock type directly.
 */
package com.welsatra.applocknew.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welsatra.applocknew.AppLockApplication;
import com.welsatra.applocknew.Prefrancemanager;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.adapter.ThemeAdapter;
import com.welsatra.applocknew.applockads.AdmobAdManager;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.model.ThemModel;
import com.welsatra.applocknew.utils.AppUtils;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ThemeActivity extends BaseActivity implements ThemeAdapter.SetThem, View.OnClickListener {
    private ImageView ivBack;
    /**
     * Index into themModels of the previewed theme; set in ClickTheme and read by every apply
     * step, 0 until a theme is tapped.
     */
    private int Position = 0;
    private TextView tvTitle, tvThemeAppliedOrApply;
    private RecyclerView rvTheme;
    private ThemeAdapter themeAdapter;
    /**
     * Derived from the selected model's index in CallSetDone: indices 0 to 3 give pin lock, any
     * other index gives pattern lock.
     */
    private String LockType;
    private ArrayList<ThemModel> themModels;
    private LinearLayout llDisplaySingleTheme;
    private ImageView ivClose, ivThemeBg;
    /**
     * Read from the launching intent; the value "new" switches CallSetDone to the temporary-theme
     * flow.
     */
    String key = "";
    /**
     * Request code for SetPatternActivity, matched in onActivityResult.
     */
    private int BACk_CODE_LOCK_TYPE = 100;
    private Activity activity;
    private String showPlateformAd;
    private UnifiedNativeAd nativeAd;
    private AdmobAdManager admobAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Open ads are switched off while this screen loads and turned back on by either
        // interstitial callback below.
        AppUtils.SHOW_OPEN_ADS=false;
        setContentView(R.layout.activity_theme);
        admobAdManager = AdmobAdManager.getInstance(ThemeActivity.this);
        activity = this;
        // THEME_COUNT is a one-shot flag: the first visit passes 1 to loadInterstitialAd and
        // clears it, later visits pass 6.
        if(AppLockApplication.THEME_COUNT){
            admobAdManager.loadInterstitialAd(this, getResources().getString(R.string.interstitial_ad_id), 1, () -> AppUtils.SHOW_OPEN_ADS=true);
            AppLockApplication.THEME_COUNT=false;
        }else {
            admobAdManager.loadInterstitialAd(this,getResources().getString(R.string.interstitial_ad_id),6,() -> AppUtils.SHOW_OPEN_ADS = true);
        }
        InitTollBar();
        InitComponant();
    }

    private void InitComponant() {
        themModels = new ArrayList<>();
        rvTheme = findViewById(R.id.rvTheme);
        llDisplaySingleTheme = findViewById(R.id.llDisplaySingleTheme);
        ivClose = findViewById(R.id.ivClose);
        ivThemeBg = findViewById(R.id.ivThemeBg);
        tvThemeAppliedOrApply = findViewById(R.id.tvThemeAppliedOrApply);
        // The launching intent must carry extras with "key", since key is compared with "new" in
        // CallSetDone.
        key = getIntent().getExtras().getString("key");
        showPlateformAd = Prefrancemanager.getShowPlateformAd(this);
        activity = this;
        ivClose.setOnClickListener(this);
        tvThemeAppliedOrApply.setOnClickListener(this);
        Constant.RecyclerViewGridLayout(activity, rvTheme, 3);
        String ThemeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        // An empty stored name is replaced by "theme0", so a default theme is marked selected on
        // first use.
        if (ThemeName.equalsIgnoreCase("")) {
            SharedPrefrencesData.SetThemName(Constant.THEME_NAME, "theme0");
            ThemeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        }
        try {
            // Each asset file becomes one model named by the file name without its extension, e.g.
            // "theme3.png" becomes "theme3"; the order returned by list() fixes each model's
            // index, which CallSetDone uses to pick the lock type.
            String[] strings = getAssets().list("themes");
            for (int i = 0; i < strings.length; i++) {
                String file = strings[i];
                InputStream inputStream = getAssets().open("themes/" + file);
                String FileName = file.substring(0, file.lastIndexOf("."));
                Log.e("FileName", FileName);
                Drawable drawable = Drawable.createFromStream(inputStream, null);
                inputStream.close();
                boolean IsSelected = false;
                if (FileName.equalsIgnoreCase(ThemeName)) {
                    IsSelected = true;
                }
                themModels.add(new ThemModel(FileName, drawable, IsSelected));
            }
            // With no theme files the adapter is never created and stays null, which CallSetDone
            // checks before notifying it.
            if (themModels.size() > 0) {
                themeAdapter = new ThemeAdapter(activity, themModels);
                themeAdapter.RegisterInterface(this);
                rvTheme.setAdapter(themeAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void InitTollBar() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(getString(R.string.theme));
    }

    @Override
    public void ClickTheme(int position) {
        // Ignored when no themes were loaded; the full-screen call made here is undone by the hide
        // call wherever the preview layer is hidden.
        if (themModels.size() > 0){
            Constant.FullScreenActivityApplayTheme(activity);
            Position = position;
            llDisplaySingleTheme.setVisibility(View.VISIBLE);
            CallApplyOrAppliedTheme();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                Constant.FullScreenActivityApplayThemeHide(activity);
                llDisplaySingleTheme.setVisibility(View.GONE);
                break;
            case R.id.tvThemeAppliedOrApply:
                // An interstitial is requested with 1 and an empty callback, and the theme is
                // applied at once without waiting for the ad.
                admobAdManager.loadInterstitialAd(this, getResources().getString(R.string.interstitial_ad_id), 1, () -> {

                });
                CallApplyPress();
                break;
        }
    }

    private void CallApplyPress() {
        String ThemeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        // ThemeName read above is only used in the log line.
        String FileName = themModels.get(Position).getThemeName();
        ivThemeBg.setImageDrawable(themModels.get(Position).getThemeBg());
        Log.e("ThgemeName", ThemeName + " FileName Click==>" + FileName);
        // Themes 4 to 8 are pattern themes, so a pattern must be set before applying them
        if (FileName.equalsIgnoreCase("theme4") || FileName.equalsIgnoreCase("theme5") || FileName.equalsIgnoreCase("theme6") || FileName.equalsIgnoreCase("theme7") || FileName.equalsIgnoreCase("theme8")) {
            // A pattern theme goes straight through only when the stored entry for the pattern
            // type equals the type name itself, which onActivityResult writes after a pattern is
            // created; otherwise the user is asked to create one first.
            String LockType = getString(R.string.password_type_pattern_lock);
            if(SharedPrefrencesData.getAllPasswordSet(LockType).equalsIgnoreCase(LockType)){
                CallSetDone();
            }else {
                // Two string resources are joined around the lower-cased lock type name, ending
                // with a question mark.
                String message = getString(R.string.message_no_create_first)+" "+LockType.toLowerCase() + getString(R.string.message_no_create_second)+" "+LockType.toLowerCase() + "?";
                SelectFirstTimePattern(message,FileName);
            }
        } else {
            CallSetDone();
        }
    }

    private void CallSetDone() {
        // In the "new" flow nothing is committed: an unchanged choice only shows a toast, a
        // different one is saved as the temporary theme, and the temporary name then drives the
        // selection marks and the lock type sent on.
        if (key.equals("new")) {
            String ThemeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
            String FileName = themModels.get(Position).getThemeName();
            if (ThemeName.equalsIgnoreCase(FileName)) {
                Constant.ShowCustomToast(activity, getString(R.string.applay_alredy_theme));
            } else {
                SharedPrefrencesData.SetTempThemName(Constant.TEMP_THEME_NAME, FileName);
            }
            String TempThemeName = SharedPrefrencesData.getTempThemeName(Constant.TEMP_THEME_NAME);
            // Example: a temporary name matching the model at index 2 sets pin lock, index 5 sets
            // pattern lock; every other model is unselected. If no name matches, LockType keeps
            // its previous value, null on first use.
            for (int i = 0; i < themModels.size(); i++) {
                if (themModels.get(i).getThemeName().equalsIgnoreCase(TempThemeName)) {
                    themModels.get(i).setSelected(true);
                    if (i == 0 || i == 1 || i == 2 || i == 3) {
                        LockType = getString(R.string.password_type_pin_lock);
                    } else {
                        LockType = getString(R.string.password_type_pattern_lock);
                    }
                } else {
                    themModels.get(i).setSelected(false);
                }
            }
            Constant.FullScreenActivityApplayThemeHide(activity);
            if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
            }
            // ChangePasswordTypeActivity receives the derived lock type under the "new" extra.
            startActivity(new Intent(ThemeActivity.this, ChangePasswordTypeActivity.class).putExtra("new", LockType));
            llDisplaySingleTheme.setVisibility(View.GONE);
        } else {

            // Outside the "new" flow the theme name is saved and reread, so the loop marks the
            // committed theme and the lock type from its index is stored as well.
            String ThemeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
            String FileName = themModels.get(Position).getThemeName();
            if (ThemeName.equalsIgnoreCase(FileName)) {
                Constant.ShowCustomToast(activity, getString(R.string.applay_alredy_theme));
            } else {
                SharedPrefrencesData.SetThemName(Constant.THEME_NAME, FileName);
            }
            String TempThemeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
            for (int i = 0; i < themModels.size(); i++) {
                if (themModels.get(i).getThemeName().equalsIgnoreCase(TempThemeName)) {
                    themModels.get(i).setSelected(true);
                    if (i == 0 || i == 1 || i == 2 || i == 3) {
                        LockType = getString(R.string.password_type_pin_lock);
                    } else {
                        LockType = getString(R.string.password_type_pattern_lock);
                    }
                } else {
                    themModels.get(i).setSelected(false);
                }
            }
            SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, LockType);
            Constant.FullScreenActivityApplayThemeHide(activity);
            if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
                llDisplaySingleTheme.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open preview and finishes only when the preview is already hidden.
        if (llDisplaySingleTheme.getVisibility() == View.VISIBLE) {
            Constant.FullScreenActivityApplayThemeHide(activity);
            llDisplaySingleTheme.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    /**
     * Shows the previewed image and labels the button as applied when it matches the stored theme,
     * apply otherwise.
     */
    private void CallApplyOrAppliedTheme() {
        String ThemeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        String FileName = themModels.get(Position).getThemeName();
        ivThemeBg.setImageDrawable(themModels.get(Position).getThemeBg());
        if (ThemeName.equalsIgnoreCase(FileName)) {
            tvThemeAppliedOrApply.setText(getString(R.string.appliyed));
        } else {
            tvThemeAppliedOrApply.setText(getString(R.string.apply));
        }
    }
    /**
     * The dialog can't be cancelled by tapping outside; YES opens SetPatternActivity for a result
     * with the chosen theme name, NO only closes it.
     */
    public void SelectFirstTimePattern(String message,String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getString(R.string.app_name_final));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ThemeActivity.this.startActivityForResult(new Intent(activity, SetPatternActivity.class).putExtra("ThemeName",fileName), BACk_CODE_LOCK_TYPE);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying "DONE" (case ignored) in the "DONE" extra counts: pattern is
        // marked as set and made the lock type, then CallSetDone applies the theme at the Position
        // still held from the preview.
        if (resultCode == Activity.RESULT_OK && requestCode == BACk_CODE_LOCK_TYPE) {
            Log.e("Done", "Yes");
            if (data.hasExtra("DONE")) {
                String stringDone = data.getStringExtra("DONE");
                if (stringDone.equalsIgnoreCase("DONE")) {
                    String LockPressed = getString(R.string.password_type_pattern_lock);
                    SharedPrefrencesData.SetAllPasswordSet(LockPressed,LockPressed);
                    SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, LockPressed);
                    CallSetDone();
                }
            }

        }
    }
}
