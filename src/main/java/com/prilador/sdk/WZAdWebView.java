/*
 * A WebView that shows an ad's HTML and reports to the SDK. A finished touch goes to the
 * WZAdWebViewCallback as a non-link click. A load error from within the package is logged and
 * passed to both the plain and the appid-carrying interstitial listeners. All callbacks are
 * optional, and setters may be called in any order before the events happen.
 */
package com.prilador.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.prilador.sdk.utils.SDKLog;

/**
 * The WebView an ad's HTML is shown in (JavaScript on, for the page's close-time count). A touch
 * goes to its click callback; a page that fails to load goes to its listeners.
 */
public class WZAdWebView extends WebView {

    /**
     * Used only to name the ad type in the load-error log; null is logged as "-".
     */
    private AdEntity ad;
    private InterstitialAdListener listener;
    private InterstitialAdStateListener stateListener;
    /**
     * Set together with stateListener, so every state callback carries the appid it was registered
     * with.
     */
    private String appid;
    private WZAdWebViewCallback webClick;

    @SuppressLint("SetJavaScriptEnabled")
    public WZAdWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }

    public void setAd(AdEntity ad) {
        this.ad = ad;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setInterstitialAdStateListener(String appid, InterstitialAdStateListener listener) {
        this.appid = appid;
        this.stateListener = listener;
    }

    public void setWebClick(WZAdWebViewCallback webClick) {
        this.webClick = webClick;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, so a single tap reports one click, not one per move event;
        // isClick is false because no link was hit.
        if (event.getAction() == MotionEvent.ACTION_UP && webClick != null) {
            webClick.onWebViewClick(this, false);
        }
        // The event still goes to WebView, so the page itself sees the touch too.
        return super.onTouchEvent(event);
    }

    /**
     * The same description goes to both listeners; either may be missing.
     */
    void onLoadError(String description) {
        SDKLog.e("WZAdWebView", "ad type " + (ad == null ? "-" : ad.ad_type) + " failed to load: " + description);
        if (listener != null) {
            listener.onInterstitialAdFailed(description);
        }
        if (stateListener != null) {
            stateListener.onInterstitialAdFailed(description, appid);
        }
    }
}
