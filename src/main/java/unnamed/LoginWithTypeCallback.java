/*
 * Reports results the same way as LoginResultCallback but is owned by a LoginWithTypeTask: the
 * flattened result map goes to nativeOnLoginResult with that task's platform.
 */
package unnamed;

import com.libSocial.SocialManagerNative;

import java.util.HashMap;

class LoginWithTypeCallback implements SocialCallback {
    final LoginWithTypeTask owner;

    LoginWithTypeCallback(LoginWithTypeTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(SocialResult result) {
        HashMap<String,String> params = new HashMap<>();
        result.getHashMap(params);
        SocialManagerNative.nativeOnLoginResult(owner.platform,params);
    }
}
