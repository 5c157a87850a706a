/*
 * Robolectric tests that drive the SocialManager singleton with a scripted agent and check two
 * outlets: messages logged under the SocialManagerNative tag, which the test reads as the native
 * side's reports, and results handed to Java callbacks. Each agent method answers at once with a
 * fixed SocialResult whose code or reason echoes its inputs, so each assertion shows which
 * overload the manager picked and what it passed. setUp empties the shared call list and the
 * manager's agent list, then registers one agent of type 1. Every test therefore starts with type
 * 1 known and type 9 unknown.
 */
package com.libSocial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.SocialAgent;
import unnamed.SocialCallback;
import unnamed.SocialLoginResult;
import unnamed.SocialResult;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {
    /**
     * Static so that every Agent instance appends to one ordered record; setUp clears it because
     * it outlives each test.
     */
    static final List<String> calls = new ArrayList<>();
    /**
     * The singleton persists across tests, which is why setUp has to clear its agent list before
     * adding the fresh agent.
     */
    final SocialManager sm = SocialManager.getInstance();

    /**
     * Builds the canned result that the scripted calls return; the fixed id=u1 entry shows up in
     * the logged maps, e.g. res(7, "typed") logs as {id=u1, reason=typed, retCode=7}.
     */
    static SocialResult res(int code, String why) {
        SocialResult r = new SocialResult();
        r.setRetCode(code);
        r.setReason(why);
        r.setUserData("id", "u1");
        return r;
    }

    /** The app's part. */
    static class Agent extends SocialAgent {
        final int type;
        Agent(int type) { this.type = type; }
        /**
         * Records the type, the call name and whether the activity field inherited from
         * SocialAgent already equals the activity passed in, so a trailing true shows the field
         * was set to that activity when the call arrived.
         */
        void on(String call, Activity a) { calls.add(type + call + (a == activity)); }
        public int getType() { return type; }
        public boolean isSupport() { return true; }
        public boolean isInited() { return true; }
        public boolean isLogined() { return false; }
        public SocialResult getUserInfo() { return null; }
        public SocialResult getLoginResult() { return null; }
        public void logout() { calls.add("logout"); }
        public void openApplication() { calls.add("open"); }
        /**
         * Untyped login answers with a SocialLoginResult whose loginType 2 appears in the logged
         * map, which marks that this overload, not the typed one, was chosen.
         */
        public void login(SocialCallback c) {
            SocialLoginResult r = new SocialLoginResult();
            r.setLoginType(2);
            c.onResult(r);
        }
        /**
         * The scope becomes the result code, so loginWithType(1, 7) logging retCode=7 shows the
         * type reached this overload as scope.
         */
        public void login(int scope, SocialCallback c) { c.onResult(res(scope, "typed")); }
        public void share(HashMap<String, String> p, SocialCallback c) { c.onResult(res(0, p.get("text"))); }
        public void invite(HashMap<String, String> p, SocialCallback c) { c.onResult(res(1, "inv")); }
        public void updateUserInfo(SocialCallback c) { c.onResult(res(0, "untyped")); }
        /**
         * As with typed login, t is echoed as retCode; the untyped overload is told apart by its
         * reason untyped.
         */
        public void updateUserInfo(SocialCallback c, int t) { c.onResult(res(t, "typed")); }
        public void askPeopleForSomething(int scope, String[] names, String web, String url, SocialCallback c) {
            c.onResult(res(scope, names[0] + web + url));
        }
        public void onCreate(Activity a) { on("create", a); }
        public void onStart(Activity a) { on("start", a); }
        public void onRestart(Activity a) { on("restart", a); }
        public void onResume(Activity a) { on("resume", a); }
        public void onPause(Activity a) { on("pause", a); }
        public void onStop(Activity a) { on("stop", a); }
        public void onDestroy(Activity a) { on("destroy", a); }
        public void onActivityResult(Activity a, int req, int res, Intent d) { on("result" + req + res, a); }
        public void onNewIntent(Activity a, Intent i) { on("intent", a); }
        public void onSaveInstanceState(Activity a, Bundle b) { on("save", a); }
        public void onConfigurationChanged(Activity a, Configuration c) { on("config", a); }
    }

    /**
     * Collects, in logging order, only the messages under the tag the test treats as native
     * reports.
     */
    static List<String> logs() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SocialManagerNative"))
            out.add(item.msg);
        return out;
    }

    static HashMap<String, String> params(String platform) {
        HashMap<String, String> p = new HashMap<>();
        p.put("platform", platform);
        p.put("text", "hi");
        return p;
    }

    @Before
    public void setUp() {
        calls.clear();
        SocialManager.getAgentList(sm).clear();
        sm.addAgent(new Agent(1));
    }

    @Test
    public void loginReportsToNativeAndCallers() {
        sm.login(1);
        // No agent has type 9, so this login reaches neither an agent nor the native log.
        sm.login(9);
        sm.loginWithType(1, 7);
        List<SocialResult> got = new ArrayList<>();
        // The callback overloads hand results to the caller instead of the native log, which is
        // why only two log lines are expected.
        sm.login(1, got::add);
        sm.login(9, got::add);
        assertEquals(Arrays.asList("nativeOnLoginResult 1 {loginType=2, reason=, retCode=0}",
                "nativeOnLoginResult 1 {id=u1, reason=typed, retCode=7}"), logs());
        assertEquals(2, got.size());
        assertTrue(got.get(0) instanceof SocialLoginResult);
        // Unknown type 9 still invokes the callback once, with null.
        assertNull(got.get(1));
    }

    @Test
    public void logoutAndOpenAppOnUiThread() throws Exception {
        // Logout is called from a worker thread; the empty list below shows the manager defers it
        // to the main looper rather than calling the agent on that thread.
        Thread t = new Thread(() -> sm.logout(1));
        t.start();
        t.join();
        sm.logout(9);
        sm.openApplication(9);
        assertTrue(calls.isEmpty());
        // Idling runs the deferred logout. openApplication(1), made on the main thread, is then
        // expected to run directly, since no further idle follows it.
        shadowOf(Looper.getMainLooper()).idle();
        sm.openApplication(1);
        assertEquals(Arrays.asList("logout", "open"), calls);
    }

    @Test
    public void shareAndInviteNeedAPlatformEntry() {
        sm.share(params("1"));
        sm.invite(params("1"));
        // A missing or unknown platform entry drops the call silently, so only the two type 1
        // calls log.
        sm.share(params(null));
        sm.invite(params(null));
        sm.share(params("9"));
        assertEquals(Arrays.asList("nativeOnShareResult {id=u1, reason=hi, retCode=0}",
                "nativeOnInviteResult {id=u1, reason=inv, retCode=1}"), logs());
    }

    @Test
    public void updateUserInfoByType() {
        // Type 0 selects the untyped overload; any other type selects the typed one, with that
        // type as the code.
        sm.updateUserInfo(1, 0);
        sm.updateUserInfo(1, 3);
        sm.updateUserInfo(9, 3);
        List<SocialResult> got = new ArrayList<>();
        // An unknown platform with a callback yields one null result and no log.
        sm.updateUserInfo(9, got::add);
        assertEquals(Arrays.asList("nativeOnUpdateUserInfoFinish 1 {id=u1, reason=untyped, retCode=0}",
                "nativeOnUpdateUserInfoFinish 1 {id=u1, reason=typed, retCode=3}"), logs());
        assertEquals(1, got.size());
        assertNull(got.get(0));
    }

    @Test
    public void askReachesNative() {
        // Scope 4 becomes retCode, and the first name, web and url join into the reason "awr".
        sm.askPeopleForSomething(1, 4, new String[] {"a"}, "w", "r");
        assertEquals(Arrays.asList("nativeOnAskResult {id=u1, reason=awr, retCode=4}"), logs());
    }

    @Test
    public void lifecycleReachesEveryAgent() {
        // A second agent checks ordering: for every lifecycle event both agents run, type 1 before
        // type 2, matching registration order.
        sm.addAgent(new Agent(2));
        Activity a = Robolectric.buildActivity(Activity.class).get();
        sm.activityOnCreate(a);
        sm.activityOnStart(a);
        sm.activityOnRestart(a);
        sm.activityOnResume(a);
        // Request 5 and result 6 are folded into the recorded name as result56.
        sm.activityOnActivityResult(a, 5, 6, null);
        sm.activityOnNewIntent(a, new Intent());
        sm.activityOnConfigurationChanged(a, new Configuration());
        sm.activityOnPause(a);
        sm.activityOnSaveInstanceState(a, new Bundle());
        sm.activityOnStop(a);
        sm.activityOnDestroy(a);
        List<String> want = new ArrayList<>();
        for (String c : "create start restart resume result56 intent config pause save stop destroy".split(" "))
            want.addAll(Arrays.asList("1" + c + "true", "2" + c + "true"));
        assertEquals(want, calls);
    }
}
