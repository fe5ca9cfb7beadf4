/*
 * Shows the privacy policy page at Constant.PRIVACY_POLICY_URL in a WebView with JavaScript
 * enabled, keeping a progress bar in view until loading completes.
 */
package com.welsatra.applocknew.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsatra.applocknew.R;
import com.welsatra.applocknew.common.Constant;

public class PrivacyPolicyActivity extends BaseActivity
{
    private Activity activity;
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView wvPrivacyPolicy;
    private ProgressBar pbLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        activity = PrivacyPolicyActivity.this;
        InitTollBar();
        InitComponant();
    }
    /**
     * Initialize ToolBar
     */
    private void InitTollBar()
    {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText(getString(R.string.privacy_policy));
    }
    /**
     * Initialize Component with variable
     */
    private void InitComponant()
    {
        wvPrivacyPolicy = findViewById(R.id.wvPrivacyPolicy);
        pbLoading = findViewById(R.id.pbLoading);
        WebSettings settings = wvPrivacyPolicy.getSettings();
        // Setting any WebViewClient, even one with empty callbacks, makes link navigation load
        // inside this WebView instead of being handed to another app.
        wvPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        wvPrivacyPolicy.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can report 100 more than once, and each time another delayed swap is
                // posted. The 500 ms delay gives the page time to draw before the progress bar is
                // replaced by the WebView.
                if (newProgress == 100) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbLoading.setVisibility(View.GONE);
                            wvPrivacyPolicy.setVisibility(View.VISIBLE);
                        }
                    }, 500);
                }
            }
        });

        // JavaScript is enabled before loadUrl so that it applies to the first page load.
        settings.setJavaScriptEnabled(true);
        wvPrivacyPolicy.loadUrl(Constant.PRIVACY_POLICY_URL);
    }
}
