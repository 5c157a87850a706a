/*
 * Flattens a login SocialResult into a string map and passes it to nativeOnLoginResult with the
 * owning LoginTask's platform, so the result is tagged with the platform that was asked.
 */
package unnamed;

import com.libSocial.SocialManagerNative;

import java.util.HashMap;

class LoginResultCallback implements SocialCallback {
    final LoginTask owner;

    LoginResultCallback(LoginTask owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(SocialResult result) {
        HashMap<String,String> params = new HashMap<>();
        result.getHashMap(params);
        SocialManagerNative.nativeOnLoginResult(owner.platform,params);
    }
}
