/*
 * Runs PayManager under Robolectric with the test's own agents, SmsAgent (type 5) and SecondAgent
 * (type 13), beside the agents the app lists. Each test checks what the game can see: fields on
 * PayParams, log lines from PayTask, HyDJ and PayManagerNative, and the listener events gathered
 * in results and calls. start() builds a new manager and activity and idles the main looper before
 * every test, so each test begins after a full init round. The pay helper always idles after
 * pm.pay, so any work the manager posts has run before a result is read.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.extra.platform.Utils;
import com.lanreLio.PayAgents.AliPayAgent;
import com.lanreLio.PayManagerNative;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.hy.dj.HyDJ;

import java.io.File;
import java.util.*;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import sign.SignServer;

/** Pay agents named in src/test/assets/payFiles beside the app's: the app's part, handed in here. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
    /**
     * The test never builds its agents itself, so they report through this static list, as "init5"
     * or "pay13"; the listeners in start() write here too.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * While false, SmsAgent.init returns false and skips onInitFinish, so types 5 and 13 stay
     * uninitialised; secondPay sets it to true and re-runs activityOnCreate.
     */
    static boolean ready;
    /**
     * The payResult that SmsAgent.pay writes back. With the default 1, secondPay's type-5 pay is
     * retried on 13; after it sets 0, no retry follows.
     */
    static int result;

    public static class SmsAgent extends PayAgent {
        @Override public boolean init(Activity a) { calls.add("init" + getPayType()); if (ready) onInitFinish(); return ready; }
        /**
         * The result goes onto the caller's PayParams before onPayFinish, so the object that the
         * pay helper returns carries it.
         */
        @Override public void pay(Activity a, PayParams p) { calls.add("pay" + getPayType()); p.setPayResult(result); onPayFinish(p); }
        @Override public int getPayType() { return 5; }
        @Override public int getPayAttribute() { return 1; }
        @Override public String getFeeInfoFileName() { return null; }
    }

    /**
     * Behaves like SmsAgent under type 13. secondPay shows a failing type-5 pay retried here once
     * setSecondPayOpened(true) is called.
     */
    public static class SecondAgent extends SmsAgent {
        @Override public int getPayType() { return 13; }
        @Override public int getPayAttribute() { return 2; }
    }

    PayManager pm;
    Activity activity;
    final List<PayParams> results = new ArrayList<>();

    @Before
    public void start() {
        // Statics outlive each test, so they are reset here first; both billing stubs go back to
        // answering unpaid.
        calls.clear();
        ready = false;
        result = 1;
        PayTask.setPaid(false);
        HyDJ.setPaid(false);
        // AsyncTask work now runs inline on the calling thread, so any AsyncTask step of init or
        // pay ends inside the call.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        Utils.setContext(app);
        // The manager's events arrive here: each agent init becomes "inited<type>" in calls, and
        // each finished pay is added to results.
        PayManagerNative.sResultCallback = new PayManager.PayEventListener() {
            @Override public void onInitPayAgentFinish(PayAgent a) { calls.add("inited" + a.getPayType()); }
            @Override public void onPayFinish(PayParams p) { results.add(p); }
        };
        // Cleared so that getInstance() does not hand back a manager from an earlier test.
        PayManager.instance = null;
        pm = PayManager.getInstance();
        pm.setLogoWaitCallback(new PayManager.LogoWaitCallback() {
            @Override public void onRequestAddLogoWait(String t) { calls.add("add" + t); }
            @Override public void onRequestRemoveLogoWait(String t) { calls.add("remove" + t); }
        });
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the agent inits; idling runs their posted callbacks before the test body reads
        // calls or logs.
        pm.activityOnCreate(activity);
        idle();
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Joins one tag's messages with newlines; regexes such as miPay's "(?s).*\nwxPay" rely on one
     * line per call.
     */
    static String log(String tag) { return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.joining("\n")); }

    PayParams pay(int type, int id, int price) {
        PayParams p = new PayParams();
        p.setPayType(type);
        p.setPayId(id);
        p.setPayPrice(price);
        pm.pay(p);
        idle();
        return p;
    }

    @Test
    public void aliPay() throws Exception {
        // The first three pays run while SignServer is up; the finally block stops it even when an
        // assert fails.
        HttpServer server = SignServer.start();
        try {
            // Unpaid: result 1, reason "支付失败", pay code ali_coin_60 for id 1 at price 600. The
            // logged order carries appid, goods id, price and a 64-hex-digit sign.
            PayParams p = pay(10, 1, 600);
            assertEquals(Arrays.asList(1, "支付失败", "ali_coin_60", "Vigame-60金币"), Arrays.asList(p.getPayResult(), p.getReason(), p.getPayCode(), p.getPayDesc()));
            assertTrue(log("PayTask").matches("payV2 package=.*&appid=10001&.*&payGoodsId=1&payPrice=600&.*&sign=[0-9a-f]{64}"));
            PayTask.setPaid(true);
            assertEquals(0, pay(10, 1, 600).getPayResult());
            // Same id with price 700 gives -3, even though PayTask now pays.
            assertEquals(-3, pay(10, 1, 700).getPayResult());
        } finally {
            server.stop(0);
        }
        // With the server stopped, the reason becomes the longer one about failing to get payment
        // info.
        assertEquals("支付失败，获取支付信息错误，请稍后再试！", pay(10, 1, 600).getReason());
        PayParams p = new PayParams();
        // A new AliPayAgent paid directly with an empty PayParams writes -2.
        new AliPayAgent().pay(activity, p);
        assertEquals(-2, p.getPayResult());
    }

    @Test
    public void miPay() {
        // HyDJ.init and onMainActivityCreate already ran, in that order, inside the
        // activityOnCreate call in start().
        assertTrue(log("HyDJ").startsWith("init 2882303761517000000 5601700000000\nonMainActivityCreate"));
        PayParams p = pay(106, 1, 600);
        assertEquals(Arrays.asList(1, "支付失败"), Arrays.asList(p.getPayResult(), p.getReason()));
        pay(106, 2, 3000);
        // The last two HyDJ lines must be wxPay with mi_coin_60 for id 1 at price 600, then aliPay
        // with mi_coin_300 for id 2 at price 3000, each followed by a 21-digit number.
        assertTrue(log("HyDJ").matches("(?s).*\nwxPay mi_coin_60 \\d{21}\naliPay mi_coin_300 \\d{21}"));
        HyDJ.setPaid(true);
        assertEquals(0, pay(106, 1, 600).getPayResult());
    }

    @Test
    public void payRunnableRefusals() {
        // Drops the init calls from start(), so only what these pays trigger is left.
        calls.clear();
        // Three refusals: price 0 fails the amount check, type 99 has no agent, and type 5 exists
        // but never finished init because ready is false.
        assertEquals("支付失败！支付金额错误！", pay(5, 1, 0).getReason());
        assertEquals("支付失败！暂时没有可用的计费方式，请稍后再试！", pay(99, 1, 600).getReason());
        assertEquals("支付失败！尚未初始化完成，请稍后再试！！", pay(5, 1, 600).getReason());
        // One of the refusals re-ran SmsAgent.init, and none reached pay5.
        assertEquals(Arrays.asList("init5"), calls);
        for (PayParams r : results) assertEquals(1, r.getPayResult());
        assertEquals(3, results.size());
    }

    @Test
    public void resultsReachTheGame() {
        assertTrue(log("PayManagerNative").startsWith("nativeInsertFeeInfo 10 <feedata>\n    <feeitem id=\"1\""));
        assertTrue(calls.containsAll(Arrays.asList("inited10", "inited106")));
        PayParams p = pay(99, 7, 600);
        // A refused type-99 pay reaches the listener as the very same object, and reaches the
        // native side as a map with payId=7 and payResult=1.
        assertSame(p, results.get(0));
        assertTrue(log("PayManagerNative").matches("(?s).*\nnativeOnPayFinish \\{.*payId=7.*"));
        assertTrue(log("PayManagerNative").contains("payResult=1"));
    }

    @Test
    public void secondPay() {
        // With ready set, re-running activityOnCreate lets types 5 and 13 finish init, and it asks
        // for SEND_SMS.
        ready = true;
        pm.activityOnCreate(activity);
        idle();
        assertEquals(Manifest.permission.SEND_SMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        calls.clear();
        // Trace of calls: a failing pay(5) gives pay5. After setSecondPayOpened(true), a failing
        // pay(5) gives pay5 then pay13 and ends as type 13. pay(13) fails with no retry (pay13).
        // With result 0, pay(5) succeeds alone (pay5).
        pay(5, 1, 600);
        pm.setSecondPayOpened(true);
        assertEquals(13, pay(5, 1, 600).getPayType());
        pay(13, 1, 600);
        result = 0;
        pay(5, 1, 600);
        assertEquals(Arrays.asList("pay5", "pay5", "pay13", "pay13", "pay5"), calls);
    }

    @Test
    public void payTypeLogoWaitInventoryAndFiles() throws Exception {
        // Start-up order: both test agents try init first. Types 10 and 106 each get add, remove
        // and inited; 5 and 13 get add and remove but no inited, since ready is false.
        assertEquals("[init5, init13, add10, remove10, inited10, add106, remove106, inited106, add5, remove5, add13, remove13]", calls.toString());
        pm.selectPayType(106);
        idle();
        assertEquals(106, pm.getDefaultPayType());
        // Type 5 never finished init, so selecting it keeps 106.
        pm.selectPayType(5);
        idle();
        assertEquals(106, pm.getDefaultPayType());
        pm.setDefaultPayType(5);
        // Type 99 has no agent; even with 5 set as default, the manager ends on 10.
        pm.selectPayType(99);
        idle();
        assertEquals(10, pm.getDefaultPayType());
        pm.onGotInventoryFinish(new HashMap<>(Map.of("coin", "60")));
        idle();
        assertTrue(log("PayManagerNative").endsWith("nativeOnGotInventoryFinish {coin=60}"));
        File file = new File(activity.getFilesDir(), "feedata_mi.xml");
        // The fee files are written apart from this call, so the test polls up to 100 times at 20
        // ms (2 s) for feedata_mi.xml to have content.
        for (int i = 0; i < 100 && file.length() == 0; i++) Thread.sleep(20);
        assertTrue(file.length() > 100 && new File(activity.getFilesDir(), "feedata_ali.xml").exists());
    }
}
