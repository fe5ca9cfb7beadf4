package com.welsatra.applocknew.activity;

/**
 * Takes a new pattern, drawn twice, and returns RESULT_OK with DONE = "DONE". Extra "ThemeName"
 * is the theme shown behind it.
 */
public class SetPatternActivity extends SetPasswordActivity {
    @Override
    protected boolean isPattern() {
        return true;
    }
}
