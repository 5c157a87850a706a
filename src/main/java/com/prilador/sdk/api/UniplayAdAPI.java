/*
 * Entry point for an app's ad slot. signIn calls ConfigureModule.load with the context and then
 * logs the slot's adswitch value.
 */
package com.prilador.sdk.api;

import android.content.Context;

import com.prilador.sdk.ConfigureModule;
import com.prilador.sdk.utils.SDKLog;

/** Signs an app's ad slot in: loads the ad config from the app's assets, which each load reads. */
public class UniplayAdAPI {

    private static final UniplayAdAPI INSTANCE = new UniplayAdAPI();

    public static UniplayAdAPI getInstance() {
        return INSTANCE;
    }

    /**
     * appid and slotid are only logged here. Any exception, from loading or lookup, is logged and
     * swallowed, so signIn never throws to the caller.
     */
    public void signIn(Context context, String appid, String slotid) {
        try {
            ConfigureModule.load(context);
            SDKLog.e("UniplayAdAPI", "signIn " + appid + " " + slotid + " adswitch "
                    + ConfigureModule.getConfigureData(slotid, "adswitch"));
        } catch (Exception e) {
            SDKLog.e("UniplayAdAPI", "signIn failed: " + e);
        }
    }
}
