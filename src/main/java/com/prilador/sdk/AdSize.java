/*
 * Picks an interstitial size id from the system display's current orientation and returns that
 * id's width and height in dp.
 */
package com.prilador.sdk;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Interstitial sizes in dp, by id: 0 is 320x480 (portrait screens), 1 is 600x500 (landscape). */
public class AdSize {

    private static final int[][] SIZES = {{320, 480}, {600, 500}};

    /** The size that fits the screen as it is now. */
    public static int getFixInterstitial() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // A square screen counts as portrait: 1080x1080 gives 0.
        return dm.widthPixels > dm.heightPixels ? 1 : 0;
    }

    public static int getAdWidth(int adSize) {
        // Ids other than 0 and 1 throw ArrayIndexOutOfBoundsException.
        return SIZES[adSize][0];
    }

    public static int getAdHeight(int adSize) {
        return SIZES[adSize][1];
    }
}
