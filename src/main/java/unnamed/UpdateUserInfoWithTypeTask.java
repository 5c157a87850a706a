/*
 * Refreshes user info on the platform's agent. Type 0 calls the one-argument updateUserInfo with
 * an UpdateUserInfoCallback. Any other type, such as 2, calls updateUserInfo(callback, 2) with an
 * UpdateUserInfoWithTypeCallback. Both paths end in nativeOnUpdateUserInfoFinish, and without an
 * agent nothing is reported.
 */
package unnamed;

import com.libSocial.SocialManager;

public class UpdateUserInfoWithTypeTask implements Runnable {

    final SocialManager socialManager;
    final int platform;
    final int userInfoType;

    public UpdateUserInfoWithTypeTask(SocialManager socialManager,int platform,int userInfoType) {
        this.socialManager = socialManager;
        this.platform = platform;
        this.userInfoType = userInfoType;
    }
    @Override
    public void run() {

        SocialAgent agent = socialManager.getAgent(this.platform);
        if (agent != null) {
            if (userInfoType == 0) {
                agent.updateUserInfo(new UpdateUserInfoCallback(this));
            } else {
                agent.updateUserInfo(new UpdateUserInfoWithTypeCallback(this), userInfoType);
            }
        }
    }
}
