/*
 * A lazily created singleton whose showSplash calls the callback immediately on the calling
 * thread, so the caller carries on within the same call.
 */
package com.norneVio;

import android.app.Activity;

/**
 * Shows the splash and calls back when it ends. The app configures no splash ad (its ad settings
 * hold interstitial, banner and msg positions only, and MiNativeAgent shows no splash), so the
 * splash ends at once.
 */
public class SplashManager {
    private static SplashManager instance = null;

    public interface SplashCallback {
        void onEnterMainActivity(Activity activity);
    }

    public static SplashManager getInstance() {
        if (instance == null)
            instance = new SplashManager();
        return instance;
    }

    public void showSplash(Activity activity, SplashCallback callback) {
        // Synchronous, so any fallback timer must be posted before this call, as
        // VigameStartActivity does.
        callback.onEnterMainActivity(activity);
    }
}
