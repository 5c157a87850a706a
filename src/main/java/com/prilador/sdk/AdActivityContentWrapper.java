/*
 * Sits between an ad's content and InterstitialAdActivity. The activity takes the view and its
 * layout from it, stores the view in content, calls done once the view is shown, and calls
 * stopContent on close.
 */
package com.prilador.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** What InterstitialAdActivity shows: the content view, its layout, and hooks for shown and closed. */
public abstract class AdActivityContentWrapper {

    /** The view the activity shows, kept by the activity. */
    View content;

    public abstract View getContentView(Activity activity);

    /** Full screen, centred, unless a wrapper computes a size. */
    public ViewGroup.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    /** Called once the content is on screen. */
    public abstract void done();

    /** Called when the activity closes: the content stops loading and leaves the activity. */
    public void stopContent() {
        // A WebView is stopped first, so no page load carries on after the activity closes.
        if (content instanceof WebView) {
            ((WebView) content).stopLoading();
        }
        // Detaching frees the view to be added to another parent later; InterstitialAdActivity
        // also detaches it before adding it.
        if (content != null && content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
    }
}
