/*
 * SocialCallback that flattens each SocialResult it receives into a fresh String-to-String map
 * through getHashMap, then passes that map to SocialManagerNative.nativeOnAskResult.
 */
package unnamed;

import com.libSocial.SocialManager;
import com.libSocial.SocialManagerNative;

import java.util.HashMap;

public class AskResultCallback implements SocialCallback {
    final SocialManager socialManager;

    public AskResultCallback(SocialManager socialManager) {
        this.socialManager = socialManager;
    }
    @Override
    public void onResult(SocialResult result) {
        HashMap<String,String> params = new HashMap<>();
        result.getHashMap(params);
        SocialManagerNative.nativeOnAskResult(params);
    }
}
