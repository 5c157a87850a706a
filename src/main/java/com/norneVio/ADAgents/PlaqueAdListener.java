/*
 * Receives callbacks for one interstitial worker made by MiNativeAgent.loadIntersitial, updating
 * that param's status and reporting events through ADManager.onADTJ. A successful load stores the
 * worker's ad view in plaqueMap for openIntersitial; a failed load schedules the agent's
 * reloadRunnable. Dismissal closes the agent's dialog and recycles and removes the worker.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.view.View;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

class PlaqueAdListener implements MimoAdListener {
    private static final String TAG = "MiNativeAgent";

    /**
     * 外部类实例
     */
    final private  MiNativeAgent agent;

    /**
     * 本插屏实例
     */
    final private ADParam adParam;

    PlaqueAdListener(MiNativeAgent agent, ADParam adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public void onStimulateSuccess() {
        Log.i(TAG,"native plaque onStimulateSuccess");
    }
    @Override
    public void onAdPresent() {
        Log.i(TAG,"native plaque onAdPresent");
        adParam.setStatusOpened();
        ADManager.getInstance().onADTJ(adParam,1,1);
    }

    @Override
    public void onAdClick() {
        Log.i(TAG,"native plaque click");
        adParam.onClicked();
        ADManager.getInstance().onADTJ(adParam,2,1);
    }

    @Override
    public void onAdDismissed() {
        Log.i(TAG,"native plaque closed");
        // Marks open success before closed, then dismisses the dialog. Recycling and removing the
        // worker makes openIntersitial do nothing for this id until the next load.
        adParam.openSuccess();
        adParam.setStatusClosed();
        if (agent.nativeExpressDialog != null) {
            agent.nativeExpressDialog.dismiss();
            agent.nativeExpressDialog.cancel();
        }
        IAdWorker interstitialAd = agent.plaqueWorker.get(adParam.getId());
        if (interstitialAd != null) {
            interstitialAd.recycle();
            agent.plaqueWorker.remove(adParam.getId());
        }
    }

    @Override
    public void onAdFailed(String message) {
        Log.e(TAG,"native plaque onAdFailed : "+message );
        // The reload runs 10s later unless the next loadIntersitial removes it first, and it
        // reloads plaqueParam, the most recent param.
        agent.reloadHandler.postDelayed(agent.reloadRunnable, 10000);
        adParam.setStatusLoadFail();
        ADManager.getInstance().onADTJ(adParam,0,0);
    }

    @Override
    public void onAdLoaded(int size) {
        try {
            // The event is reported before the view is checked, so it is recorded even when the
            // view then proves null.
            ADManager.getInstance().onADTJ(adParam, 0, 1);
            View adView;
            try {
                // If the worker for this id is gone, the lookup yields null and the exception
                // returns early, leaving the status unchanged.
                adView = agent.plaqueWorker.get(adParam.getId()).updateAdView(null, 0);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (adView != null) {
                Log.i(TAG,"native plaque load success");
                agent.plaqueMap.put(adParam.getId(), adView);
                // Only a non-null view counts as loaded, so openIntersitial can fill the dialog.
                adParam.setStatusLoadSuccess();
            } else {
                Log.e(TAG, "adView is null");
                Log.i(TAG,"native plaque load failed");
                adParam.setStatusLoadFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
