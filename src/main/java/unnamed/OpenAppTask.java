/*
 * Asks the platform's SocialAgent to open its application. Unknown platforms are ignored, and
 * agents that keep SocialAgent's empty openApplication do nothing.
 */
package unnamed;

import com.libSocial.SocialManager;

public class OpenAppTask implements Runnable {

    final SocialManager socialManager;
    final int platform;

    public OpenAppTask(SocialManager socialManager,int platform) {
        this.socialManager = socialManager;
        this.platform = platform;
    }
    @Override
    public void run() {
        SocialAgent agent = socialManager.getAgent(this.platform);
        if (agent != null) {
            agent.openApplication();
        }
    }
}
