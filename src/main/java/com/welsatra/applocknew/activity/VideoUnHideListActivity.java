package com.welsatra.applocknew.activity;

/**
 * The hidden videos; new ones come from the system's video picker.
 */
public class VideoUnHideListActivity extends PhotoUnHideListActivity {
    @Override
    protected boolean isVideo() {
        return true;
    }
}
