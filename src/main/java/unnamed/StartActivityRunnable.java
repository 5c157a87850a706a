/*
 * Defers VigameStartActivity.startMainActivity for the stored activity to whatever thread or
 * handler runs it.
 */
package unnamed;

import com.libVigame.VigameStartActivity;

public class StartActivityRunnable implements Runnable {
    final VigameStartActivity activity;

    public StartActivityRunnable(VigameStartActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        VigameStartActivity.startMainActivity(activity);
    }
}
