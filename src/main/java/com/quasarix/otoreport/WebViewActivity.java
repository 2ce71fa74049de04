package com.quasarix.otoreport;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.otoreport.appsaveplus.R;

/**
 * Shows the page named by the "target" extra.
 */
public class WebViewActivity extends PlainScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = findViewById(R.id.webview);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        String target = getIntent().getStringExtra("target");
        if (target != null) {
            web.loadUrl(target);
        }
    }
}
