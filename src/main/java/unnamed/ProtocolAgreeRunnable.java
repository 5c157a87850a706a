/*
 * Delayed step posted by ProtocolAgreeCallback that tells VigameStartActivity the protocol was
 * agreed, passing the callback's activity.
 */
package unnamed;

import com.libVigame.VigameStartActivity;

class ProtocolAgreeRunnable implements Runnable {
    final ProtocolAgreeCallback owner;

    ProtocolAgreeRunnable(ProtocolAgreeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        VigameStartActivity.onProtocolAgreed(owner.activity);
    }
}
