/*
 * Login result that adds a loginType, default 0, to SocialResult and writes it as a decimal string
 * under "loginType" after the parent's map entries.
 */
package unnamed;

import java.util.HashMap;

public class SocialLoginResult extends SocialResult {
    /** 登录类型 */
    protected int loginType = 0;
    public int getLoginType() {
        return loginType;
    }
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
    public void getHashMap(HashMap<String,String> data) {
        super.getHashMap(data);
        data.put("loginType",String.valueOf(loginType));
    }
}
