/*
 * Holds one position parsed from a settings line, plus a status. ADManager reads the values and
 * the status, while the serving agent moves the status through load, open, click and close.
 */
package com.norneVio;

import java.util.HashMap;

/**
 * One ad position of the settings: its values by key (name, type, source, code, x, y, width,
 * height) and the status its agent last set.
 */
public class ADParam {
    public static final int STATUS_NONE = 0, STATUS_LOAD_FAIL = 1, STATUS_LOAD_SUCCESS = 2, STATUS_OPENED = 3,
            STATUS_CLICKED = 4, STATUS_CLOSED = 5;
    /**
     * The order must match the fields after the position keyword. ADManager accepts a line only
     * when it has KEYS.length + 1 fields, which keeps fields[i + 1] in range.
     */
    static final String[] KEYS = {"name", "type", "source", "code", "x", "y", "width", "height"};

    private final int id;
    private final HashMap<String, String> values = new HashMap<String, String>();
    /**
     * Starts at STATUS_NONE. The setters overwrite it without checking the previous state, so any
     * order of calls is accepted.
     */
    private int status = STATUS_NONE;

    /** From a settings line: position, then the values in the order of KEYS. */
    ADParam(int id, String[] fields) {
        this.id = id;
        for (int i = 0; i < KEYS.length; i++) {
            values.put(KEYS[i], fields[i + 1]);
        }
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return values.get("code");
    }

    /** The value under key, null when the position has none. */
    public String getValue(String key) {
        return values.get(key);
    }

    public int getStatus() {
        return status;
    }

    public void setStatusLoadFail() {
        status = STATUS_LOAD_FAIL;
    }

    public void setStatusLoadSuccess() {
        status = STATUS_LOAD_SUCCESS;
    }

    public void setStatusOpened() {
        status = STATUS_OPENED;
    }

    /** The ad was shown. */
    public void openSuccess() {
        // Sets the same STATUS_OPENED as setStatusOpened.
        status = STATUS_OPENED;
    }

    public void onClicked() {
        status = STATUS_CLICKED;
    }

    public void setStatusClosed() {
        status = STATUS_CLOSED;
    }
}
