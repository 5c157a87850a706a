/*
 * Sends SDK messages to Android's log at error level.
 */
package com.prilador.sdk.utils;

import android.util.Log;

/** The SDK's log. */
public class SDKLog {

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(tag, String.valueOf(msg));
    }
}
