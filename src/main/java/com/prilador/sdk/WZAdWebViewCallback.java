/*
 * Callbacks from the ad WebView: its page started loading, its page finished loading, and clicks
 * on it.
 */
package com.prilador.sdk;

import android.webkit.WebView;

/** What the ad WebView tells: its page started and finished, and clicks on it. */
public interface WZAdWebViewCallback {

    void onWebViewLoadFinish(WebView view);

    /** isClick: true for a click on a link of the ad, false for a touch elsewhere. */
    void onWebViewClick(WebView view, boolean isClick);

    void onPageStarted();
}
