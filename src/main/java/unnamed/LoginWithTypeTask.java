/*
 * Calls the two-argument login(loginType, callback) on the platform's SocialAgent. The base
 * SocialAgent version of that overload is empty, so an agent that does not override it never
 * answers. Without an agent, nothing happens.
 */
package unnamed;

import com.libSocial.SocialManager;

public class LoginWithTypeTask implements Runnable {

    final SocialManager socialManager;
    final int platform;
    final int loginType;

    public LoginWithTypeTask(SocialManager socialManager,int platform,int loginType) {
        this.socialManager = socialManager;
        this.platform = platform;
        this.loginType = loginType;
    }
    @Override
    public void run() {

        SocialAgent agent = socialManager.getAgent(this.platform);
        if (agent != null) {
            agent.login(loginType,new LoginWithTypeCallback(this));
        }
    }
}
