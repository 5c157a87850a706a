/*
 * Callbacks a game receives about one interstitial: a failure message, and the ready, show and
 * close events.
 */
package com.prilador.sdk;

/** What a game hears of its interstitial. */
public interface InterstitialAdListener {

    void onInterstitialAdFailed(String msg);

    void onInterstitialAdReady();

    void onInterstitialAdShow();

    void onInterstitialAdClose();
}
