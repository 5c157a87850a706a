/*
 * Handles a tap on the interstitial close button that openIntersitial adds: marks the param
 * closed, cancels the agent's dialog and recycles and removes the worker, so openIntersitial shows
 * nothing for this id until it is loaded again.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.view.View;

import com.norneVio.ADParam;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;

class PlaqueCloseListener implements View.OnClickListener {
    private static final String TAG = "MiNativeAgent";

    /**
     * 外部类实例
     */
    final private  MiNativeAgent agent;

    /**
     * 本插屏实例
     */
    final private ADParam adParam;

    PlaqueCloseListener(MiNativeAgent agent, ADParam adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public void onClick(View view) {
        Log.d(TAG, "close is clicked");
        adParam.setStatusClosed();
        if (agent.nativeExpressDialog != null) {
            agent.nativeExpressDialog.cancel();
        }
        try {
            IAdWorker interstitialAd = agent.plaqueWorker.get(adParam.getId());
            if (interstitialAd != null) {
                interstitialAd.recycle();
                agent.plaqueWorker.remove(adParam.getId());
            }
        } catch (Exception e) {
            // Errors while recycling are logged and ignored; the dialog is already cancelled by
            // then.
            Log.d(TAG, "close plaque error=" + e.getMessage());
        }
    }
}
