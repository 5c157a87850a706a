/*
 * On the UI thread, builds the dialog with an empty title, stores it in the owner's webDialog so
 * showWebDialog can display it later, and calls init rather than show.
 */
package unnamed;

import com.google.extra.WebDialog;

class PreloadWebDialogTask implements Runnable {

   final WebUiManager owner;
   final String url;

   PreloadWebDialogTask(WebUiManager owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   public void run() {
      owner.webDialog = new WebDialog(owner.activity, "", url);
      owner.webDialog.setLoadListener(new PreloadWebDialogListener(this));
      owner.webDialog.init();
   }
}
