/*
 * Every call only writes one log line under PayManagerNative, which the tests then match.
 */
package com.lanreLio;

import android.util.Log;

import java.util.HashMap;

import unnamed.PayManager;

/** Stand-in for the game's native side of payments: logs what it receives. */
public class PayManagerNative {
    private static final String TAG = "PayManagerNative";

    /** Set by a Java caller that wants the pay events too. */
    public static PayManager.PayEventListener sResultCallback = null;

    public static void nativeInsertFeeInfo(int payType, String feeInfo) {
        Log.i(TAG, "nativeInsertFeeInfo " + payType + " " + feeInfo);
    }

    public static void nativeOnPayFinish(HashMap result) {
        Log.i(TAG, "nativeOnPayFinish " + result);
    }

    public static void nativeOnGotInventoryFinish(HashMap inventory) {
        Log.i(TAG, "nativeOnGotInventoryFinish " + inventory);
    }
}
