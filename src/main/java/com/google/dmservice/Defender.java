/*
 * Serializable holder of one address, carried between activities in an intent extra.
 */
package com.google.dmservice;

import java.io.Serializable;

/**
 * The page an in-app web page (PsWebView) shows, handed to it in the extra "info".
 */
public class Defender implements Serializable {
    public String linkUrl;
}
