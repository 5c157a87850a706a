/*
 * Result callback for InviteTask: flattens the SocialResult into a fresh string map with
 * getHashMap and passes it to SocialManagerNative.nativeOnInviteResult.
 */
package unnamed;

import com.libSocial.SocialManagerNative;

import java.util.HashMap;

class InviteResultCallback implements SocialCallback {
    final InviteTask owner;
    InviteResultCallback(InviteTask owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(SocialResult result) {
        HashMap<String,String> params = new HashMap<>();
        result.getHashMap(params);
        SocialManagerNative.nativeOnInviteResult(params);
    }
}
