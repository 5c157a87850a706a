/*
 * A static slot for the location object; null until AdManager.initAdManager builds it.
 */
package com.prilador.sdk;

import org.json.JSONObject;

/** Where the device is, as each ad request carries it; filled by AdManager.initAdManager. */
public class GeoInfo {

    public static JSONObject loc;
}
