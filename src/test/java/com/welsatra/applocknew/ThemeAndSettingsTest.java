/*
 * Drives the theme grid, the password-change chain, settings, the update screen, and
 * HomeActivity's back dialog and drawer under Robolectric. Effects are checked through
 * SharedPrefrencesData, started intents, toasts and shadows. The helpers at the top open the theme
 * grid with a "key" extra, apply a theme by grid position, and read back the stored theme name and
 * lock type. Screens that would return a result are started by hand, and their result is handed to
 * the caller with receiveResult, so each test plays both sides of a startActivityForResult
 * exchange.
 */
package com.welsatra.applocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.widget.ImageView;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.welsatra.applocknew.activity.AboutUs;
import com.welsatra.applocknew.activity.ChangePasswordTypeActivity;
import com.welsatra.applocknew.activity.PrivacyPolicyActivity;
import com.welsatra.applocknew.activity.HomeActivity;
import com.welsatra.applocknew.activity.SecurityQuestionActivity;
import com.welsatra.applocknew.activity.SetPasswordActivity;
import com.welsatra.applocknew.activity.SetPatternActivity;
import com.welsatra.applocknew.activity.SettingActivity;
import com.welsatra.applocknew.activity.ThemeActivity;
import com.welsatra.applocknew.activity.UnlockPasswordActivity;
import com.welsatra.applocknew.activity.UpdateActivity;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ThemeAndSettingsTest extends Screens {

    /**
     * The "key" extra picks the flow: with "old" a theme is applied in place, and with "new" the
     * tests below expect ChangePasswordTypeActivity first.
     */
    private static ThemeActivity themes(String key) {
        return start(ThemeActivity.class, new Intent(app(), ThemeActivity.class).putExtra("key", key));
    }

    /**
     * The short idle lets the RecyclerView bind its holders. findViewHolderForAdapterPosition
     * gives null for a position with no bound holder, so too short an idle or an off-screen
     * position fails here with a NullPointerException.
     */
    private static void apply(ThemeActivity themes, int position) {
        idle(50);
        RecyclerView grid = themes.findViewById(R.id.rvTheme);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        click(themes, R.id.tvThemeAppliedOrApply);
    }

    private static String theme() {
        return SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
    }

    private static String lockType() {
        return SharedPrefrencesData.getPasswordType(Constant.LOCK_TYPE);
    }

    @Test
    public void pinAndPatternThemesApply() throws Exception {
        ThemeActivity themes = themes("old");
        assertEquals("theme0", theme());
        apply(themes, 2);
        assertEquals("theme2", theme());
        assertEquals("PIN", lockType());
        ImageView background = start(UnlockPasswordActivity.class).findViewById(R.id.ivThemeBg);
        // The expected colour comes from the same asset, so matching one pixel shows the unlock
        // background was decoded from themes/theme2.png.
        int themeColour = BitmapFactory.decodeStream(app().getAssets().open("themes/theme2.png")).getPixel(1, 1);
        assertEquals(themeColour, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(1, 1));

        // Position 5 is a pattern theme, and no pattern exists yet, so the theme stays theme2
        // until the dialog's positive button starts SetPatternActivity with the chosen theme name.
        apply(themes, 5);
        assertEquals("no pattern yet", "theme2", theme());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent intent = nextIs(SetPatternActivity.class);
        assertEquals("theme5", intent.getStringExtra("ThemeName"));
        Activity setPattern = start(intent);
        // Drawn twice, as entry and then confirmation; only after this result is handed back does
        // the theme screen store theme5 and the Pattern lock type.
        draw(setPattern, "12369");
        draw(setPattern, "12369");
        shadowOf(themes).receiveResult(intent, shadowOf(setPattern).getResultCode(), shadowOf(setPattern).getResultIntent());
        assertEquals("theme5", theme());
        assertEquals("Pattern", lockType());

        // With a pattern now stored, a pattern theme applies with no dialog.
        apply(themes, 4);
        assertEquals("pattern set: applied at once", "theme4", theme());
        assertEquals("Pattern", lockType());
    }

    @Test
    public void newThemeIsStagedUntilItsPasswordIsSet() throws Exception {
        // In "new" mode nothing is stored yet: the intent carries the current lock type "PIN"
        // under "new", and the theme stays theme0.
        apply(themes("new"), 3);
        Intent intent = nextIs(ChangePasswordTypeActivity.class);
        assertEquals("PIN", intent.getStringExtra("new"));
        assertEquals("theme0", theme());

        ChangePasswordTypeActivity change = start(intent);
        Intent setIntent = nextIs(SetPasswordActivity.class);
        SetPasswordActivity setPassword = start(SetPasswordActivity.class, setIntent);
        // An activity built directly has no caller, so the caller is set to match a real start
        // from ChangePasswordTypeActivity.
        shadowOf(setPassword).setCallingActivity(new ComponentName(app(), ChangePasswordTypeActivity.class));
        enterPin(setPassword, "5678");
        enterPin(setPassword, "5678");
        // The PIN screen's result reaches the change screen, which then commits the staged theme3
        // and the new PIN and finishes.
        shadowOf(change).receiveResult(setIntent, shadowOf(setPassword).getResultCode(), null);
        assertEquals("theme3", theme());
        assertEquals("PIN", lockType());
        assertEquals("5678", SharedPrefrencesData.getStringName(Constant.PIN_PASSWORD));
        assertTrue(change.isFinishing());

        apply(themes("new"), 1);
        change = start(nextIs(ChangePasswordTypeActivity.class));
        // A cancelled result leaves theme3 and PIN as they were, so the staged theme1 is dropped.
        shadowOf(change).receiveResult(nextIs(SetPasswordActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals("cancelled", "theme3", theme());
        assertEquals("PIN", lockType());
    }

    @Test
    public void settingsOpenPasswordThemeAndSecurityQuestion() throws Exception {
        // Settings passes the stored lock type on as the "new" extra, so PIN is stored first.
        SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, "PIN");
        ListView list = start(SettingActivity.class).findViewById(R.id.lvList);
        // Rows 0, 1 and 2 open the password change, the themes in "new" mode and the security
        // question.
        list.performItemClick(null, 0, 0);
        assertEquals("PIN", nextIs(ChangePasswordTypeActivity.class).getStringExtra("new"));
        list.performItemClick(null, 1, 1);
        assertEquals("new", nextIs(ThemeActivity.class).getStringExtra("key"));
        list.performItemClick(null, 2, 2);
        Activity question = start(nextIs(SecurityQuestionActivity.class));
        // An empty answer only shows a toast; the second submit, with "Red", stores the answer and
        // finishes the screen.
        click(question, R.id.tvSubmit);
        assertEquals(app().getString(R.string.please_enter_sequrity), ShadowToast.getTextOfLatestToast());
        ((EditText) question.findViewById(R.id.edtAnswer)).setText("Red");
        click(question, R.id.tvSubmit);
        assertTrue(question.isFinishing());
        assertEquals("Red", SharedPrefrencesData.getStringName(Constant.SEQURITY_ANSWER));
        assertEquals("no setup route from settings", null, next());
    }

    @Test
    public void updateOpensThePlayUrlOrTheStorePage() {
        UpdateActivity update = start(UpdateActivity.class);
        click(update, R.id.tvFirst);
        assertEquals("market://details?id=" + app().getPackageName(), next().getDataString());
        Prefrancemanager.setPlayUrl(app(), "https://example.com/app");
        click(update, R.id.tvFirst);
        assertEquals("https://example.com/app", next().getDataString());
    }

    /**
     * Back on Home shows a dialog instead of leaving; the idle lets the dialog show before the
     * latest one is read.
     */
    private static Dialog backDialog(HomeActivity home) {
        home.onBackPressed();
        idle(0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void rateDialogBranchesThenExitDialog() {
        HomeActivity home = start(HomeActivity.class);
        Dialog dialog = backDialog(home);
        RatingBar ratingBar = dialog.findViewById(R.id.rating_bar);
        // A rate click with no stars leaves the dialog open; a rating of 2 then starts a chooser
        // and turns isFirstTimeRateUs false.
        dialog.findViewById(R.id.action_rate).performClick();
        assertTrue("no rating: stays open", dialog.isShowing());
        ratingBar.setRating(2);
        dialog.findViewById(R.id.action_rate).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next().getAction());
        assertFalse(new PrefManagerRateUs(app()).isFirstTimeRateUs());

        // The next back press gives a dialog whose exit button finishes Home.
        backDialog(home).findViewById(R.id.action_exit).performClick();
        assertTrue(home.isFinishing());

        // With the rate-us flag set to true, a fresh Home's back dialog offers rating again, and 5
        // stars open the market page rather than a chooser.
        new PrefManagerRateUs(app()).setRateUs(true);
        dialog = backDialog(start(HomeActivity.class));
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(5);
        dialog.findViewById(R.id.action_rate).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), next().getDataString());
    }

    @Test
    public void drawerSharesRatesAndOpensAboutAndPrivacy() throws Exception {
        HomeActivity home = start(HomeActivity.class);
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Share starts a chooser whose wrapped EXTRA_INTENT carries text that contains the package
        // name.
        home.onNavigationItemSelected(menu.findItem(R.id.nav_Share));
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app().getPackageName()));
        home.onNavigationItemSelected(menu.findItem(R.id.nav_rate));
        assertEquals("market://details?id=" + app().getPackageName(), next().getDataString());
        home.onNavigationItemSelected(menu.findItem(R.id.nav_about));
        assertTrue(((TextView) start(nextIs(AboutUs.class)).findViewById(R.id.tvMessage)).getText().toString().contains(BuildConfig.VERSION_NAME));
        home.onNavigationItemSelected(menu.findItem(R.id.nav_privacy));
        WebView page = start(nextIs(PrivacyPolicyActivity.class)).findViewById(R.id.wvPrivacyPolicy);
        assertEquals(Constant.PRIVACY_POLICY_URL, shadowOf(page).getLastLoadedUrl());
        // Opening the asset behind the privacy URL throws an IOException when that page is not
        // packaged, which fails the test.
        app().getAssets().open(Constant.PRIVACY_POLICY_URL.replace("file:///android_asset/", "")).close();
    }
}
