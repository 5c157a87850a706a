/*
 * callback must be set before the WebView loads, since page start, finish and click all call it
 * without a null check; adEntity only feeds the click log.
 */
package com.prilador.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilador.sdk.utils.SDKLog;

/**
 * The ad WebView's client: the page's start and finish go to callback; a click on a link opens
 * the link outside (in the browser) and goes to callback; a page that fails to load goes to the
 * WZAdWebView's listeners.
 */
public class AdWebClient extends WebViewClient {

    public WZAdWebViewCallback callback;
    private final Context context;
    private AdEntity adEntity;

    public AdWebClient(Context context) {
        this.context = context;
    }

    public void setAdEntity(AdEntity adEntity) {
        this.adEntity = adEntity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        callback.onPageStarted();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        callback.onWebViewLoadFinish(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        SDKLog.e("AdWebClient", "click on ad type " + (adEntity == null ? "-" : adEntity.ad_type) + ": " + url);
        try {
            // NEW_TASK is needed because context need not be an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            SDKLog.e("AdWebClient", "no app opens " + url + ": " + e);
        }
        // Runs even when no app could open the link, so the click is reported either way.
        callback.onWebViewClick(view, true);
        // Returning true keeps the WebView from navigating itself, so the ad page stays on screen.
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors from views that are not a WZAdWebView are dropped.
        if (view instanceof WZAdWebView) {
            ((WZAdWebView) view).onLoadError(description);
        }
    }
}
