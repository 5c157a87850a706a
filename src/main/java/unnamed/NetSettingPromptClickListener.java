/*
 * Cancel-button handler for the network settings prompt; it dismisses the dialog and does nothing
 * else.
 */
package unnamed;

import android.content.DialogInterface;

class NetSettingPromptClickListener implements DialogInterface.OnClickListener {

   final NetSettingPrompt owner;

   NetSettingPromptClickListener(NetSettingPrompt owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
