// Stand-in for the game's native side of the social calls: logs what it receives.
package com.libSocial;

import android.util.Log;

import java.util.HashMap;
import java.util.TreeMap;

public class SocialManagerNative {
    static final String TAG = "SocialManagerNative";

    static void log(String call, HashMap<String,String> result) {
        // The TreeMap copy sorts the keys, so the logged text does not depend on HashMap order.
        Log.i(TAG, call + " " + new TreeMap<>(result));
    }
    public static void nativeOnLoginResult(int platform, HashMap<String,String> result) {
        log("nativeOnLoginResult " + platform, result);
    }
    public static void nativeOnShareResult(HashMap<String,String> result) {
        log("nativeOnShareResult", result);
    }
    public static void nativeOnInviteResult(HashMap<String,String> result) {
        log("nativeOnInviteResult", result);
    }
    public static void nativeOnAskResult(HashMap<String,String> result) {
        log("nativeOnAskResult", result);
    }
    public static void nativeOnUpdateUserInfoFinish(int platform, HashMap<String,String> result) {
        log("nativeOnUpdateUserInfoFinish " + platform, result);
    }
}
