/*
 * A static slot for the app object; null until AdManager.initAdManager builds it.
 */
package com.prilador.sdk;

import org.json.JSONObject;

/** The app, as each ad request carries it; filled by AdManager.initAdManager. */
public class AppInfo {

    public static JSONObject app;
}
