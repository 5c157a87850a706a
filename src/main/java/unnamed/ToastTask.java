/*
 * UI-thread task that shows a short toast with the message, using the owner's activity if set,
 * else its application.
 */
package unnamed;

import android.widget.Toast;

class ToastTask implements Runnable {

   final WebUiManager owner;
   final String message;

   ToastTask(WebUiManager owner, String message) {
      this.owner = owner;
      this.message = message;
   }

   public void run() {
      Toast.makeText(owner.getContext(), message, Toast.LENGTH_SHORT).show();
   }
}
