package com.welsatra.applocknew.activity;

/**
 * The unlock screen for the pattern lock type.
 */
public class UnlockPatternActivity extends UnlockPasswordActivity {
    @Override
    protected boolean isPattern() {
        return true;
    }
}
