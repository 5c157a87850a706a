/*
 * Shares through the agent named by the map's "platform" entry, which must be a String holding a
 * decimal int such as "1". The full map is passed to share with a ShareResultCallback. If params,
 * the key or the agent is missing, nothing happens.
 */
package unnamed;

import com.libSocial.SocialManager;

import java.util.HashMap;

public class ShareTask implements Runnable {
    final SocialManager socialManager;
    final HashMap params;

    public ShareTask(SocialManager socialManager,HashMap params) {
        this.socialManager = socialManager;
        this.params = params;
    }

    @Override
    public void run() {

        if (params != null && params.get("platform") != null) {
            SocialAgent agent = socialManager.getAgent(Integer.parseInt((String)params.get("platform")));
            if (agent != null) {
                agent.share(params, new ShareResultCallback(this));
            }
        }
    }
}
