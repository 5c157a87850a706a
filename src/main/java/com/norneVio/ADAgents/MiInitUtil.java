/*
 * Funnels every source's request into a single MimoSdk.init call, queuing the listeners in a
 * static list until finish drains it.
 */
package com.norneVio.ADAgents;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.norneVio.ADSourceParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Inits the Mimo SDK once, with the ids of the first source that asks. Listeners that ask while the
 * init runs get its result too; once the SDK is ready they are told at once. A failed init may be
 * tried again.
 */
public class MiInitUtil {
    /**
     * True while an init runs or after one succeeded; finish sets it to the result, so after a
     * failure the next caller starts a fresh init.
     */
    private static boolean sStarted;
    private static final List<MiInitListener> sListeners = new ArrayList<MiInitListener>();

    public static void initMiSdk(ADSourceParam adSourceParam, Activity activity, MiInitListener listener) {
        if (MimoSdk.isSdkReady()) {
            listener.onSuccess();
            return;
        }
        // Queued before the started check, so a caller that arrives while an init is running still
        // gets its result.
        sListeners.add(listener);
        if (sStarted) {
            return;
        }
        sStarted = true;
        MimoSdk.init(activity.getApplicationContext(), adSourceParam.getAppId(), adSourceParam.getAppKey(),
                adSourceParam.getAppToken(), new MimoSdk.IMimoSdkListener() {
                    @Override
                    public void onSdkInitSuccess() {
                        finish(true);
                    }

                    @Override
                    public void onSdkInitFailed() {
                        finish(false);
                    }
                });
    }

    private static void finish(boolean success) {
        sStarted = success;
        // Copied and cleared before the callbacks run, so a listener that calls initMiSdk again is
        // queued for the next round rather than added to the list being walked.
        List<MiInitListener> listeners = new ArrayList<MiInitListener>(sListeners);
        sListeners.clear();
        for (MiInitListener listener : listeners) {
            if (success) listener.onSuccess();
            else listener.onFailed();
        }
    }
}
