/*
 * Receives the user's choice on the protocol prompt, one call per answer.
 */
package com.libExtention;

/** The user's answer to the user-protocol prompt. */
public interface ProtocolCallBack {
    void onUserAgree();

    void onUserDecline();
}
