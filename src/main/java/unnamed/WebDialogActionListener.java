/*
 * Listener for dialogs opened by OpenWebDialogTask: giveReward and jumpTo forward their JSON to
 * the native reward and jump handlers; load finish, button clicks and other actions do nothing,
 * whereas the preload listener reports load finish.
 */
package unnamed;

import android.view.View;

import com.google.extra.WebDialog;
import com.libVigame.CoreManagerNative;

class WebDialogActionListener implements WebDialog.LoadListener {

   final OpenWebDialogTask owner;

   WebDialogActionListener(OpenWebDialogTask owner) {
      this.owner = owner;
   }

   public void onAction(String action, String jsonStr) {
      if (action.equals("giveReward")) {
         CoreManagerNative.nativeRewardFunc(jsonStr);
      } else if (action.equals("jumpTo")) {
         CoreManagerNative.nativeJumpFunc(jsonStr);
      }
   }

   public void onClickButton(View button)
   {
   }
   
   public void onLoadFinish(WebDialog dialog) {
   }

}
