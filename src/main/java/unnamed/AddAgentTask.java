/*
 * Runnable that, when run, appends the given SocialAgent to the manager's agent list, fetched
 * through the static SocialManager.getAgentList accessor.
 */
package unnamed;

import com.libSocial.SocialManager;

public class AddAgentTask implements Runnable {

    final SocialManager socialManager;
    final SocialAgent agent;

    public AddAgentTask(SocialManager socialManager,SocialAgent agent) {
        this.socialManager = socialManager;
        this.agent = agent;
    }

    @Override
    public void run() {
        SocialManager.getAgentList(socialManager).add(agent);

    }
}
