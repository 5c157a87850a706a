/*
 * Used for non-zero user-info types. It reports exactly like UpdateUserInfoCallback, sending the
 * flattened result map and the owner's platform to nativeOnUpdateUserInfoFinish, so the two
 * replies look identical.
 */
package unnamed;

import com.libSocial.SocialManagerNative;

import java.util.HashMap;

class UpdateUserInfoWithTypeCallback implements SocialCallback {

    final UpdateUserInfoWithTypeTask owner;
    UpdateUserInfoWithTypeCallback(UpdateUserInfoWithTypeTask owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(SocialResult result) {

        HashMap<String,String> params = new HashMap<>();
        result.getHashMap(params);
        SocialManagerNative.nativeOnUpdateUserInfoFinish(owner.platform,params);
    }
}
