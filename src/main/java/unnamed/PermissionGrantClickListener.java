/*
 * Click handler that starts the permission request flow of the PermissionActivity it holds,
 * through that class's static requestPermissions method.
 */
package unnamed;

import android.view.View;

import com.libVigame.PermissionActivity;

public class PermissionGrantClickListener implements View.OnClickListener {
    final PermissionActivity activity;

    public PermissionGrantClickListener(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PermissionActivity.requestPermissions(this.activity);
    }
}
