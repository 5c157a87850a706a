/*
 * getAdWorker ignores the type, so this value changes nothing.
 */
package com.xiaomi.ad.common.pojo;

/** Stand-in for the Mimo ad SDK's ad kinds: the one the agent asks for. */
public enum AdType {
    AD_STANDARD_NEWSFEED
}
