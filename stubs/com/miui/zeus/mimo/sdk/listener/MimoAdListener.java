/*
 * onStimulateSuccess is never called by AdWorkerFactory's worker.
 */
package com.miui.zeus.mimo.sdk.listener;

/** Stand-in for the Mimo ad SDK's ad callbacks. */
public interface MimoAdListener {
    void onStimulateSuccess();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int size);
}
