/*
 * Fills the about screen from the shared list layout: the title bar reads the about string, and
 * the message shows the app's final name over a version line built from the build's version name.
 */
package com.welsatra.applocknew.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welsatra.applocknew.BuildConfig;
import com.welsatra.applocknew.R;

public class AboutUs extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleBar(getString(R.string.about));
        ((TextView) findViewById(R.id.tvMessage)).setText(getString(R.string.app_name_final) + "\n" + getString(R.string.version, BuildConfig.VERSION_NAME));
    }
}
