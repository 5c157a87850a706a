/*
 * Checks no key, token or network: any non-empty appId succeeds, reported on a later main-looper
 * pass.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mimo ad SDK's entry point: init answers later on the main thread, ready when
 * it was given an app id.
 */
public class MimoSdk {
    public interface IMimoSdkListener {
        void onSdkInitSuccess();

        void onSdkInitFailed();
    }

    private static boolean sReady;

    public static boolean isSdkReady() {
        return sReady;
    }

    public static void init(Context context, final String appId, String appKey, String appToken,
                            final IMimoSdkListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sReady = appId != null && !appId.isEmpty();
                if (sReady) listener.onSdkInitSuccess();
                else listener.onSdkInitFailed();
            }
        });
    }
}
