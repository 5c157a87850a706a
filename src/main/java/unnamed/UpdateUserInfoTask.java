/*
 * Refreshes user info through the platform's SocialAgent using the caller's callback. If no agent
 * is registered for the platform, the callback is called immediately with null.
 */
package unnamed;

import com.libSocial.SocialManager;

public class UpdateUserInfoTask implements Runnable {

    final SocialManager socialManager;
    final int platform;
    final SocialCallback callback;


    public UpdateUserInfoTask(SocialManager socialManager,int platform,SocialCallback callback) {
        this.socialManager = socialManager;
        this.platform = platform;
        this.callback = callback;
    }
    @Override
    public void run() {
        SocialAgent agent = socialManager.getAgent(this.platform);
        if (agent != null) {
            agent.updateUserInfo(callback);
        } else {
            callback.onResult(null);
        }
    }
}
