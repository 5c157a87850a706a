/*
 * Serves three kinds of ad through Mimo SDK workers: interstitials shown in a full-screen dialog,
 * a banner placed in a container over the activity content, and message ads placed in a second
 * container. Interstitial workers and their loaded views are kept in maps keyed by the ADParam id,
 * filled by loadIntersitial and PlaqueAdListener, and a worker is removed when its interstitial
 * closes. The banner uses one worker created on first open and reused, with BannerAdListener
 * reading bannerParam for whichever param opened last. Interstitial loads are retried 1s later
 * when the SDK is not ready and 10s after a failed load.
 */
package com.norneVio.ADAgents;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norneVio.ADAgents.MiView.NativeExpressDialog;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;

public class MiNativeAgent extends BaseADAgent  implements Runnable{
    public final static String AGENTNAME = "MiNative";
    private  final static String TAG = "MiNativeAgent";
    boolean initsdk = true;
    @Override
    public boolean init(Activity context) {
        // Initialisation completes at once; the SDK itself is set up per ad source in
        // loadAdSource.
        super.init(context);
        onInitFinish();
        return true;
    }
    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        // InitListener marks this source initialised or failed when MiInitUtil calls back.
        MiInitUtil.initMiSdk(adSourceParam, mActivity, new MiNativeAgent.InitListener(adSourceParam) );
    }

    /**
     * 小米SDK初始化回调
     */
    private class InitListener implements MiInitListener {
        private final ADSourceParam adSourceParam;

        InitListener(ADSourceParam adSourceParam) {
            this.adSourceParam = adSourceParam;
        }

        @Override
        public void onSuccess() {
            adSourceParam.setStatusInitSuccess();
        }

        @Override
        public void onFailed() {
            adSourceParam.setStatusInitFail();
        }
    }
    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public void loadSplash(ADParam adParam) {
        Log.d(TAG, "loadSplash adParam.getId:"+ adParam.getId());
    }

    @Override
    public void openSplash(ADParam adParam) {
    }

    @Override
    public void loadOfferWall(ADParam adParam) {
    }

    @Override
    public void openOfferWall(ADParam adParam) {
    }

    @Override
    public void loadVideo(ADParam adParam) {
    }

    @Override
    public void openVideo(ADParam adParam) {
    }

    @Override
    public void closeVideo(ADParam adParam) {
    }
    /**
     * mHandler and mReloadParam drive the retry used while the SDK is not ready: this agent is
     * posted as the Runnable and run() reloads mReloadParam.
     */
    private Handler mHandler = new Handler();
    private ADParam mReloadParam;
    @Override
    public void run() {
        loadIntersitial(mReloadParam);
        mReloadParam=null;
    }
    /**
     * Latest interstitial param. reloadRunnable reloads it after PlaqueAdListener reports a failure.
     */
    ADParam plaqueParam = null;
    /**
     * Interstitial worker per ADParam id; a second load for the same id replaces the entry, and
     * closing removes it.
     */
    HashMap<Integer,IAdWorker> plaqueWorker = new HashMap<Integer,IAdWorker>();
    /**
     * Loaded interstitial view per id, stored by PlaqueAdListener.onAdLoaded and read by
     * openIntersitial.
     */
    HashMap<Integer,View> plaqueMap = new HashMap<Integer,View>();
    Handler reloadHandler = new Handler();
    /**
     * Posted 10s after a failed load; it reloads plaqueParam, the latest param, which may differ
     * from the one that failed.
     */
    Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            loadIntersitial(plaqueParam);
        }
    };
    @Override
    public void loadIntersitial(ADParam adParam) {
        plaqueParam =adParam;
        Log.d(TAG, "loadIntersitial");
        // Without a ready SDK the load fails at once and at most one retry is queued, 1s later,
        // for the first param that hit this case.
        if (!MimoSdk.isSdkReady()){
            adParam.setStatusLoadFail();
            if(mReloadParam==null) {
                mReloadParam=adParam;
                mHandler.postDelayed(this, 1000);
            }
            return;
        }
        try {
            // Cancels any failure retry still pending from PlaqueAdListener.onAdFailed.
            reloadHandler.removeCallbacks(reloadRunnable);
            // Each load makes a new container, replacing the one openIntersitial would use for an
            // earlier load.
            mInterstitialAdContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mInterstitialAdContainer.setLayoutParams(adLayoutParams);
            IAdWorker worker = AdWorkerFactory.getAdWorker(mActivity, mInterstitialAdContainer, new PlaqueAdListener(this,adParam), AdType.AD_STANDARD_NEWSFEED);
            worker.recycle();
            worker.load(adParam.getCode(),1);
            plaqueWorker.put(adParam.getId(), worker);
        }catch (Exception  e){
            e.printStackTrace();
            adParam.setStatusLoadFail();
        }
    }

    @Override
    public void openIntersitial(ADParam adParam) {
        Log.d(TAG, "open native intersitial adParam.getId:" + adParam.getId());
        try {
            IAdWorker interstitialAd= plaqueWorker.get(adParam.getId());
            View adView = plaqueMap.get(adParam.getId());
            // Without a worker for this id (never loaded, or already closed) nothing is shown.
            if (interstitialAd == null) {
                Log.d(TAG, "native interstitialAd == null");
                return;
            }
            // buildDialog makes a new dialog each time and must run before setContentView below,
            // since hideNavigationBar requests a window feature.
            buildDialog();
            // If no view was stored for the id, the dialog is still shown but gets no content
            // view.
            if (adView != null) {
                mInterstitialAdContainer.setBackgroundResource(R.drawable.native_border);
                mInterstitialAdContainer.removeAllViews();
                mInterstitialAdContainer.addView(adView);
                ImageView close = new ImageView(mActivity.getApplicationContext());
                close.setImageResource(R.drawable.mi_close);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                // The close button sits at the bottom right, 34dp up and 84dp in from the right
                // edge.
                lp.bottomMargin = dpToPx(34);
                lp.rightMargin = dpToPx(84);
                mInterstitialAdContainer.addView(close, lp);
                close.setOnClickListener(new PlaqueCloseListener(this, adParam));
                nativeExpressDialog.setContentView(mInterstitialAdContainer);
            }
            nativeExpressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void buildDialog() {
        Log.d(TAG, "loadIntersitial2");
        // The style is looked up by name; getIdentifier returns 0 when it does not exist, which
        // leaves the dialog on its default theme.
        int style = mActivity.getResources().getIdentifier("Mi_NativeExpressDialog", "style", mActivity.getPackageName());
        nativeExpressDialog = new NativeExpressDialog(mActivity, style);
        hideNavigationBar(nativeExpressDialog.getWindow());
        // Not cancelable, so the back key does not close it; it closes through the close button or
        // the SDK's dismiss callback.
        nativeExpressDialog.setCancelable(false);
    }

    @Override
    public void closeIntersitial(ADParam adParam) {

    }
    NativeExpressDialog nativeExpressDialog;
    private FrameLayout mInterstitialAdContainer;
    @Override
    public void loadBanner(ADParam adParam) {
        Log.d(TAG, "loadBanner adParam.getId:"+ adParam.getId());
        // The banner container is created once and laid over the whole activity content.
        if (mBannerAdContainer == null) {
            mBannerAdContainer = new FrameLayout(mActivity);
            FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mActivity.addContentView(mBannerAdContainer, adLayoutParams);
        }
        // Load reports success without contacting the SDK; the ad request happens in openBanner.
        adParam.setStatusLoadSuccess();
    }
    FrameLayout mBannerAdContainer = null;
    boolean canAddBanner = true;
    IAdWorker mBannerAd;
    ADParam bannerParam;
    @Override
    public void openBanner(ADParam adParam) {
        Log.d(TAG, "Open Banner adParam.getId:"+ adParam.getId());
        bannerParam=adParam;
        // Re-enables placement after a closeBanner, so BannerAdListener adds the next loaded ad.
        canAddBanner=true;
        try {
            // Throws if loadBanner never created the container; the catch only logs it.
            mBannerAdContainer.removeAllViews();
            if (mBannerAd== null){
                // The worker and its listener are made once, bound to the first param; later opens
                // reuse them, which is why BannerAdListener reads the bannerParam set above.
                mBannerAd = AdWorkerFactory.getAdWorker(mActivity, mBannerAdContainer, new BannerAdListener(this,adParam), AdType.AD_STANDARD_NEWSFEED);
            }
            if(mBannerAd!=null) {
                mBannerAd.recycle();
                mBannerAd.load(adParam.getCode());
            }else {
                Log.e(TAG, "mBannerAd is null");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void closeBanner(ADParam adParam) {
        if (mBannerAdContainer != null) {
            mBannerAdContainer.removeAllViews();
        }
        // With canAddBanner false, a later banner load is not placed, a presented banner is
        // recycled and openMsg adds nothing.
        canAddBanner = false;
    }
    private FrameLayout msgContainer;
    @Override
    public void loadMsg(ADParam adParam) {
        if (msgContainer == null) {
            msgContainer = new FrameLayout(mActivity);
            mActivity.addContentView(msgContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Works on msgContainer alone, so a shown banner stays. The view is stored later by
        // MsgAdListener.onAdLoaded.
        try {
            msgContainer.removeAllViews();
            // Each load replaces msgAd; MsgAdListener.onAdLoaded reads agent.msgAd, so it takes
            // its view from the newest worker.
            msgAd = AdWorkerFactory.getAdWorker(mActivity, msgContainer, new MsgAdListener(this, adParam), AdType.AD_STANDARD_NEWSFEED);
            msgAd.recycle();
            msgAd.load(adParam.getCode());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Loaded message view per id; closeMsg clears the container but keeps these entries, so
     * openMsg can place a view again.
     */
    HashMap<Integer,View> msgViewMap = new HashMap<Integer,View>();
    IAdWorker msgAd;
    /**
     * x, y, width and height are parsed as ints; a non-numeric value throws here. x = y = -1 pins
     * the view to bottom centre. The view is added only while banners are allowed and a view was
     * loaded for this id, into msgContainer, which loadMsg creates and closeMsg clears.
     */
    @Override
    public void openMsg(ADParam adParam) {
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        int x=Integer.valueOf(adParam.getValue("x"));
        int y=Integer.valueOf(adParam.getValue("y"));
        adLayoutParams.setMargins(x, y, -1, -1);
        if (x==-1 && y==-1){
            adLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        int width = Integer.valueOf(adParam.getValue("width"));
        // Unlike the banner, MATCH_PARENT for both sizes is not reduced to 50dp here.
        int height = Integer.valueOf(adParam.getValue("height"));
        adLayoutParams.width = width;
        adLayoutParams.height = height;
        Log.i(TAG,"x="+x+" y="+y+" width="+width+" height"+height);
        View msgView = msgViewMap.get(adParam.getId());
        if (canAddBanner && msgContainer != null && msgView!=null) {
            msgContainer.addView(msgView, adLayoutParams);
        }
    }

    @Override
    public void closeMsg(ADParam adParam) {
        if (msgContainer != null) {
            msgContainer.removeAllViews();
        }
    }
    /**
     * Uses the system display density and rounds: 50dp at density 2.75 gives 137.5, rounded to
     * 138px.
     */
    static int  dpToPx(float dp)
    {
        return  Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
    /**
     * Uses the activity's density and adds 0.5 before truncating: 25dp at density 2.75 gives 68.75
     * + 0.5, truncated to 69px.
     */
    final  int dip2px(float dpValue) {
        final float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }
    /**
     * requestFeature must run before the window gets content, or Android throws. When visibility
     * returns to SYSTEM_UI_FLAG_VISIBLE (bars shown again), the immersive flags are reapplied.
     */
    private void hideNavigationBar(final Window dialogWindow) {
        // The fullscreen flag, no background and zero dim leave only the ad content visible over
        // the activity.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setBackgroundDrawable(null);
        dialogWindow.setDimAmount(0.0f);
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //隐藏虚拟按键back home menu
        dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        dialogWindow.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
                }
            }
        });
    }

}
