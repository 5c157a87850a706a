/*
 * Decides on launch whether the game can start. With any permission missing, it hands over to
 * PermissionActivity and ends. With the agreed flag already in the app's private preferences, it
 * goes straight on. Otherwise it shows a dialog that cannot be dismissed by cancelling, and its
 * two buttons go to ProtocolAgreeCallback. Agreeing stores the flag, posts a delayed
 * StartActivityRunnable and asks SplashManager for the splash, so two paths can lead to
 * startMainActivity. The static started flag makes whichever of them arrives first start the main
 * activity and turns the other into a no-op.
 */
package com.libVigame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.extra.platform.Utils;
import com.norneVio.SplashManager;

import unnamed.ProtocolAgreeCallback;
import unnamed.SplashEnterListener;
import unnamed.StartActivityRunnable;

/**
 * The launcher: asks for missing permissions, shows the user-protocol prompt until it is agreed
 * once, then the splash, then the game's main activity (named by "mainactivity" in the app's
 * settings file).
 */
public class VigameStartActivity extends Activity {
    private static final String TAG = "VigameStart";
    static final String PREFS = "vigame_start";
    static final String KEY_AGREED = "protocol_agreed";
    /** Starts the game even when the splash never calls back. */
    static final long SPLASH_TIMEOUT_MS = 5000L;

    /**
     * Shared by all instances and by the static helpers; onCreate resets it, so each new launch of
     * this activity can start the main activity again.
     */
    private static boolean sMainActivityStarted = false;

    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sMainActivityStarted = false; // the flag holds for one launch
        if (PermissionActivity.missingPermissions(this).length > 0) {
            startActivity(new Intent(this, PermissionActivity.class));
            finish();
            return;
        }
        if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(KEY_AGREED, false)) {
            onProtocolAgreed(this);
            return;
        }
        final ProtocolAgreeCallback callback = new ProtocolAgreeCallback(this);
        new AlertDialog.Builder(this)
                .setTitle("用户协议")
                .setMessage("请阅读并同意用户协议与隐私政策后开始游戏。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> callback.onUserAgree())
                .setNegativeButton("拒绝", (dialog, which) -> callback.onUserDecline())
                .show();
    }

    public static void onProtocolAgreed(VigameStartActivity activity) {
        Log.i(TAG, "protocol agreed");
        activity.getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
        // Posted before showSplash is called, so the delayed start is already queued even though
        // SplashManager calls its listener back synchronously inside showSplash.
        activity.handler.postDelayed(new StartActivityRunnable(activity), SPLASH_TIMEOUT_MS);
        SplashManager.getInstance().showSplash(activity, new SplashEnterListener(activity));
    }

    public static boolean isMainActivityStarted() {
        return sMainActivityStarted;
    }

    public static void startMainActivity(VigameStartActivity activity) {
        // Stops a second start when both the splash listener and the delayed runnable reach this
        // method.
        if (sMainActivityStarted)
            return;
        try {
            Class<?> main = Class.forName(Utils.getSetting("mainactivity"));
            activity.startActivity(new Intent(activity, main));
            // Set only after startActivity returns, so an unknown class name leaves the flag clear
            // and a later call can try again.
            sMainActivityStarted = true;
            Log.i(TAG, "main activity started: " + main.getName());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "no main activity named in " + Utils.SETTINGS_FILE, e);
        }
    }
}
