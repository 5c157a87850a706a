/*
 * Shows a new WebDialog with the title and URL on the owner's activity and routes its actions to
 * WebDialogActionListener; the dialog is not stored on the owner.
 */
package unnamed;

import com.google.extra.WebDialog;

class OpenWebDialogTask implements Runnable {

   final WebUiManager owner;
   final String title;
   final String url;

   OpenWebDialogTask(WebUiManager owner, String title, String url) {
      this.owner = owner;
      this.title = title;
      this.url = url;
   }

   public void run() {
      WebDialog webDialog = new WebDialog(owner.activity, title, url);
      webDialog.setLoadListener(new WebDialogActionListener(this));
      webDialog.show();
   }
}
