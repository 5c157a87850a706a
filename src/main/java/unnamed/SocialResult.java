/*
 * Value holder for a social call's outcome, which getHashMap flattens into a string map for
 * reporting.
 */
package unnamed;

import java.util.HashMap;

/**
 * What an agent reports: a result code, a reason and the user data the platform gave.
 */
public class SocialResult {
    /** 结果码 */
    protected int retCode = 0;
    protected String reason = "";
    protected HashMap<String,String> userData = new HashMap<>();

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }
    public void setUserData(String key, String value) {
        userData.put(key, value);
    }
    /**
     * Puts retCode (as a decimal string), reason and every user data entry into data.
     */
    public void getHashMap(HashMap<String,String> data) {
        // User data goes in first, so a user entry named retCode or reason is overwritten by the
        // fixed fields. For example, userData {reason=x} with reason "ok" yields reason=ok.
        data.putAll(userData);
        data.put("retCode",String.valueOf(retCode));
        data.put("reason",reason);
    }
}
