/*
 * Click handler for a permission screen that closes the PermissionActivity it was built with,
 * without requesting anything.
 */
package unnamed;

import android.view.View;

import com.libVigame.PermissionActivity;

public class PermissionExitClickListener implements View.OnClickListener {
    final PermissionActivity activity;

    public PermissionExitClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
