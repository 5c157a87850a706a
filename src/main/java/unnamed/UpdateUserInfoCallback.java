/*
 * Used by UpdateUserInfoWithTypeTask when the type is 0: flattens the SocialResult into a string
 * map and passes it to nativeOnUpdateUserInfoFinish with the owner's platform.
 */
package unnamed;

import com.libSocial.SocialManagerNative;

import java.util.HashMap;

class UpdateUserInfoCallback implements SocialCallback {
    final UpdateUserInfoWithTypeTask owner;
    UpdateUserInfoCallback(UpdateUserInfoWithTypeTask owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(SocialResult result) {

        HashMap<String,String> params = new HashMap<>();
        result.getHashMap(params);
        SocialManagerNative.nativeOnUpdateUserInfoFinish(owner.platform,params);
    }
}
