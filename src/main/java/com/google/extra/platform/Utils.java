/*
 * Serves settings and device facts from one static context set at start. getSetting reads the
 * settings file from the assets on first use and caches it. setContext replaces the context and
 * drops the cache, so the next read loads the file again. Device facts are read from system
 * services on every call and come back as empty text or 0 when unavailable.
 */
package com.google.extra.platform;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's identity and device facts. Identity values come from the one settings file in the
 * app's assets (vigame.properties); the context is handed in by the start.
 */
public class Utils {
    public static final String SETTINGS_FILE = "vigame.properties";

    private static Context sContext;
    private static Properties sSettings;

    public static void setContext(Context context) {
        // The application context is kept when there is one, so this static field holds no
        // activity.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sSettings = null;
    }

    /** A value of the settings file, "" when missing. */
    public static String getSetting(String key) {
        // Loaded once per context; later calls are answered from the cache.
        if (sSettings == null) {
            Properties settings = new Properties();
            try (InputStream in = sContext.getAssets().open(SETTINGS_FILE)) {
                // Read as UTF-8 because Properties.load on a bare stream assumes ISO-8859-1.
                settings.load(new java.io.InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            sSettings = settings;
        }
        return sSettings.getProperty(key, "");
    }

    public static String getAppName() {
        return getSetting("appname");
    }

    public static String get_package_name() {
        return sContext.getPackageName();
    }

    public static String get_appid() {
        return getSetting("appid");
    }

    public static String get_prjid() {
        return getSetting("prjid");
    }

    public static String get_lsn() {
        return getSetting("lsn");
    }

    public static String get_mmid() {
        return getSetting("mmid");
    }

    private static TelephonyManager telephony() {
        // Without the grant no manager is returned, and callers answer empty text.
        if (sContext.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            return null;
        return (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public static String get_imei() {
        try {
            TelephonyManager tm = telephony();
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String get_imsi() {
        try {
            TelephonyManager tm = telephony();
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    /** 0 without a connected network, else the connected network's type + 1. */
    @SuppressWarnings("deprecation")
    public static int get_net_state() {
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return 0;
        // Example: a connected TYPE_MOBILE (0) gives 1 and TYPE_WIFI (1) gives 2, so 0 always
        // means no connection.
        return info.getType() + 1;
    }
}
