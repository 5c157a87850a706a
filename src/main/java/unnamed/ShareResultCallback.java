/*
 * Result callback for ShareTask: flattens the SocialResult into a fresh string map with getHashMap
 * and passes it to SocialManagerNative.nativeOnShareResult.
 */
package unnamed;

import com.libSocial.SocialManagerNative;

import java.util.HashMap;

class ShareResultCallback implements SocialCallback {
    final ShareTask owner;
    ShareResultCallback(ShareTask owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(SocialResult result) {
        HashMap<String,String> params = new HashMap<>();
        result.getHashMap(params);
        SocialManagerNative.nativeOnShareResult(params);

    }
}
