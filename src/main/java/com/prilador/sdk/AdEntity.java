/*
 * A plain holder that AdParser fills field by field. Keys missing from the answer leave 0, an
 * empty string or an empty imp list.
 */
package com.prilador.sdk;

import java.util.ArrayList;

/** One answer of the ad server. */
public class AdEntity {

    /** 0 when an ad was found. */
    public int res;
    public String msg;
    public String html;
    /** Impression URLs, requested when the ad shows. */
    public ArrayList<String> imp = new ArrayList<>();
    /** A size of the server's own (px), 0 when none. */
    public int adw;
    public int adh;
    /** Seconds before the close button shows. */
    public int waitsec;
    public int noxy;
    public int ad_type;
    /** Installed-package rules, see RuleManage.isValid. */
    public String denypkg;
    public String havepkg;
    public String ruleurl;
    /** Failures allowed before requests wait noadwait minutes. */
    public int noadnum;
    public int noadwait;
}
