/*
 * Dialog confirm handler that opens the system wireless settings from the activity reached through
 * its prompt's owner.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NetSettingConfirmClickListener implements DialogInterface.OnClickListener {

   /**
    * The prompt this listener belongs to.
    */
   final NetSettingPrompt owner;

   NetSettingConfirmClickListener(NetSettingPrompt owner) {
      this.owner = owner;
   }

   /**
    * Confirm action of the network prompt: opens the system network settings.
    */
   public void onClick(DialogInterface dialog, int which) {
      owner.owner.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
   }
}
