/*
 * Runs an invite on the agent named by the map's "platform" entry and passes the whole map on with
 * an InviteResultCallback. That entry must be a String holding a decimal int, so "2" selects agent
 * 2. Without params, the key or a matching agent, nothing is reported.
 */
package unnamed;

import com.libSocial.SocialManager;

import java.util.HashMap;

public class InviteTask implements Runnable {
    final SocialManager socialManager;
    final HashMap params;

    public InviteTask(SocialManager socialManager,HashMap params) {
        this.socialManager = socialManager;
        this.params = params;
    }

    @Override
    public void run() {

        if (params != null && params.get("platform") != null) {
            SocialAgent agent = socialManager.getAgent(Integer.parseInt((String)params.get("platform")));
            if (agent != null) {
                agent.invite(params, new InviteResultCallback(this));
            }
        }
    }
}
