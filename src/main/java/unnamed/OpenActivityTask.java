/*
 * UI-thread task behind WebUiManager.openActivity: it opens the activity web page, or falls back
 * to the network settings prompt when Utils.get_net_state() returns 0.
 */
package unnamed;

import com.google.extra.GameHelper;
import com.google.extra.platform.Utils;

class OpenActivityTask implements Runnable {

   final WebUiManager owner;
   final String activityName;

   OpenActivityTask(WebUiManager owner, String activityName) {
      this.owner = owner;
      this.activityName = activityName;
   }

   public void run() {
      if (Utils.get_net_state() == 0) {
         owner.setNetworkMethod();
      } else {
         GameHelper.getInstance().openActivityWeb(activityName);
      }
   }
}
