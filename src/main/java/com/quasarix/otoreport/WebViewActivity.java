/*
 * Opens a web page in a WebView with JavaScript on, choosing the address from the starting intent
 * at creation; in one mode it builds the address from the server base and the payment extras.
 */
package com.quasarix.otoreport;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.otoreport.appsaveplus.R;
import com.quasarix.otoreport.library.setting;

/**
 * Shows the page named by the "target" extra. In "modekhusus" mode "5" the target is the number of
 * a page on the app's server, opened with the payment extras it was sent; otherwise it is the
 * address.
 */
public class WebViewActivity extends PlainScreen {

    /**
     * Only those of these extras that the intent holds are appended, in this order, as query
     * parameters, and Uri.Builder encodes their values.
     */
    private static final String[] PAGE_EXTRAS = {"kodeewallet", "kodeproduk", "tujuan", "qty", "enduser"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = findViewById(R.id.webview);
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        String target = getIntent().getStringExtra("target");
        // Example: target "12" with kodeproduk "A1" and qty "2" gives serverUrl +
        // "halaman/12?kodeproduk=A1&qty=2".
        if (target != null && "5".equals(getIntent().getStringExtra("modekhusus"))) {
            Uri.Builder page = Uri.parse(new setting(this).serverUrl + "halaman/" + target).buildUpon();
            for (String key : PAGE_EXTRAS) {
                if (getIntent().hasExtra(key)) {
                    page.appendQueryParameter(key, getIntent().getStringExtra(key));
                }
            }
            target = page.build().toString();
        }
        // Without a target the view stays empty.
        if (target != null) {
            web.loadUrl(target);
        }
    }
}
