/*
 * Counts started activities through VigameLoader so the app can tell when it is in the background.
 * Each start increments and each stop decrements the shared counter. The stop that reaches zero
 * sets the background flag, and a destroy seen while the count is zero clears it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.libVigame.VigameLoader;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        VigameLoader.incrementStartedActivities();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        VigameLoader.decrementStartedActivities();

        // no started activity left: the app went to the background
        if(VigameLoader.getStartedActivities()==0) {
            VigameLoader.setInBackground(true);

            // Suitability is read once, at the moment the app goes to the background; with no ad
            // manager the previously stored value is left as it was.
            if(VigameLoader.mADManager!=null)
                VigameLoader.setAwakenADSuitable(VigameLoader.mADManager.isAwakenADSuitable());
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        if(VigameLoader.getStartedActivities()==0) {
            VigameLoader.setInBackground(false);
        }
    }
}
