package com.norneVio;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Shows the splash ad, the ad position named "splash" in the app's ad settings, and calls back
 * when it ends: when it closes or fails to load, or at once when the app configures none.
 */
public class SplashManager {
    public static final String SPLASH_POSITION = "splash";
    private static final long CHECK_INTERVAL_MS = 200L;
    private static SplashManager instance = null;

    public interface SplashCallback {
        void onEnterMainActivity(Activity activity);
    }

    public static SplashManager getInstance() {
        if (instance == null)
            instance = new SplashManager();
        return instance;
    }

    public void showSplash(final Activity activity, final SplashCallback callback) {
        final ADManager ads = ADManager.getInstance();
        if (ads.getADStatus(SPLASH_POSITION) < 0) {
            callback.onEnterMainActivity(activity);
            return;
        }
        ads.openAD(SPLASH_POSITION);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int status = ads.getADStatus(SPLASH_POSITION);
                if (status == ADParam.STATUS_CLOSED || status == ADParam.STATUS_LOAD_FAIL)
                    callback.onEnterMainActivity(activity);
                else
                    handler.postDelayed(this, CHECK_INTERVAL_MS);
            }
        }, CHECK_INTERVAL_MS);
    }
}
