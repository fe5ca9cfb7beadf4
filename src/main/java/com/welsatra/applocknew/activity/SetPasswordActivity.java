/*
 * Runs a two-step entry, by PIN field and submit button or by pattern view as isPattern decides,
 * where both entries feed onCodeEntered and firstEntry holds the first until the second matches.
 * The matched code is stored under passwordKey, then the screen finishes with a result or opens
 * the security question. Subclasses override isPattern and onCodeEntered, reusing refuse.
 */
package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;
import com.welsatra.applocknew.common.SharedPrefrencesData;
import com.welsatra.applocknew.view.PatternView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Takes a new PIN, typed twice. On the first run it goes on to the security question; started for
 * a result it returns RESULT_OK.
 */
public class SetPasswordActivity extends BaseActivity {
    protected TextView tvMessage;
    private EditText edtPin;
    /**
     * Null while waiting for the first entry; refuse sets it back to null.
     */
    private String firstEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        tvMessage = findViewById(R.id.tvMessage);
        edtPin = findViewById(R.id.edtPin);
        PatternView patternView = findViewById(R.id.patternView);
        String themeName = getIntent().getStringExtra("ThemeName");
        // With no ThemeName extra the saved theme is used, and an empty name falls back to theme0;
        // an asset that fails to open is only logged.
        if (themeName == null) {
            themeName = SharedPrefrencesData.getThemeName(Constant.THEME_NAME);
        }
        try (InputStream inputStream = getAssets().open("themes/" + (themeName.isEmpty() ? "theme0" : themeName) + ".png")) {
            ((ImageView) findViewById(R.id.ivThemeBg)).setImageDrawable(Drawable.createFromStream(inputStream, null));
        } catch (IOException e) {
            Log.e("Theme", themeName, e);
        }
        if (isPattern()) {
            edtPin.setVisibility(View.GONE);
            findViewById(R.id.tvSubmit).setVisibility(View.GONE);
            patternView.setOnPatternListener(this::onCodeEntered);
        } else {
            patternView.setVisibility(View.GONE);
            findViewById(R.id.tvSubmit).setOnClickListener(v -> {
                String pin = edtPin.getText().toString();
                // Cleared before handling so the confirming entry starts from an empty field.
                edtPin.setText("");
                onCodeEntered(pin);
            });
        }
        tvMessage.setText(firstPrompt());
    }

    protected boolean isPattern() {
        return false;
    }

    protected int firstPrompt() {
        return isPattern() ? R.string.draw_pattern : R.string.enter_pin;
    }

    protected String passwordKey() {
        // PIN and pattern are stored under separate keys, so setting one leaves the other in
        // place.
        return isPattern() ? Constant.PATTERN_PASSWORD : Constant.PIN_PASSWORD;
    }

    protected void onCodeEntered(String code) {
        // Fewer than four characters, e.g. 123, restarts the whole entry.
        if (code.length() < 4) {
            refuse(R.string.too_short);
        } else if (firstEntry == null) {
            firstEntry = code;
            tvMessage.setText(isPattern() ? R.string.confirm_pattern : R.string.confirm_pin);
        } else if (!firstEntry.equals(code)) {
            refuse(R.string.not_match);
        } else {
            SharedPrefrencesData.SetStringName(passwordKey(), code);
            // A pattern always returns DONE; a PIN started for a result returns RESULT_OK; a PIN
            // started plainly, as in the first setup, makes PIN the lock type and goes on to the
            // security question.
            if (isPattern()) {
                setResult(RESULT_OK, new Intent().putExtra("DONE", "DONE"));
            } else if (getCallingActivity() != null) {
                setResult(RESULT_OK);
            } else {
                String lockType = getString(R.string.password_type_pin_lock);
                SharedPrefrencesData.SetPasswordType(Constant.LOCK_TYPE, lockType);
                SharedPrefrencesData.SetAllPasswordSet(lockType, lockType);
                startActivity(new Intent(this, SecurityQuestionActivity.class).putExtra(Constant.SEQURITY_CHECK_FROM, "SetPasswordConfirmActivity"));
            }
            finish();
        }
    }

    /**
     * Shows why the entry was refused and starts it over.
     */
    protected void refuse(int message) {
        // Dropping the first entry makes the next entry count as a new first one.
        firstEntry = null;
        Constant.ShowCustomToast(this, getString(message));
        tvMessage.setText(firstPrompt());
    }
}
