/*
 * Shows a web page in a full-screen dialog with a title bar and a close button, and relays the
 * page's events to one LoadListener. init builds the views and starts loading once. The webView
 * field doubles as the mark that init ran, so a second init, or show after init, neither rebuilds
 * nor reloads. The page's JavaScript reaches onAction through the bridge named WebDialog, which
 * posts the call to the UI thread before the listener hears it. Every event calls the listener
 * directly, so it must be set before loading finishes or a button is tapped.
 */
package com.google.extra;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog holding a WebView. init() loads the page without showing it; show() shows it (loading
 * it first if init() has not). The LoadListener hears the page's finish, the page's actions (its
 * JavaScript calls WebDialog.onAction(action, json)) and the dialog's close button.
 */
public class WebDialog extends Dialog implements View.OnClickListener {

    /**
     * All three calls reach the listener on the UI thread: the finish from the WebViewClient,
     * actions through the posted runnable and the button from its click.
     */
    public interface LoadListener {
        void onLoadFinish(WebDialog dialog);

        void onAction(String action, String json);

        void onClickButton(View button);
    }

    private final String title;
    private final String url;
    private LoadListener loadListener;
    /**
     * Null until init; set once and kept.
     */
    private WebView webView;

    public WebDialog(Activity activity, String title, String url) {
        super(activity);
        this.title = title;
        this.url = url;
    }

    public void setLoadListener(LoadListener listener) {
        loadListener = listener;
    }

    public void init() {
        if (webView != null)
            return;
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout bar = new LinearLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        // Width 0 with weight 1 gives the title all the room the close button leaves.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button close = new Button(getContext());
        close.setText("关闭");
        close.setOnClickListener(this);
        bar.addView(close);

        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface, here onAction, are reachable from the page.
        webView.addJavascriptInterface(this, "WebDialog");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                // Fires for every finished load, so navigation inside the page tells the listener
                // again.
                loadListener.onLoadFinish(WebDialog.this);
            }
        });
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        // Height 0 with weight 1 lets the page fill what the bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // After the content is set, so the window is stretched to the whole screen rather than
        // wrapping the views.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Loading starts here, so a dialog prepared with init alone has its page ready before
        // show.
        webView.loadUrl(url);
    }

    @Override
    public void show() {
        init();
        super.show();
    }

    /** Called by the page's JavaScript. */
    @JavascriptInterface
    public void onAction(final String action, final String json) {
        // JavaScript calls come on the WebView's bridge thread: hand them to the UI thread
        webView.post(new Runnable() {
            @Override
            public void run() {
                loadListener.onAction(action, json);
            }
        });
    }

    /** The close button: tells the listener, then closes. */
    @Override
    public void onClick(View button) {
        loadListener.onClickButton(button);
        // The listener hears the click while the dialog is still showing.
        dismiss();
    }
}
