/*
 * Each call only logs one line, which WebUiManagerTest reads back.
 */
package com.libVigame;

import android.util.Log;

/**
 * Stand-in for the game's native side of the web pages: logs what it receives.
 */
public class CoreManagerNative {
    private static final String TAG = "CoreManagerNative";

    public static void nativeRewardFunc(String json) {
        Log.i(TAG, "nativeRewardFunc " + json);
    }

    public static void nativeJumpFunc(String json) {
        Log.i(TAG, "nativeJumpFunc " + json);
    }

    public static void nativeWebDialogLoadFinish(boolean loaded) {
        Log.i(TAG, "nativeWebDialogLoadFinish " + loaded);
    }
}
