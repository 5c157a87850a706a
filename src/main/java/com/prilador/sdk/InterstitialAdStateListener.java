/*
 * Same events as InterstitialAdListener, but each callback also carries the appid the ad view was
 * given.
 */
package com.prilador.sdk;

/** What a game hears of an interstitial, with the appid it was shown for. */
public interface InterstitialAdStateListener {

    void onInterstitialAdFailed(String msg, String appid);

    void onInterstitialAdShow(String appid);

    void onInterstitialAdClose(String appid);
}
