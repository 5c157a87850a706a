/*
 * UI-thread task that shows the dialog preloaded into the owner's webDialog field.
 */
package unnamed;

class ShowWebDialogTask implements Runnable {

   final WebUiManager owner;

   ShowWebDialogTask(WebUiManager owner) {
      this.owner = owner;
   }

   public void run() {
      owner.webDialog.show();
   }
}
