/*
 * Load-failure reasons. Each carries a fixed code string, and that string is the message a
 * listener receives.
 */
package com.prilador.sdk.api;

/** Why a load failed; the code is the message a listener gets. */
public enum ErrorCode {
    /**
     * Codes starting with 1 are request rules; codes starting with 2 are ad lookups.
     */
    APP_FREQUENCY_LIMIT("1001"),
    REQUEST_STATE_LIMIT("1002"),
    NOT_SEND_REQUEST_ONEHOUS_LIMIT("1003"),
    PARAMETER_ERR_LIMIT("1004"),
    PKG_RULE_LIMIT("1005"),
    AD_NOT_FOUND("2001"),
    FOUND_AD_ERR("2002");

    private final String code;

    ErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
