/*
 * Posted to the UI thread by WebUiManager.setNetworkMethod, it shows a dialog offering network
 * settings, with a confirm button and a cancel button that just dismisses.
 */
package unnamed;

import android.app.AlertDialog;

class NetSettingPrompt implements Runnable {

   final WebUiManager owner;

   NetSettingPrompt(WebUiManager owner) {
      this.owner = owner;
   }

   public void run() {
   AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
         builder.setTitle("网络设置提示").setMessage("网络连接不可用,是否进行设置?").setPositiveButton("设置", new NetSettingConfirmClickListener(this)).setNegativeButton("取消", new NetSettingPromptClickListener(this));
         builder.show();
      }
   }
