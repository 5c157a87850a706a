/*
 * Reads the whole asset into memory, parses it into a static object and answers lookups by slot
 * and key. Before load, lookups see an empty object and return null.
 */
package com.prilador.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The ad config, from the app's asset prilador_config.json: settings for all slots at the top
 * level (the channel "c"), and one object of settings per slot ("adswitch").
 */
public class ConfigureModule {

    static JSONObject data = new JSONObject();

    public static void load(Context context) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open("prilador_config.json")) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        // Replaced only after the whole file parses, so a malformed file throws and leaves the
        // previous data.
        data = new JSONObject(out.toString("UTF-8"));
    }

    /** The slot's value of key (slot "" for the settings of all slots), null when missing. */
    public static Object getConfigureData(String slot, String key) {
        // Example: getConfigureData("", "c") reads the top-level channel, while
        // getConfigureData("s1", "k") reads key k of object s1; a slot that is missing or is not
        // an object gives null.
        JSONObject settings = slot.isEmpty() ? data : data.optJSONObject(slot);
        return settings == null ? null : settings.opt(key);
    }
}
