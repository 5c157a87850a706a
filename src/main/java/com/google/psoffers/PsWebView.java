/*
 * Fills its window with a JavaScript-enabled WebView and loads the linkUrl of the Defender passed
 * in the intent extra info.
 */
package com.google.psoffers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.dmservice.Defender;

/**
 * The in-app web page: shows the address of the Defender in the extra "info" in a WebView.
 */
public class PsWebView extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // links open in this page, not in a browser
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The starter must put a Defender under info; its address is loaded as given.
        Defender defender = (Defender) getIntent().getSerializableExtra("info");
        webView.loadUrl(defender.linkUrl);
    }
}
