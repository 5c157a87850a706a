/*
 * Checks that PluginManager starts the AppPlugin on applicationOnCreate and the SdkPlugins on the
 * first activityOnCreate. It then forwards lifecycle, pay, level and event calls to every plugin
 * whose init succeeded, in list order. Each test plugin adds every call it gets to the static
 * calls list under a name cut from its class name, so one final assert fixes the whole order.
 * RefusingPlugin returns false from init and must get nothing after that; UnreadPlugin must never
 * be called.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plugins named in src/test/assets/wbTJFiles: the app's part, handed in here. */
@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    /**
     * Static because the plugin instances are built by the manager, not the test; the test clears
     * it first.
     */
    public static final List<String> calls = new ArrayList<>();

    /**
     * The only AppPlugin; its init(Application) is the first entry, from applicationOnCreate.
     */
    public static class StartPlugin extends AppPlugin {
        @Override public boolean init(Application application) { calls.add("Start:init"); return true; }
    }

    public static class FirstPlugin extends SdkPlugin {
        /**
         * The class name minus "Plugin": FirstPlugin gives First and RefusingPlugin gives
         * Refusing, which are the prefixes the final assert expects.
         */
        String name() { return getClass().getSimpleName().replace("Plugin", ""); }
        boolean accept() { return true; }
        /**
         * Logs the init, then returns accept(); the expected list shows a false result stops all
         * later forwarding to that plugin.
         */
        @Override public boolean init(Activity activity) { calls.add(name() + ":init"); return accept(); }
        @Override public void setOpenGLContext(GL10 gl) {}
        @Override public void onDestroy(Activity activity) { calls.add(name() + ":onDestroy"); }
        @Override public void onPause(Activity activity) { calls.add(name() + ":onPause"); }
        @Override public void onResume(Activity activity) { calls.add(name() + ":onResume"); }
        @Override public void onCreate(Activity activity) { calls.add(name() + ":onCreate"); }
        @Override public void onActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {}
        @Override public void profileSignIn(String uid) {}
        @Override public void profileSignIn(String provider, String uid) {}
        @Override public void profileSignOff() {}
        @Override public void pay(double yourMoney, double rechargeRmbAmount, int buyType) { calls.add(name() + ":pay " + yourMoney); }
        @Override public void pay(double yourMoney, String orderId, int goodId, double rechargeRmbAmount, int buyType) {}
        @Override public void buy(String desId, int amount, double cost) {}
        @Override public void use(String desId, int amount, double price) {}
        @Override public void bonus(double coins, int pay) {}
        @Override public void bonus(String desId, int amount, double coin, int pay) {}
        @Override public void startLevel(String lvId) { calls.add(name() + ":startLevel " + lvId); }
        @Override public void finishLevel(String lvId, String dur) {}
        @Override public void failLevel(String lvId, String dur) {}
        @Override public void setPlayerLevel(int level) {}
        /**
         * Appends whether the context is an Activity. "opentrue" shows the plugin got an Activity,
         * although the test passed null.
         */
        @Override public void event(Context context, String eventID) { calls.add(name() + ":event " + eventID + (context instanceof Activity)); }
        @Override public void event(Context context, String eventID, String label) {}
        @Override public void event(Context context, String eventID, HashMap<String, String> attributes) {}
        @Override public void eventValue(Context context, String eventID, HashMap<String, String> attributes, int value) {}
        @Override public void setDebugMode(boolean enable) {}
        @Override public void adShowTJ(String type, String adid, String pid, String platforms) { calls.add(name() + ":adShowTJ " + type + " " + adid + " " + pid + " " + platforms); }
    }

    /**
     * No code of its own; its entries always follow First's, matching the list order.
     */
    public static class SecondPlugin extends FirstPlugin {}

    /**
     * Like FirstPlugin, yet none of its calls appear, so the manager never runs it.
     */
    public static class UnreadPlugin extends FirstPlugin {}

    public static class RefusingPlugin extends FirstPlugin {
        /**
         * Makes init log "Refusing:init" and fail; nothing later reaches this plugin.
         */
        @Override boolean accept() { return false; }
    }

    @Test
    public void loadsNamedPluginsAndForwardsInOrder() {
        calls.clear();
        PluginManager manager = new PluginManager();
        manager.applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        manager.activityOnCreate(activity);
        // The second activityOnCreate forwards onCreate again but re-inits no plugin.
        manager.activityOnCreate(activity);
        manager.activityOnResume(activity);
        manager.pay(6.0, 6.0, 1);
        manager.startLevel("L1");
        // A null context on purpose: the plugins must receive an Activity in its place.
        manager.event(null, "open");
        manager.activityOnPause(activity);
        manager.activityOnDestroy(activity);

        assertEquals(Arrays.asList("Start:init",
                "First:init", "Second:init", "Refusing:init",
                "First:onCreate", "Second:onCreate", "First:onCreate", "Second:onCreate",
                "First:onResume", "Second:onResume", "First:pay 6.0", "Second:pay 6.0",
                "First:startLevel L1", "Second:startLevel L1", "First:event opentrue", "Second:event opentrue",
                "First:onPause", "Second:onPause", "First:onDestroy", "Second:onDestroy"), calls);
    }
}
