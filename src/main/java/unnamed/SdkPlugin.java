/*
 * Contract for plugins kept by PluginManager, which forwards each of its lifecycle, account,
 * payment, item, level and event calls to the matching method here. The result of init decides
 * whether the plugin is kept at all. setFirstLaunchEvent and adShowTJ have empty defaults, so a
 * plugin may leave them out; every other method must be implemented.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class SdkPlugin {
    /**
     * Called once when PluginManager loads the class, with the activity stored at that time, null
     * for classes loaded from applicationOnCreate before any activity; return true to receive
     * later calls.
     */
    public abstract boolean init(Activity activity);

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void onDestroy(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    /**
     * Called by PluginManager.activityOnCreate after loading, and again on each later
     * activityOnCreate.
     */
    public abstract void onCreate(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int responseCode, Intent data);

    public abstract void profileSignIn(String uid);

    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    public abstract void pay(double yourMoney, double rechargeRmbAmount, int buyType);

    public abstract void pay(double yourMoney, String orderId, int goodId, double rechargeRmbAmount, int buyType);

    public abstract void buy(String desId, int amount, double cost);

    public abstract void use(String desId, int amount, double price);

    public abstract void bonus(double coins, int pay);

    public abstract void bonus(String desId, int amount, double coin, int pay);

    public abstract void startLevel(String lvId);

    public abstract void finishLevel(String lvId, String dur);

    public abstract void failLevel(String lvId, String dur);

    public abstract void setPlayerLevel(int level);

    public abstract void event(Context context, String eventID);

    public abstract void event(Context context, String eventID, String label);

    public abstract void event(Context context, String eventID, HashMap<String, String> attributes);

    public abstract void eventValue(Context context, String eventID, HashMap<String, String> attributes, int value);

    public void setFirstLaunchEvent(Context context, List<String> eventList) {
    }

    public abstract void setDebugMode(boolean enable);

    public void adShowTJ(String type, String adid, String pid, String platforms) {}
}
