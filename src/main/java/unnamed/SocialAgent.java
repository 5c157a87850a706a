/*
 * Base for per-platform social agents. Subclasses must supply type, support and login state,
 * login, logout, user info, sharing, asking and activity-result handling. The remaining hooks
 * default to doing nothing or to returning null or false. The task classes look an agent up by
 * platform and call these methods, passing callbacks that receive a SocialResult.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

public abstract class SocialAgent {

    protected Activity activity = null;

    public abstract int getType();

    public abstract boolean isSupport();

    /**
     * The base only stores the activity and never runs callback; a subclass that needs the
     * callback run must run it itself.
     */
    public void init(Activity activity, Runnable callback) {
        this.activity = activity;
    }

    /**
     * Does nothing until init has stored an activity.
     */
    protected void showToast(String msg) {
        if (activity != null)
            Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }

    public void openApplication() {

    }

    public void launchMiniProgram(String userName,String path) {

    }

    public abstract boolean isInited();

    public abstract void logout();

    public abstract boolean isLogined();

    public abstract SocialResult getUserInfo();

    public abstract SocialResult getLoginResult();

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * The lifecycle hooks below are empty, so an agent overrides only those it needs.
     */
    public void onCreate(Activity activity) {

    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig){

    }

    public void onStart(Activity activity) {

    }


    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }
    public void onResume(Activity activity) {

    }


    public void onPause(Activity activity) {

    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }


    public void onDestroy(Activity activity) {

    }

    public HashMap<String, String> getBaseInfo() {

        return null;
    }

    public String getAppid() {

        return null;
    }

    /**
     * Returns a boxed Boolean, which is false unless a subclass enables invites.
     */
    public Boolean inviteEnable() {

        return false;
    }

    public abstract void askPeopleForSomething(int requestScope,String[] screenNames,String offerWeb,String redirectUrl,SocialCallback callback);


    /**
     * Empty by default, so LoginWithTypeTask gets no reply from agents that keep this version.
     */
    public void login(int scope, SocialCallback callback) {

    }

    public abstract void updateUserInfo(SocialCallback callback);

    public abstract void updateUserInfo(SocialCallback callback,int type);

    public abstract void login(SocialCallback callback);


    public void setUserInfo(HashMap<String, String> params){

    }


    public void invite(HashMap<String, String> params,SocialCallback callback) {

    }

    public void invite(HashMap<String, String> params) {

    }


    public abstract void share(HashMap<String, String> params,SocialCallback callback);

}
