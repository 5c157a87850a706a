/*
 * Handles the user's answer to the protocol prompt: agreeing schedules ProtocolAgreeRunnable on
 * the activity's handler 50 ms later, and declining finishes the activity and terminates the
 * process.
 */
package unnamed;

import com.libExtention.ProtocolCallBack;
import com.libVigame.VigameStartActivity;

public class ProtocolAgreeCallback implements ProtocolCallBack {
    final VigameStartActivity activity;

    public ProtocolAgreeCallback(VigameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserAgree() {
        activity.handler.postDelayed(
                new ProtocolAgreeRunnable(this),
                50L);
    }

    @Override
    public void onUserDecline() {
        activity.finish();
        System.exit(0);
    }
}
