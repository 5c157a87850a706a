/*
 * Receives callbacks for a message ad worker made by MiNativeAgent.loadMsg, updating its own
 * param's status and reporting events through ADManager.onADTJ. On load it builds the ad view from
 * the agent's current msgAd and stores it in msgViewMap under the param id, where openMsg finds
 * it.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

class MsgAdListener implements MimoAdListener {
    private static final String TAG = "MiNativeAgent";

    /**
     * 外部类实例
     */
    final private  MiNativeAgent agent;

    /**
     * 本广告实例
     */
    final private ADParam adParam;

    MsgAdListener(MiNativeAgent agent, ADParam adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public void onStimulateSuccess() {

    }

    @Override
    public void onAdPresent() {
        Log.d(TAG,"native banner: showed!");
        adParam.openSuccess();
        ADManager.getInstance().onADTJ(adParam,1,1);
    }

    @Override
    public void onAdClick() {
        Log.d(TAG,"native banner: clicked!");
        adParam.onClicked();
        ADManager.getInstance().onADTJ(adParam,2,1);

    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG,"native banner: onAdDismissed!");
        // Marks the param closed; its view stays in msgViewMap.
        adParam.setStatusClosed();
    }

    @Override
    public void onAdFailed(String message) {
        Log.e(TAG,"native banner onAdFailed ");
        if(message !=null) {
            Log.e(TAG, "native banner onAdFailed " + message);
        }
        adParam.setStatusLoadFail();
        ADManager.getInstance().onADTJ(adParam,0,0);
    }

    @Override
    public void onAdLoaded(int size) {
        Log.d(TAG,"native banner onAdLoaded size = " + size);
        // The new FrameLayout is passed to updateAdView; a failure marks the load failed and
        // stores nothing.
        FrameLayout  msgLayout  =  new FrameLayout(agent.mActivity);
        try {
            View msgView =  agent.msgAd.updateAdView(msgLayout,0);
            // Load success is not set here; only failures change the load status.
            agent.msgViewMap.put(adParam.getId(),msgView);
        } catch (Exception e) {
            e.printStackTrace();
            adParam.setStatusLoadFail();
        }
    }

}
