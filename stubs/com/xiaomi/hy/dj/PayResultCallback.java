package com.xiaomi.hy.dj;

/** Stand-in for the Mi game payment SDK's pay result callback. */
public interface PayResultCallback {
    void onSuccess(String result);

    void onError(int errorCode, String errorMsg);
}
