/*
 * UI-thread task behind WebUiManager.openRank: it opens the bonus web page for the package, or
 * shows the network prompt when Utils.get_net_state() returns 0.
 */
package unnamed;

import com.google.extra.GameHelper;
import com.google.extra.platform.Utils;

class OpenRankTask implements Runnable {

   final WebUiManager owner;
   final String packageName;

   OpenRankTask(WebUiManager owner, String packageName) {
      this.owner = owner;
      this.packageName = packageName;
   }

   public void run() {
      if (Utils.get_net_state() == 0) {
         owner.setNetworkMethod();
      } else {
         GameHelper.getInstance().openBonusWeb(packageName);
      }
   }
}
