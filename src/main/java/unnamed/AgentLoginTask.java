/*
 * Looks up the SocialAgent for the stored platform and starts its one-argument login with the
 * caller's callback. When no agent is registered for that platform, the callback is invoked at
 * once with a null result.
 */
package unnamed;

import com.libSocial.SocialManager;

public class AgentLoginTask implements Runnable {

    final SocialManager socialManager;
    final int platform;
    final SocialCallback callback;


    public AgentLoginTask(SocialManager socialManager,int platform,SocialCallback callback) {
        this.socialManager = socialManager;
        this.platform = platform;
        this.callback = callback;
    }
    @Override
    public void run() {
        SocialAgent agent = socialManager.getAgent(this.platform);
        if (agent != null) {
            agent.login(callback);
        } else {
            callback.onResult(null);
        }
    }
}
