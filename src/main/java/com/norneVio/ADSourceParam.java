/*
 * Holds one source line's fields. ADManager fills agentName after creating the agent and matches
 * on it to route loads.
 */
package com.norneVio;

/**
 * One ad source of the settings: the agent class that serves it, the ids it is set up with, and
 * whether its SDK init went through. The agent name is the created agent's.
 */
public class ADSourceParam {
    public static final int STATUS_NONE = 0, STATUS_INIT_SUCCESS = 1, STATUS_INIT_FAIL = 2;

    final String agentClass;
    String agentName;
    private final String appId, appKey, appToken;
    /**
     * Starts at STATUS_NONE and changes only through setStatusInitSuccess or setStatusInitFail.
     */
    private int status = STATUS_NONE;

    /** From a settings line: source, agent class, app id, key, token. */
    ADSourceParam(String[] fields) {
        // Indexes start at 1 because fields[0] is the source keyword; ADManager passes only
        // five-field lines here.
        agentClass = fields[1];
        appId = fields[2];
        appKey = fields[3];
        appToken = fields[4];
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setStatusInitSuccess() {
        status = STATUS_INIT_SUCCESS;
    }

    public void setStatusInitFail() {
        status = STATUS_INIT_FAIL;
    }
}
