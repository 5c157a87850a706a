/*
 * Robolectric tests of InterstitialAd against a local ad server. Loading posts a JSON request off
 * the main thread, renders the answer into a WZAdWebView and reports ready once the page finishes.
 * Showing moves that web view into InterstitialAdActivity and reports an impression; failures and
 * refusals go to onInterstitialAdFailed. AdManager.interstLastUpdate and counters stored through
 * PreferencesHelper throttle loads, so tests reset them before each load that should go through.
 */
package com.prilador.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.prilador.sdk.api.ErrorCode;
import com.prilador.sdk.utils.PreferencesHelper;
import com.prilador.sdk.utils.Utils;

import example.adnetwork.AdServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends one entry, so the list reads as the exact order of listener events.
     */
    final InterstitialAdListener listener = new InterstitialAdListener() {
        public void onInterstitialAdFailed(String msg) { calls.add("failed " + msg); }
        public void onInterstitialAdReady() { calls.add("ready"); }
        public void onInterstitialAdShow() { calls.add("show"); }
        public void onInterstitialAdClose() { calls.add("close"); }
    };
    Application app = RuntimeEnvironment.getApplication();
    AdServer server;
    InterstitialAd ad;

    @Before
    public void setUp() throws Exception {
        server = new AdServer();
        ad = newAd();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    InterstitialAd newAd() {
        // Zeroing the last-load time lifts the time throttle for the new instance.
        AdManager.interstLastUpdate = 0;
        // The app id is sent both as given, inside app, and as game7 at the top level of the
        // request, as the first test checks.
        InterstitialAd a = new InterstitialAd(app, " Game 7");
        a.setInterstitialAdListener(listener);
        return a;
    }

    void await(BooleanSupplier done) throws Exception {
        // Polls up to 500 times, about 5 s in all, and idles the main looper each round so that
        // work posted back from the loader thread runs.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    WZAdWebView load() throws Exception {
        // Cleared so that the wait below sees the web view of this load, not one left from a
        // previous load.
        ad.frontWebView = null;
        AdManager.interstLastUpdate = 0;
        ad.loadInterstitialAd();
        await(() -> ad.frontWebView != null);
        // The page-finished callback is invoked by hand because the web view never finishes a page
        // itself here; this step is what makes the ad ready.
        shadowOf(ad.frontWebView).getWebViewClient().onPageFinished(ad.frontWebView, "");
        return ad.frontWebView;
    }

    @Test
    public void loadSendsTheRequestAndRendersTheAnswer() throws Exception {
        // The close time 5 and the logo path are written into the rendered HTML.
        ad.setCloseTiem(5);
        ad.setAdLogo("logo.png");
        WZAdWebView view = load();
        JSONObject req = server.requests.get(0);
        // The portrait request asks for 320 by 480 with dso 2; the landscape one below asks for
        // 600 by 500 with dso 1.
        assertEquals("game7 interst 320 480 default 2", req.getString("appid") + " " + req.getString("slotid")
                + " " + req.getInt("adw") + " " + req.getInt("adh") + " " + req.getString("chn") + " " + req.getInt("dso"));
        assertEquals(" Game 7", req.getJSONObject("app").getString("appid"));
        assertTrue(req.has("device") && req.has("geo"));
        String html = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<span>5</span>") && html.contains("src=\"logo.png\"") && html.contains("click.php"));
        assertTrue(ad.isInterstitialAdReady());
        assertEquals(List.of("ready"), calls);
        // A new instance created after switching to landscape picks up the orientation.
        RuntimeEnvironment.setQualifiers("+land");
        ad = newAd();
        load();
        req = server.requests.get(1);
        assertEquals("600 500 1", req.getInt("adw") + " " + req.getInt("adh") + " " + req.getInt("dso"));
    }

    @Test
    public void showReportsOnceAndClosesByButtonOrLink() throws Exception {
        Activity game = Robolectric.setupActivity(Activity.class);
        // Showing with nothing loaded starts no activity.
        ad.showInterstitialAd(game); // before any load: nothing to show
        assertNull(shadowOf(game).getNextStartedActivity());
        for (int i = 0; i < 2; i++) {
            WZAdWebView view = load();
            ad.showInterstitialAd(game);
            InterstitialAdActivity shown = Robolectric.buildActivity(InterstitialAdActivity.class,
                    shadowOf(game).getNextStartedActivity()).setup().get();
            // The same web view now sits inside the ad activity's window at 320 by 480 and no
            // longer counts as ready.
            assertSame(shown.getWindow().getDecorView(), view.getRootView());
            assertEquals(320, view.getLayoutParams().width);
            assertEquals(480, view.getLayoutParams().height);
            assertFalse(ad.isInterstitialAdReady());
            int n = i + 1;
            // Waits until the impression for this round has been sent.
            await(() -> server.count("GET /phone/imp.php?appid=game7") == n);
            if (i == 0) {
                // The first round closes with the button after a second of looper time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                shown.closeButton.performClick();
            } else {
                WebViewClient client = shadowOf(view).getWebViewClient();
                // In the second round a link tap is taken over: it opens the URL through the
                // application and closes the ad as well.
                assertTrue(client.shouldOverrideUrlLoading(view, "https://api.adnetwork.example/phone/click.php"));
                Intent link = shadowOf(app).getNextStartedActivity();
                assertEquals("https://api.adnetwork.example/phone/click.php", link.getDataString());
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(shown.isFinishing());
            assertNull(view.getParent());
        }
        Thread.sleep(300);
        // After a pause there is still exactly one impression per show.
        assertEquals(2, server.count("GET /phone/imp.php"));
        assertEquals(List.of("ready", "show", "close", "ready", "show", "close"), calls);
    }

    @Test
    public void refusalsSendNothing() throws Exception {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // With no network the load is refused before any request and reported as Network Error.
        shadowOf(cm).setActiveNetworkInfo(null);
        ad.loadInterstitialAd();
        shadowOf(cm).setActiveNetworkInfo(net);
        // Turning adswitch off in the configuration refuses with Adswitch Disable.
        ConfigureModule.data.getJSONObject("interst").put("adswitch", false);
        ad.loadInterstitialAd();
        ConfigureModule.data.getJSONObject("interst").put("adswitch", true);
        // This load goes to the server. The next one, right after, is refused by the frequency
        // limit; with the time reset, the one after that is refused by the request-state limit
        // while the first is still pending.
        ad.loadInterstitialAd();
        ad.loadInterstitialAd();
        AdManager.interstLastUpdate = 0;
        ad.loadInterstitialAd();
        PreferencesHelper ph = PreferencesHelper.getInstance(app);
        // A failure limit of 2, already reached by icont 2 with the last failure stamped now,
        // makes a fresh instance refuse with the one-hour limit even though its own time throttle
        // is reset.
        ph.saveNoadnum("interst", 2);
        ph.saveNoadwait("interst", 30);
        ph.saveIcont(2);
        ph.saveItime(Utils.getDate("yyyy-M-d HH:mm:ss"));
        newAd().loadInterstitialAd();
        // The earlier load's answer still arrives and builds the web view; only one request was
        // ever sent.
        await(() -> ad.frontWebView != null);
        assertEquals(List.of("failed Network Error", "failed Adswitch Disable",
                "failed " + ErrorCode.APP_FREQUENCY_LIMIT.getCode(), "failed " + ErrorCode.REQUEST_STATE_LIMIT.getCode(),
                "failed " + ErrorCode.NOT_SEND_REQUEST_ONEHOUS_LIMIT.getCode()), calls);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void failuresResetAndCount() throws Exception {
        // Each answer maps to one failure: res 1 to not found, and res 3 to found-ad error. A deny
        // rule naming this package, or a have rule naming an absent package, gives the package
        // rule limit. The last round stops the server to cause a connection failure.
        String[] answers = {"{res:1,msg:'no fill'}", "{res:3}", "{denypkg:'" + app.getPackageName() + "'}",
                "{havepkg:'com.absent.game'}"};
        PreferencesHelper ph = PreferencesHelper.getInstance(app);
        for (int i = 0; i <= answers.length; i++) {
            if (i < answers.length) {
                server.overrides = new JSONObject(answers[i]);
            } else {
                server.stop();
            }
            AdManager.interstLastUpdate = 0;
            // Clearing the last failure time keeps the stored-failure limit from blocking the next
            // round.
            ph.saveItime("");
            ad.loadInterstitialAd();
            int n = i + 1;
            await(() -> calls.size() == n);
            // Every failure returns the ad to its default state, adds one to the failure count and
            // stamps the failure time.
            assertEquals(InterstitialAd.Default_State, ad.adViewState);
            assertEquals(n, ph.getIcont());
            assertFalse(ph.getItime().isEmpty());
        }
        assertEquals(List.of(ErrorCode.AD_NOT_FOUND.getCode(), ErrorCode.FOUND_AD_ERR.getCode(),
                ErrorCode.PKG_RULE_LIMIT.getCode(), ErrorCode.PKG_RULE_LIMIT.getCode()), calls.subList(0, 4)
                .stream().map(c -> c.substring(7)).toList());
        assertTrue(calls.get(4), calls.get(4).contains("ConnectException"));
        // No failure leaves a web view behind.
        assertNull(ad.frontWebView);
    }

    @Test
    public void pushShowsWhenThePageFinishes() throws Exception {
        AdEntity entity = new AdEntity();
        entity.html = "<a href=\"https://api.adnetwork.example/phone/click.php\">ad</a>";
        entity.imp.add(AdServer.BASE + "imp.php?push");
        // A push ad starts its activity only when its page finishes, not when it is shown.
        ad.showPushInterstitialAd(app, entity);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(ad.frontWebView).getWebViewClient().onPageFinished(ad.frontWebView, "");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InterstitialAdActivity.class.getName(), started.getComponent().getClassName());
        // The activity is started from the application context, so the intent needs a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The push's own impression URL is the one reported.
        await(() -> server.count("GET /phone/imp.php?push") == 1);
        load(); // a load on the same instance afterwards becomes ready, with no second push
        assertTrue(ad.isInterstitialAdReady());
        // The push reported nothing to the listener; the load alone adds ready.
        assertEquals(List.of("ready"), calls);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
