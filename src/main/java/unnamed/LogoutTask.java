/*
 * Logs out of the SocialAgent registered for the stored platform. An unknown platform is silently
 * ignored, and no result is reported either way.
 */
package unnamed;

import com.libSocial.SocialManager;

public class LogoutTask implements Runnable {

    final SocialManager socialManager;
    final int platform;

    public LogoutTask(SocialManager socialManager,int platform) {
        this.socialManager = socialManager;
        this.platform = platform;
    }
    @Override
    public void run() {

        SocialAgent agent = socialManager.getAgent(this.platform);
        if (agent != null) {
            agent.logout();
        }
    }
}
