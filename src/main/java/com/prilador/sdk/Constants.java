package com.prilador.sdk;

/**
 * Mutable static tuning values that the interstitial code reads and that other classes may change
 * at run time.
 */
public class Constants {

    /** The interstitial's close button size in dp (InterstitialAd.setCLoseBtnBig makes it 38). */
    public static int CLOSE_BUTTON = 28;

    /** 0 shows landscape interstitials full screen; any other value keeps the computed size. */
    public static int video_interstitia_full = 1;
}
