/*
 * UI-thread task posted by WebUiManager.openUserAgreement that opens the user agreement through
 * GameHelper.
 */
package unnamed;

import com.google.extra.GameHelper;

class OpenUserAgreementTask implements Runnable {

   final WebUiManager owner;

   OpenUserAgreementTask(WebUiManager owner) {
      this.owner = owner;
   }

   public void run() {
      GameHelper.getInstance().openUserAgreement();
   }
}
