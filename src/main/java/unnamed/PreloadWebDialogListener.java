/*
 * Listener for the preloaded WebDialog: finishing the page load reports true to native code, and
 * the giveReward and jumpTo actions pass their JSON to the matching native handlers; other actions
 * and button clicks are ignored.
 */
package unnamed;

import android.view.View;

import com.google.extra.WebDialog;
import com.libVigame.CoreManagerNative;

class PreloadWebDialogListener implements WebDialog.LoadListener {

   final PreloadWebDialogTask owner;

   PreloadWebDialogListener(PreloadWebDialogTask owner) {
      this.owner = owner;
   }

   public void onLoadFinish(WebDialog dialog) {
      CoreManagerNative.nativeWebDialogLoadFinish(true);
   }

   public void onAction(String action, String jsonStr)
   {
      if ( action.equals("giveReward") ){
         CoreManagerNative.nativeRewardFunc(jsonStr);
      } else if ( action.equals("jumpTo") ){
         CoreManagerNative.nativeJumpFunc(jsonStr);
      }
   }

   public void onClickButton(View button)
   {
   }
   
}
