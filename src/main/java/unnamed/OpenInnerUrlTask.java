/*
 * Opens a URL inside the app's PsWebView activity by wrapping it in a Defender passed as the extra
 * named info, launched from WebUiManager's current context.
 */
package unnamed;

import android.content.Intent;

import com.google.dmservice.Defender;
import com.google.psoffers.PsWebView;

class OpenInnerUrlTask implements Runnable {

   final WebUiManager owner;
   final String url;

   OpenInnerUrlTask(WebUiManager owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   public void run() {
       Intent intent = new Intent(owner.getContext(), PsWebView.class);
		Defender defender = new Defender();
		defender.linkUrl = url;
		intent.putExtra("info", defender);
		owner.getContext().startActivity(intent);
   }
}
