/*
 * Gatekeeper rules for ads. isSend throttles requests using the failure count and failure time
 * kept by PreferencesHelper. isValid checks installed-package and URL rules against the
 * PackageManager. Both are stateless apart from what they read.
 */
package com.prilador.sdk.basic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.prilador.sdk.utils.PreferencesHelper;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The rules that decide whether a request may go out and whether an answer may be shown. */
public class RuleManage {

    private static final RuleManage INSTANCE = new RuleManage();

    public static RuleManage getInstance() {
        return INSTANCE;
    }

    /**
     * False while the stored failure count has reached the slot's noadnum and the last failure is
     * less than the slot's noadwait minutes old.
     */
    public boolean isSend(Context context, String slot) {
        PreferencesHelper ph = PreferencesHelper.getInstance(context);
        int noadnum = ph.getNoadnum(slot);
        // A noadnum of 0 (the stored default) disables the limit. Example: with noadnum 3, icont
        // must reach 3 before the time check applies.
        if (noadnum <= 0 || ph.getIcont() < noadnum) {
            return true;
        }
        try {
            // An itime that doesn't match the pattern, or is missing, throws; the catch then lets
            // the request go.
            long last = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.US).parse(ph.getItime()).getTime();
            // Example: noadwait 30 gives 1,800,000 ms; a failure 20 minutes ago keeps the slot
            // blocked, one 31 minutes ago frees it.
            return System.currentTimeMillis() - last >= ph.getNoadwait(slot) * 60000L;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Installed-package rules, each a comma-separated list of packages: no package of denypkg may
     * be installed and every package of havepkg must be; a ruleurl, when given, must open in an
     * installed app.
     */
    public boolean isValid(Context context, String denypkg, String havepkg, String ruleurl) {
        for (String pkg : split(denypkg)) {
            if (installed(context, pkg)) {
                return false;
            }
        }
        for (String pkg : split(havepkg)) {
            if (!installed(context, pkg)) {
                return false;
            }
        }
        // The URL passes only if some installed activity can handle ACTION_VIEW for it.
        return TextUtils.isEmpty(ruleurl) || new Intent(Intent.ACTION_VIEW, Uri.parse(ruleurl))
                .resolveActivity(context.getPackageManager()) != null;
    }

    private static String[] split(String pkgs) {
        // Whitespace around commas and at the ends is dropped, so "a, b " gives "a" and "b"; an
        // empty or null list gives no packages, and that rule then always passes.
        return TextUtils.isEmpty(pkgs) ? new String[0] : pkgs.trim().split("\\s*,\\s*");
    }

    private static boolean installed(Context context, String pkg) {
        try {
            // Flags 0 is enough: only the lookup's success matters, not the package info.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
