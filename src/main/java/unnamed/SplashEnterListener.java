/*
 * When the splash screen is done, starts the main activity through VigameStartActivity unless it
 * reports the main activity already started, and in both cases finishes the splash activity passed
 * in.
 */
package unnamed;

import android.app.Activity;

import com.norneVio.SplashManager;
import com.libVigame.VigameStartActivity;

public class SplashEnterListener implements SplashManager.SplashCallback {
    final VigameStartActivity activity;

    public SplashEnterListener(VigameStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterMainActivity(Activity splashActivity) {
        if(!VigameStartActivity.isMainActivityStarted()) {
            VigameStartActivity.startMainActivity(activity);
        }

        splashActivity.finish();
    }
}
