/*
 * The callback pair through which MiInitUtil reports whether the Mimo SDK init succeeded or
 * failed.
 */
package com.norneVio.ADAgents;

/**
 * Result of MiInitUtil.initMiSdk.
 */
public interface MiInitListener {
    void onSuccess();

    void onFailed();
}
