/*
 * A static slot for the device object; null until AdManager.initAdManager builds it.
 */
package com.prilador.sdk;

import org.json.JSONObject;

/** The device, as each ad request carries it; filled by AdManager.initAdManager. */
public class DeviceInfo {

    public static JSONObject device;
}
