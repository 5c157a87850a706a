/*
 * AdWorkerFactory's Worker implements this; its load answers later, on the main looper.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;

/** Stand-in for the Mimo ad SDK's ad worker: loads ads for a position code and hands out their views. */
public interface IAdWorker {
    void load(String code);

    void load(String code, int count);

    void recycle();

    View updateAdView(View convertView, int index);
}
