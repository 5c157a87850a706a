/*
 * init always calls onInitCompleted at once and never onInitFail. wxPay and aliPay differ only in
 * the word they log, and both answer onError(-1) until setPaid(true).
 */
package com.xiaomi.hy.dj;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.xiaomi.hy.dj.purchase.RepeatPurchase;

/**
 * Stand-in for the Mi game payment SDK, a billing service: init succeeds and logs its ids; every
 * payment answers unpaid unless a test's own call sets it to pay.
 */
public class HyDJ {
    private static final String TAG = "HyDJ";
    private static final HyDJ sInstance = new HyDJ();
    private static boolean sPaid = false;

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    public static HyDJ getInstance() {
        return sInstance;
    }

    public static void init(Application application, String appId, String appKey, InitCallback callback) {
        Log.i(TAG, "init " + appId + " " + appKey);
        callback.onInitCompleted();
    }

    public void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate");
    }

    public void wxPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        pay("wxPay", purchase, callback);
    }

    public void aliPay(Activity activity, RepeatPurchase purchase, PayResultCallback callback) {
        pay("aliPay", purchase, callback);
    }

    private void pay(String way, RepeatPurchase purchase, PayResultCallback callback) {
        Log.i(TAG, way + " " + purchase);
        if (sPaid)
            callback.onSuccess(purchase.toString());
        else
            callback.onError(-1, "unpaid");
    }
}
