/*
 * Singleton that routes web and UI requests to the UI thread of the activity it was given.
 * applicationOnCreate and activityOnCreate store the application and activity; most request
 * methods post a task through activity.runOnUiThread, and those tasks read activity, getContext
 * and webDialog back from this object. preloadWebDialog and showWebDialog share the webDialog
 * field: one builds the dialog, the other later shows it.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.extra.WebDialog;
import com.libVigame.CoreManagerNative;

import java.util.HashMap;

public class WebUiManager {
	private static WebUiManager instance;
	// application context
	private Application application = null;
	// activity use for ui originate
	Activity activity = null;
	private boolean initialized = false;

	/**
	 * Assigned only by PreloadWebDialogTask on the UI thread; read by showWebDialog and
	 * ShowWebDialogTask.
	 */
	WebDialog webDialog = null;

	
	public WebUiManager() {
	}
	
	public static WebUiManager getInstance()
	{
		if (instance == null)
			instance = new WebUiManager();
		return instance;
	}
	
	public Context getContext()
	{
		// Falls back to the application, which is null before applicationOnCreate.
		if (activity != null)
			return activity;
		else
			return application;
	}
	
	public void applicationOnCreate(Application application) {
		this.application = application;
	}
	
	public void activityOnCreate(Activity activity) {
		
		this.activity = activity;
		
		init();
	}
	
	public void activityOnActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {
		// Only request code 1 is handled: response 2 forwards the rewards extra to native code and
		// 3 forwards the jumpTo extra; other codes and a missing extra are ignored.
		if(requestCode==1)
		{
			if(responseCode==2) {
				String rewards=data.getStringExtra("rewards");
				if(rewards!=null)
					CoreManagerNative.nativeRewardFunc(rewards);
			} else if(responseCode==3) {
				String jumpTo=data.getStringExtra("jumpTo");
				if(jumpTo!=null)
					CoreManagerNative.nativeJumpFunc(jumpTo);
			}
		}
	}

    public void init() {	

    }
    
    public void setNetworkMethod() {
		activity.runOnUiThread(new NetSettingPrompt(this));
    }
	
	/**
	 * Starts the view intent directly on the calling thread; like the other methods here that skip
	 * a null check, it needs activityOnCreate to have run.
	 */
	public void openUrl(String openUrl) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(openUrl));
		activity.startActivity(intent);
	}

	public void openInnerUrl(final String openUrl) {
		if (activity != null)
			activity.runOnUiThread(new OpenInnerUrlTask( this, openUrl));
	}
	
	public void makeText(String message) {
		if (activity != null) {
			activity.runOnUiThread(new ToastTask(this, message));
		}
	}
	
	public boolean openRank(String packageName) {
		boolean ret=false;
		// True only when a task was posted for a non-empty name: "" returns false and posts
		// nothing, and true does not mean the page opened.
		if(packageName != null&&packageName.length()>0) {
			ret=true;	
			activity.runOnUiThread(new OpenRankTask(this, packageName));
		}
		return ret;
	}
	
	public boolean openActivity(String packageName) {
		boolean ret=false;
		if(packageName != null&&packageName.length()>0) {
			ret=true;
			activity.runOnUiThread(new OpenActivityTask(this,packageName));
	        
		}
		return ret;
	}
	
	public boolean openUserAgreement() {
		activity.runOnUiThread(new OpenUserAgreementTask(this));
		return true;
	}
	
	public boolean openWebDialog(String url, String title) {
		boolean ret=false;
		if(url != null&&url.length()>0) {
			activity.runOnUiThread(new OpenWebDialogTask(this, title, url));
			ret=true;
		}
		return ret;
	}
	
	public void doUpdate(HashMap<String, String> params) {
		activity.runOnUiThread(new UpdateCheckTask(this,params));
    }
	
	public void preloadWebDialog(String url) {
		activity.runOnUiThread(new PreloadWebDialogTask(this, url));
	}
	
	public void showWebDialog() {
		// Checked on the calling thread, while preloadWebDialog assigns the field later on the UI
		// thread, so a call before that task ran does nothing.
		if(webDialog != null) {
			activity.runOnUiThread(new ShowWebDialogTask(this));
		}
	}
}
