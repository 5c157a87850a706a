/*
 * Passes the application and activity hooks to the managers in a fixed order and keeps shared
 * process state in static fields. Application create sets Utils' context and registers
 * ActivityLifecycleTracker before any manager hears it. Activity create also fetches the ad
 * manager into mADManager. The background and awaken-ad flags are set through their setters and
 * consumed by the next activityOnResume, which may open the awaken ad once.
 */
package com.libVigame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.extra.platform.Utils;
import com.libSocial.SocialManager;
import com.norneVio.ADManager;

import unnamed.ActivityLifecycleTracker;
import unnamed.PayManager;
import unnamed.PluginManager;
import unnamed.WebUiManager;

/**
 * The start: the application hooks and the game's activity hooks, handed on to every manager. It
 * also keeps the started-activity count, the background flag and the awaken-ad flag, which the
 * next resume reads.
 */
public class VigameLoader {
    /**
     * Null until the first activityOnCreate, so a resume before that opens no ad.
     */
    public static ADManager mADManager = null;

    /**
     * Changed only through the increment and decrement calls below.
     */
    private static int sStartedActivities = 0;
    private static boolean sInBackground = false;
    private static boolean sAwakenADSuitable = false;

    public static void incrementStartedActivities() {
        sStartedActivities++;
    }

    public static void decrementStartedActivities() {
        sStartedActivities--;
    }

    public static int getStartedActivities() {
        return sStartedActivities;
    }

    public static void setInBackground(boolean inBackground) {
        sInBackground = inBackground;
    }

    public static void setAwakenADSuitable(boolean suitable) {
        sAwakenADSuitable = suitable;
    }

    /**
     * Plugins hear the attach before payments; Utils has no context yet at this point.
     */
    public static void applicationAttachBaseContext(Application application, Context base) {
        PluginManager.getInstance().applicationAttachBaseContext(application, base);
        PayManager.getInstance().applicationAttachBaseContext(application, base);
    }

    public static void applicationOnCreate(Application application) {
        // First, so Utils can read settings when any manager's hook runs.
        Utils.setContext(application);
        // Registered before the managers' hooks, so it sees every activity created from then on.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        PluginManager.getInstance().applicationOnCreate(application);
        PayManager.getInstance().applicationOnCreate(application);
        WebUiManager.getInstance().applicationOnCreate(application);
    }

    public static void activityOnCreate(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
        PayManager.getInstance().activityOnCreate(activity);
        // SocialManager gives its agents init and onCreate here, so agents must be added before
        // this call.
        SocialManager.getInstance().activityOnCreate(activity);
        WebUiManager.getInstance().activityOnCreate(activity);
        mADManager = ADManager.getInstance();
        mADManager.activityOnCreate(activity);
    }

    /**
     * Only the social agents hear start, restart, stop, new intents, saved state and configuration
     * changes.
     */
    public static void activityOnStart(Activity activity) {
        SocialManager.getInstance().activityOnStart(activity);
    }

    public static void activityOnRestart(Activity activity) {
        SocialManager.getInstance().activityOnRestart(activity);
    }

    public static void activityOnStop(Activity activity) {
        SocialManager.getInstance().activityOnStop(activity);
    }

    public static void activityOnNewIntent(Activity activity, Intent intent) {
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
    }

    public static void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        SocialManager.getInstance().activityOnSaveInstanceState(activity, outState);
    }

    public static void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        SocialManager.getInstance().activityOnConfigurationChanged(activity, newConfig);
    }

    public static void activityOnResume(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
        SocialManager.getInstance().activityOnResume(activity);
        // back from the background: the awaken ad opens when it was suitable when the app left
        if (sInBackground) {
            // Cleared first, so a return from the background opens the ad at most once.
            sInBackground = false;
            if (sAwakenADSuitable && mADManager != null)
                mADManager.openAwakenAD();
            // Reset whether or not the ad opened. Example: with both flags set, the next resume
            // opens the ad and clears both, and the resume after that does nothing.
            sAwakenADSuitable = false;
        }
    }

    public static void activityOnPause(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
        SocialManager.getInstance().activityOnPause(activity);
    }

    public static void activityOnDestroy(Activity activity) {
        PluginManager.getInstance().activityOnDestroy(activity);
        SocialManager.getInstance().activityOnDestroy(activity);
    }

    public static void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PluginManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        // WebUiManager hears only create and results among the activity hooks.
        WebUiManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
