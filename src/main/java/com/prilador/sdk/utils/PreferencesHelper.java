/*
 * Reads and writes the ad request counters in the "prilador_sdk" shared preferences. Each
 * getInstance makes a new helper, but all helpers use the same file, so they see the same values.
 * Per-slot values are keyed by a prefix plus the slot.
 */
package com.prilador.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored request state: the failure count (icont) and the time of the last failure (itime),
 * and per slot the failures allowed (noadnum) and the minutes to wait after them (noadwait).
 */
public class PreferencesHelper {

    private final SharedPreferences sp;

    private PreferencesHelper(Context context) {
        sp = context.getSharedPreferences("prilador_sdk", Context.MODE_PRIVATE);
    }

    public static PreferencesHelper getInstance(Context context) {
        return new PreferencesHelper(context);
    }

    public void saveIcont(int icont) {
        // apply writes in the background; a get right after this still sees the new value in
        // memory.
        sp.edit().putInt("icont", icont).apply();
    }

    public int getIcont() {
        // 0 until the first save.
        return sp.getInt("icont", 0);
    }

    public void saveItime(String itime) {
        sp.edit().putString("itime", itime).apply();
    }

    public String getItime() {
        // Empty until saved; RuleManage then fails to parse it and allows the request.
        return sp.getString("itime", "");
    }

    public void saveNoadnum(String slot, int noadnum) {
        sp.edit().putInt("noadnum_" + slot, noadnum).apply();
    }

    public int getNoadnum(String slot) {
        // Key "noadnum_" + slot, so every slot keeps its own limit; 0 means no limit.
        return sp.getInt("noadnum_" + slot, 0);
    }

    public void saveNoadwait(String slot, int noadwait) {
        sp.edit().putInt("noadwait_" + slot, noadwait).apply();
    }

    public int getNoadwait(String slot) {
        // Minutes; RuleManage multiplies this by 60000 to compare milliseconds.
        return sp.getInt("noadwait_" + slot, 0);
    }
}
