/*
 * The base for ad agents. Subclasses supply the name, source loading and the load, open and close
 * methods for each ad kind. The base keeps the activity and reports readiness back to ADManager.
 */
package com.norneVio;

import android.app.Activity;

/**
 * An ad agent. ADManager creates it by class name, inits it, loads its sources once it reports
 * init finished, and hands it the positions of its sources by type.
 */
public abstract class BaseADAgent {
    /**
     * Null until ADManager calls init.
     */
    public Activity mActivity;

    /**
     * Overrides should call this so that mActivity is set; ADManager ignores the return value.
     */
    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    /** Tells ADManager that the agent is ready: it then loads the agent's sources. */
    public void onInitFinish() {
        ADManager.getInstance().onAgentInitFinish(this);
    }

    /**
     * Must stay the same for an instance. ADManager keys agents by it and compares each position's
     * source field and each source's agentName against it.
     */
    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    /**
     * ADManager.dispatch never reaches the splash, offer wall or video methods, since it handles
     * only interstitial, banner and msg.
     */
    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam);

    public abstract void loadOfferWall(ADParam adParam);

    public abstract void openOfferWall(ADParam adParam);

    public abstract void loadVideo(ADParam adParam);

    public abstract void openVideo(ADParam adParam);

    public abstract void closeVideo(ADParam adParam);

    public abstract void loadIntersitial(ADParam adParam);

    public abstract void openIntersitial(ADParam adParam);

    public abstract void closeIntersitial(ADParam adParam);

    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam);

    public abstract void closeBanner(ADParam adParam);

    public abstract void loadMsg(ADParam adParam);

    public abstract void openMsg(ADParam adParam);

    public abstract void closeMsg(ADParam adParam);
}
