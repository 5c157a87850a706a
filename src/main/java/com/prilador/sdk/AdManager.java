/*
 * A single instance whose initAdManager builds the device, app and location JSON objects. It
 * stores them in the static fields of DeviceInfo, AppInfo and GeoInfo for ad requests to read. The
 * three static counters only grow and are logged on each track call.
 */
package com.prilador.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.prilador.sdk.utils.SDKLog;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/** Sets up what ad requests carry, and counts interstitials requested, fetched and shown. */
public class AdManager {

    /** When the last interstitial request went out (ms), for the 6-second throttle. */
    public static long interstLastUpdate;

    private static final AdManager INSTANCE = new AdManager();
    private static int requested;
    private static int fetched;
    private static int shown;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Fills DeviceInfo.device, AppInfo.app and GeoInfo.loc. */
    public void initAdManager(Context context, String appid) {
        // Any exception is logged and stops the rest. Objects assigned before it keep their new
        // values, so DeviceInfo.device may be set while AppInfo.app keeps its old value.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            DeviceInfo.device = new JSONObject().put("os", "android").put("osv", Build.VERSION.RELEASE)
                    .put("make", Build.MANUFACTURER).put("model", Build.MODEL)
                    .put("sw", dm.widthPixels).put("sh", dm.heightPixels).put("density", dm.density)
                    .put("lang", Locale.getDefault().getLanguage())
                    .put("did", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            PackageManager pm = context.getPackageManager();
            AppInfo.app = new JSONObject().put("appid", appid).put("pkg", context.getPackageName())
                    .put("name", String.valueOf(context.getApplicationInfo().loadLabel(pm)))
                    .put("ver", pm.getPackageInfo(context.getPackageName(), 0).versionName);
            JSONObject loc = new JSONObject().put("country", Locale.getDefault().getCountry())
                    .put("tz", TimeZone.getDefault().getID());
            // Coordinates are added only with coarse location granted, from the network provider's
            // last known fix. With no fix, lat and lon are left out, while country and time zone
            // remain.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                Location l = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (l != null) {
                    loc.put("lat", l.getLatitude()).put("lon", l.getLongitude());
                }
            }
            // Assigned only after the optional coordinates are added, so readers never see a
            // partly built loc.
            GeoInfo.loc = loc;
        } catch (Exception e) {
            SDKLog.e("AdManager", "initAdManager: " + e);
        }
    }

    public static void trackRequestAd() {
        // Pre-increment logs the new count, so the first request logs 1.
        SDKLog.e("AdManager", "interstitials requested: " + ++requested);
    }

    public static void trackFetchedAd() {
        SDKLog.e("AdManager", "interstitials fetched: " + ++fetched);
    }

    public static void trackShowAd() {
        SDKLog.e("AdManager", "interstitials shown: " + ++shown);
    }
}
