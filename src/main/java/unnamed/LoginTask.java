/*
 * Starts a login on the SocialAgent registered for the stored platform, with a LoginResultCallback
 * tied to this task. If no agent matches, the task does nothing and no result is ever reported.
 */
package unnamed;

import com.libSocial.SocialManager;

public class LoginTask implements Runnable {

    final SocialManager socialManager;
    final int platform;

    public LoginTask(SocialManager socialManager,int platform) {
        this.socialManager = socialManager;
        this.platform = platform;
    }
    @Override
    public void run() {

        SocialAgent agent = socialManager.getAgent(this.platform);
        if (agent != null) {
            agent.login(new LoginResultCallback(this));
        }
    }
}
