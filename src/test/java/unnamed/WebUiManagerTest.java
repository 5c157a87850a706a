/*
 * Exercises the WebUiManager singleton: links, toasts, rank and activity pages that depend on the
 * network, the user agreement page, the web dialog and its script actions, update prompts and
 * activity results. The instance outlives each test, so setUp hands it this test's application and
 * activity every time; preloadThenShow uses a new instance so nothing is left over. Outcomes are
 * read from the intents of started activities, from the Robolectric dialog and toast shadows, and
 * from the log lines that CoreManagerNative writes.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.dmservice.Defender;
import com.google.extra.WebDialog;
import com.google.extra.platform.Utils;
import com.google.psoffers.PsWebView;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebUiManagerTest {
    Application app = RuntimeEnvironment.getApplication();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * JUnit makes a new test object per test, so app and activity are new each time; the manager
     * is the shared instance.
     */
    WebUiManager m = WebUiManager.getInstance();

    @Before
    public void setUp() {
        // Re-run every time so the singleton does not hold on to an earlier test's activity.
        Utils.setContext(app);
        m.applicationOnCreate(app);
        m.activityOnCreate(activity);
    }

    /**
     * Depth-first search for the first WebView under a view; null if there is none.
     */
    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /**
     * Native calls in log order, each followed by ';', which is why expected strings end with ';'.
     */
    static String natives() {
        StringBuilder s = new StringBuilder();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("CoreManagerNative")) s.append(l.msg).append(';');
        return s.toString();
    }

    /**
     * Idles first so that activities started from posted work are queued; null when nothing was
     * started.
     */
    Intent next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Asserts that the page went to PsWebView and returns the URL carried in its Defender "info"
     * extra.
     */
    String innerUrl() {
        Intent i = next();
        assertEquals(PsWebView.class.getName(), i.getComponent().getClassName());
        return ((Defender) i.getSerializableExtra("info")).linkUrl;
    }

    @Test
    public void openUrlAndInnerUrl() {
        m.openUrl("http://a.example/x");
        Intent i = next();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertEquals("http://a.example/x", i.getDataString());
        m.openInnerUrl("http://a.example/in");
        i = next();
        // Building PsWebView from that intent checks that the page really loads the URL.
        PsWebView page = Robolectric.buildActivity(PsWebView.class, i).setup().get();
        assertEquals("http://a.example/in", shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void makeText() {
        m.makeText("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rankAndActivityPages() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // No active network: openRank and openActivity still return true but only show the
        // network-settings dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(m.openRank("pkg"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络设置提示", shadowOf(d).getTitle().toString());
        // The positive button opens the wireless settings screen.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, next().getAction());
        assertTrue(m.openActivity("act"));
        d = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button closes the dialog and starts nothing.
        d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(next());
        assertFalse(d.isShowing());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(m.openRank("pkg"));
        assertEquals("http://activity.vigame.example/bonus.html?name=pkg", innerUrl());
        assertTrue(m.openActivity("act 1"));
        // The name is percent-encoded, so the space becomes %20 and not '+'.
        assertEquals("http://activity.vigame.example/activity.html?name=act%201", innerUrl());
        // Empty or null names are refused and start no page.
        assertFalse(m.openRank("") || m.openRank(null) || m.openActivity("") || m.openActivity(null));
        assertNull(next());
    }

    @Test
    public void userAgreement() throws Exception {
        m.openUserAgreement();
        String url = innerUrl();
        assertTrue(url.startsWith("file:///android_asset/"));
        // The android_asset prefix is 22 characters long; what remains is the asset path, and open
        // throws if that asset is not packaged.
        app.getAssets().open(url.substring(22)).close();
    }

    @Test
    public void webDialogActions() throws Exception {
        // An empty URL is refused and no dialog is made.
        assertFalse(m.openWebDialog("", "T"));
        assertTrue(m.openWebDialog("http://a.example/d", "T"));
        WebDialog d = (WebDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        WebView w = web(d.getWindow().getDecorView());
        assertEquals("http://a.example/d", shadowOf(w).getLastLoadedUrl());
        Object js = shadowOf(w).getJavascriptInterface("WebDialog");
        // Calls onAction by reflection, through the object registered under the script name
        // "WebDialog"; "other" must produce no native call.
        for (String a : new String[] {"giveReward", "jumpTo", "other"})
            js.getClass().getMethod("onAction", String.class, String.class).invoke(js, a, "{\"" + a + "\":1}");
        // Lets work posted by onAction run before the log is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("nativeRewardFunc {\"giveReward\":1};nativeJumpFunc {\"jumpTo\":1};", natives());
    }

    @Test
    public void preloadThenShow() {
        // A new instance has no web dialog yet, so the first showWebDialog has nothing to show.
        WebUiManager fresh = new WebUiManager();
        fresh.activityOnCreate(activity);
        fresh.showWebDialog();
        assertNull(ShadowDialog.getLatestDialog());
        fresh.preloadWebDialog("http://a.example/p");
        WebView w = web(fresh.webDialog.getWindow().getDecorView());
        assertFalse(fresh.webDialog.isShowing());
        assertEquals("http://a.example/p", shadowOf(w).getLastLoadedUrl());
        // Calling the client's onPageFinished by hand plays the page finishing, which must report
        // true to the native side.
        shadowOf(w).getWebViewClient().onPageFinished(w, "http://a.example/p");
        assertEquals("nativeWebDialogLoadFinish true;", natives());
        fresh.showWebDialog();
        assertTrue(fresh.webDialog.isShowing());
    }

    /**
     * Builds update parameters; flag "1" gives the dialog that cannot be cancelled, which doUpdate
     * checks.
     */
    HashMap<String, String> update(String version, String flag) {
        HashMap<String, String> p = new HashMap<>();
        p.put("version", version);
        p.put("tips", "new");
        p.put("downurl", "http://a.example/apk");
        p.put("flag", flag);
        return p;
    }

    @Test
    public void doUpdate() {
        // An empty map and versions 1.0 and 0.9.9 bring up no dialog; 1.0.1 and 2 do.
        m.doUpdate(new HashMap<String, String>());
        m.doUpdate(update("1.0", "0"));
        m.doUpdate(update("0.9.9", "0"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        m.doUpdate(update("1.0.1", "0"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("new", shadowOf(d).getMessage().toString());
        assertEquals(View.VISIBLE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // With flag 0, the positive button opens downurl and closes the dialog, and a negative
        // button is shown.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://a.example/apk", next().getDataString());
        assertFalse(d.isShowing());
        m.doUpdate(update("2", "1"));
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        // With flag 1, the dialog has no negative button and stays up after it opens downurl.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("http://a.example/apk", next().getDataString());
        assertTrue(d.isShowing());
    }

    @Test
    public void activityResult() {
        // Request code 1 with result 2 forwards "rewards", and with result 3 forwards "jumpTo";
        // request code 2 is ignored.
        m.activityOnActivityResult(activity, 1, 2, new Intent().putExtra("rewards", "r"));
        m.activityOnActivityResult(activity, 1, 3, new Intent().putExtra("jumpTo", "j"));
        m.activityOnActivityResult(activity, 2, 2, new Intent().putExtra("rewards", "x"));
        assertEquals("nativeRewardFunc r;nativeJumpFunc j;", natives());
    }
}
