/*
 * Shows the update message with one button that opens the stored store URL, or the rating route
 * when none is stored.
 */
package com.welsatra.applocknew.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.welsatra.applocknew.Prefrancemanager;
import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;

/**
 * Tells that an update is available and opens it.
 */
public class UpdateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setTitleBar(getString(R.string.update));
        ((TextView) findViewById(R.id.tvMessage)).setText(R.string.update_message);
        button(R.id.tvFirst, R.string.update, v -> {
            String url = Prefrancemanager.getPlauUrl(this);
            // An empty stored URL falls back to Constant.RateApplication; anything else is opened
            // with ACTION_VIEW as it is.
            if (url.isEmpty()) {
                Constant.RateApplication(this);
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
