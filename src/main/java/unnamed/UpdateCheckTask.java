/*
 * Reads five string entries from the parameter map and passes them to GameHelper's update check on
 * the UI thread, replacing each missing key with an empty string.
 */
package unnamed;

import com.google.extra.GameHelper;

import java.util.HashMap;

class UpdateCheckTask implements Runnable {

   final WebUiManager owner;
   final HashMap params;

   UpdateCheckTask(WebUiManager owner, HashMap params) {
      this.owner = owner;
      this.params = params;
   }

   public void run() {
   // Values are cast to String, so each entry must hold a string; a map without downurl still runs
   // the check with appUrl empty.
   String version = (String)params.get("version");
   String appUrl = (String)params.get("downurl");
   String tips = (String)params.get("tips");
   String flag = (String)params.get("flag");
   String progressType = (String)params.get("progressType");
   if(version == null) {
    version = "";
   }

   if(appUrl == null) {
    appUrl = "";
   }

   if(tips == null) {
    tips = "";
   }

   if(flag == null) {
    flag = "";
   }

   if(progressType == null)
   {
    progressType = "";
   }

    GameHelper.getInstance().checkUpdate(version, appUrl, tips, flag, progressType);
   }
}
