/*
 * Robolectric tests that drive ADManager's load, open and close calls for the plaque, banner and
 * msg positions. They check the status it reports, the views it adds to the activity's content
 * frame, its statistics and the awaken ad. setUp gives the singleton a fresh activity through
 * activityOnCreate before each test. Most effects are posted to the main looper, so tests idle
 * before checking them. Containers are added to the content frame in first-use order, which
 * content(i) reads by index.
 */
package com.norneVio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.norneVio.ADAgents.MiInitUtil;
import com.norneVio.ADAgents.MiView.NativeExpressDialog;
import com.norneVio.ADAgents.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import unnamed.PluginManager;
import unnamed.PluginManagerTest;

/** Ads from the shipped adsettings.txt, through ADManager's own calls and the Mimo stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ADManagerTest {
    ADManager ads = ADManager.getInstance();
    Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager is a singleton, so each test re-attaches it to its own new activity.
        ads.activityOnCreate(activity);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    ViewGroup content(int i) {
        // Child i of the content frame is a container the manager added; in msg, the msg container
        // comes first and the banner's second because msg was used first.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(i);
    }

    @Test
    public void interstitial() {
        // Clearing both flags returns the SDK to uninitialized, so the first load fails before
        // init finishes.
        ReflectionHelpers.setStaticField(MimoSdk.class, "sReady", false); // as at the app's start
        ReflectionHelpers.setStaticField(MiInitUtil.class, "sStarted", false);
        ads.activityOnCreate(activity);
        ads.loadAD("plaque");
        assertEquals(ADParam.STATUS_LOAD_FAIL, ads.getADStatus("plaque"));
        // After a second of looper time the init has run, and the position reaches load success
        // without another loadAD call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        assertEquals(ADParam.STATUS_LOAD_SUCCESS, ads.getADStatus("plaque"));
        ads.openAD("plaque");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeExpressDialog && dialog.isShowing());
        // The dialog's context carries the Mi_NativeExpressDialog theme, and its window is
        // fullscreen.
        assertEquals(R.style.Mi_NativeExpressDialog, ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals(ADParam.STATUS_OPENED, ads.getADStatus("plaque"));
        assertNotEquals(0, dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup box = (ViewGroup) dialog.findViewById(android.R.id.content);
        ((ViewGroup) box.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(ADParam.STATUS_CLOSED, ads.getADStatus("plaque"));
        // a failed load comes back after 10 s
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // No active network makes the load fail; restoring the network and waiting 10 s lets the
        // retry succeed.
        shadowOf(cm).setActiveNetworkInfo(null);
        ads.loadAD("plaque");
        idle();
        assertEquals(ADParam.STATUS_LOAD_FAIL, ads.getADStatus("plaque"));
        shadowOf(cm).setActiveNetworkInfo(net);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idle();
        assertEquals(ADParam.STATUS_LOAD_SUCCESS, ads.getADStatus("plaque"));
    }

    @Test
    public void banner() {
        ads.loadAD("banner");
        ViewGroup banner = content(0);
        ads.openAD("banner");
        idle();
        assertEquals(2, banner.getChildCount());
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getChildAt(0).getLayoutParams();
        // The default banner sits at the bottom centre, with an ImageView added after it as a
        // second child.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertTrue(banner.getChildAt(1) instanceof ImageView);
        assertEquals(ADParam.STATUS_OPENED, ads.getADStatus("banner"));
        ads.closeAD("banner");
        // Closing removes both children at once.
        assertEquals(0, banner.getChildCount());
        ads.openAD("banner");
        // Closing before the posted open has run leaves nothing behind once the looper idles.
        ads.closeAD("banner");
        idle();
        assertEquals(0, banner.getChildCount());
        // This position is added by hand. Its last four values become the left and top margins,
        // width and height, and only the ad view is added, so the container holds one child.
        ReflectionHelpers.<HashMap<String, ADParam>>getField(ads, "mPositions").put("banner2",
                new ADParam(9, "position banner2 banner MiNative banner0002 40 60 600 100".split(" ")));
        ads.openAD("banner2");
        idle();
        lp = (FrameLayout.LayoutParams) banner.getChildAt(0).getLayoutParams();
        assertArrayEquals(new int[] {40, 60, 600, 100, 1}, new int[] {lp.leftMargin, lp.topMargin, lp.width, lp.height, banner.getChildCount()});
    }

    @Test
    public void msg() {
        // Closing before anything is loaded must be harmless.
        ads.closeAD("msg"); // before any load
        ads.loadAD("msg");
        idle();
        ads.openAD("msg");
        // The msg view is added at once on open, before idling, with the margins and size of the
        // msg position.
        ViewGroup msg = content(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getChildAt(0).getLayoutParams();
        assertArrayEquals(new int[] {40, 60, 600, 300}, new int[] {lp.leftMargin, lp.topMargin, lp.width, lp.height});
        idle();
        assertEquals(ADParam.STATUS_OPENED, ads.getADStatus("msg"));
        ads.closeAD("msg");
        idle();
        assertEquals(0, msg.getChildCount());
        assertEquals(ADParam.STATUS_CLOSED, ads.getADStatus("msg"));
        ads.openAD("msg");
        // Reopening after close adds the view again immediately.
        assertEquals(1, msg.getChildCount());
        ads.loadAD("banner");
        ads.openAD("banner");
        idle();
        ads.loadAD("msg");
        idle();
        // Loading msg again while banner is open leaves the banner's two children in place.
        assertEquals(2, content(1).getChildCount());
    }

    @Test
    public void statistics() {
        // Loading the app's plugins lets the statistics call reach them.
        PluginManager.getInstance().activityOnCreate(activity); // as the start does: the app's plugins load
        PluginManagerTest.calls.clear();
        ShadowLog.clear();
        ads.loadAD("banner");
        ads.openAD("banner");
        idle();
        content(0).getChildAt(0).performClick();
        List<String> tj = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADManager")) tj.add(item.msg);
        // The load, open and click log statistics types 0, 1 and 2 in that order, each with result
        // 1.
        assertEquals(List.of("onADTJ banner type=0 result=1", "onADTJ banner type=1 result=1", "onADTJ banner type=2 result=1"), tj);
        // Only the show is forwarded to the plugins, First before Second, each getting the
        // position, ad code, type and agent name.
        assertEquals(List.of("First:adShowTJ banner banner0001 banner MiNative", "Second:adShowTJ banner banner0001 banner MiNative"), PluginManagerTest.calls);
    }

    @Test
    public void awaken() {
        idle();
        // No awaken ad is suitable until plaque has loaded, and none after it has opened.
        assertFalse(ads.isAwakenADSuitable());
        ads.loadAD("plaque");
        idle();
        assertTrue(ads.isAwakenADSuitable());
        ads.openAwakenAD();
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ads.isAwakenADSuitable());
    }
}
