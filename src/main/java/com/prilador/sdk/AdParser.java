/*
 * Turns the server's body into an AdEntity through the opt getters, so absent keys give defaults
 * instead of errors; a body that is not a JSON object throws to the caller.
 */
package com.prilador.sdk;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads the ad server's JSON answer into an AdEntity. */
public class AdParser {

    public AdEntity parse(String body) throws Exception {
        JSONObject o = new JSONObject(body);
        AdEntity e = new AdEntity();
        // Gives -1 when res is absent, so only an explicit 0 counts as an ad found.
        e.res = o.optInt("res", -1);
        e.msg = o.optString("msg");
        e.html = o.optString("html");
        JSONArray imp = o.optJSONArray("imp");
        // A missing imp array leaves the list empty.
        for (int i = 0; imp != null && i < imp.length(); i++) {
            e.imp.add(imp.getString(i));
        }
        e.adw = o.optInt("adw");
        e.adh = o.optInt("adh");
        e.waitsec = o.optInt("waitsec");
        e.noxy = o.optInt("noxy");
        e.denypkg = o.optString("denypkg");
        e.havepkg = o.optString("havepkg");
        e.ruleurl = o.optString("ruleurl");
        e.noadnum = o.optInt("noadnum");
        e.noadwait = o.optInt("noadwait");
        return e;
    }
}
