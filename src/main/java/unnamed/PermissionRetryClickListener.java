/*
 * Click handler that requests permissions again for its PermissionActivity via the static
 * requestPermissions, doing the same work as PermissionGrantClickListener.
 */
package unnamed;

import android.view.View;

import com.libVigame.PermissionActivity;

public class PermissionRetryClickListener implements View.OnClickListener {
    final PermissionActivity activity;

    public PermissionRetryClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PermissionActivity.requestPermissions(this.activity);
    }
}
