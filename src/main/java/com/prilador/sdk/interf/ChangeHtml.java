/*
 * Fills an ad's close time and logo into the HTML template, each call returning the changed HTML.
 */
package com.prilador.sdk.interf;

/** Puts the ad's close time and logo into the marks of its HTML. */
public interface ChangeHtml {

    String changeCloseTime(int closeTime, String html);

    String changeAdLogo(String adLogo, String html);
}
