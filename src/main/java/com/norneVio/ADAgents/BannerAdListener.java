/*
 * Receives callbacks from the single banner worker that MiNativeAgent.openBanner creates and
 * reuses, recording each event on the agent's current banner param and through ADManager.onADTJ.
 * onAdLoaded places the ad view into the agent's banner container using that param's x, y, width
 * and height, and adds a close button when the default bottom position is used. The agent's
 * canAddBanner flag, set by openBanner and cleared by closeBanner, decides whether a loaded ad is
 * placed and whether a presented ad is recycled.
 */
package com.norneVio.ADAgents;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

/**
 * Listener for the shared banner worker. Status, stats, place and size use agent.bannerParam, the
 * latest opened banner.
 */
class BannerAdListener implements MimoAdListener {
    private static final String TAG = "MiNativeAgent";

    /**
     * 外部类实例
     */
    final private  MiNativeAgent agent;

    /**
     * 本广告实例
     */
    final private ADParam adParam;

    BannerAdListener(MiNativeAgent agent, ADParam adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public void onStimulateSuccess() {

    }

    @Override
    public void onAdPresent() {
        Log.d(TAG,"native banner: showed!");
        agent.bannerParam.openSuccess();
        ADManager.getInstance().onADTJ(agent.bannerParam,1,1);
        try {
            // canAddBanner is false only after closeBanner ran, so an ad that appears after the
            // banner was closed has its worker recycled instead of staying.
            if (!agent.canAddBanner) {
                agent.mBannerAd.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdClick() {
        Log.d(TAG,"native banner: clicked!");
        agent.bannerParam.onClicked();
        ADManager.getInstance().onADTJ(agent.bannerParam,2,1);
    }

    @Override
    public void onAdDismissed() {
        Log.d(TAG,"native banner: onAdDismissed!");
    }

    @Override
    public void onAdFailed(String message) {
        Log.e(TAG,"native banner onAdFailed ");
        if(message !=null) {
            Log.e(TAG, "native banner onAdFailed " + message);
        }
        ADManager.getInstance().onADTJ(agent.bannerParam,0,0);
    }

    @Override
    public void onAdLoaded(int size) {
        Log.d(TAG,"native banner onAdLoaded size = " + size);
        ADManager.getInstance().onADTJ(agent.bannerParam,0,1);
        try {
            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // x, y, width and height arrive as strings; a missing or non-numeric value throws, and
            // the catch below then skips placing the ad.
            int x=Integer.valueOf(agent.bannerParam.getValue("x"));
            int y=Integer.valueOf(agent.bannerParam.getValue("y"));
            adLayoutParams.setMargins(x, y, -1, -1);
            // x = y = -1 selects the default spot, bottom centre, instead of placement by margins.
            if (x==-1 && y==-1){
                adLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            int width=Integer.valueOf(agent.bannerParam.getValue("width"));
            int height=Integer.valueOf(agent.bannerParam.getValue("height"));
            adLayoutParams.width = width;
            adLayoutParams.height = height;
            // When both width and height are MATCH_PARENT (-1), the height is cut to 50dp so the
            // banner does not fill the screen; at density 3.0 the height becomes 150px while the
            // width still matches the parent.
            if (adLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT &&  adLayoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT ){
                adLayoutParams.height =  MiNativeAgent.dpToPx(50);
            }
            Log.i(TAG,"x="+x+" y="+y+" width="+width+" height"+height);
            if (agent.canAddBanner && agent.mBannerAdContainer != null) {
                // Clears any earlier ad and close button so only one banner shows;
                // updateAdView(null, 0) supplies the view of the ad that just loaded.
                agent.mBannerAdContainer.removeAllViews();
                agent.mBannerAdContainer.addView(agent.mBannerAd.updateAdView(null, 0), adLayoutParams);
                if (x==-1 && y==-1){
                    ImageView closeBtn = new ImageView(agent.mActivity);
                    closeBtn.setImageResource(R.drawable.mi_banner_close);
                    // The 20dp close button sits at the container's bottom left, lifted 25dp by
                    // its bottom margin.
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MiNativeAgent.dpToPx(20),
                            MiNativeAgent.dpToPx(20));
                    lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    lp.setMargins(0, 0, 0, agent.dip2px(25));
                    agent.mBannerAdContainer.addView(closeBtn,lp);
                    closeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (agent.mBannerAdContainer != null) {
                                agent.mBannerAdContainer.removeAllViews();
                            }
                            // closeBanner(null) also clears canAddBanner, so a later load is not
                            // placed until openBanner runs again.
                            agent.closeBanner(null);
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "banner error=" + e.getMessage());
            e.printStackTrace();
        }
    }
}
