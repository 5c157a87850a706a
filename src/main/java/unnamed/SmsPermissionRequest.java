/*
 * Asks the host activity for SEND_SMS with request code 110, which arrives in its
 * onRequestPermissionsResult. Below API 23 (Android 6.0), no request is made.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

class SmsPermissionRequest implements Runnable {
    final PayManager host;
    SmsPermissionRequest(PayManager host) {
        this.host = host;
    }
    @Override
    public void run() {

        String[] permissions = new String[] { Manifest.permission.SEND_SMS };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            host.activity.requestPermissions(permissions, 110);
        }
    }
}
