/*
 * Robolectric tests of the launch path. VigameStartActivity shows a user agreement dialog on first
 * start and remembers agreement in shared preferences. While the two dangerous permissions are
 * missing it sends the user to PermissionActivity; otherwise it goes on to MainActivity. Started
 * activities are read back in order from the application's queue of started intents with next(). A
 * static counter in VigameLoader tracks started activities; when it drops to zero and an activity
 * resumes, a loaded plaque ad is opened as the awaken ad.
 */
package com.libVigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;

import com.libVigame.example.MainActivity;
import com.norneVio.ADManager;
import com.norneVio.ADParam;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The start from the manifest's application and launcher, as the app runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Application app;
    /**
     * setUp registers both as dangerous, so the shadow package manager treats them as runtime
     * permissions that a test can grant or leave denied.
     */
    String[] needed = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS};

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The started-activity count is a static, which would otherwise carry over from earlier
        // tests.
        ReflectionHelpers.setStaticField(VigameLoader.class, "sStartedActivities", 0);
        for (String name : needed) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
    }

    void idle() {
        // Advances the main looper by 100 ms, which is enough for the posted start of the next
        // screen in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Implicit intents such as the permission request have no component, so their action is
        // returned instead; null means the queue is empty.
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    AlertDialog launch() {
        Robolectric.buildActivity(VigameStartActivity.class).setup();
        // Returns null when the start activity showed no dialog, as on a start after agreement.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void firstStartAgreeReachesMainActivityAndSecondStartSkipsPrompt() {
        shadowOf(app).grantPermissions(needed);
        AlertDialog prompt = launch();
        // The agreement prompt appears because the permissions are already granted and no
        // agreement is stored yet.
        assertEquals("用户协议", shadowOf(prompt).getTitle());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), next());
        // A further 6 s passes without another start, so agreeing leads to exactly one
        // MainActivity launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(next());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().finish(); // back: the game's activity ends, the process lives on
        main.pause().stop().destroy();
        ShadowDialog.reset();
        // There is no dialog on the second launch: the stored agreement skips the prompt, and
        // MainActivity follows after idling.
        assertNull(launch());
        idle();
        assertEquals(MainActivity.class.getName(), next());
    }

    @Test
    public void declineEndsTheApp() {
        shadowOf(app).grantPermissions(needed);
        AlertDialog prompt = launch();
        SecurityManager saved = System.getSecurityManager();
        // System.exit would end the test JVM, so a security manager turns checkExit into an
        // exception that carries the status. checkPermission stays permissive so that restoring
        // the saved manager in finally is allowed.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) {}
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(saved);
        }
        // Declining starts nothing and stores no agreement.
        assertNull(next());
        assertFalse(app.getSharedPreferences(VigameStartActivity.PREFS, 0).getBoolean(VigameStartActivity.KEY_AGREED, false));
    }

    @Test
    public void permissionScreenGrantRefusalAndExit() {
        // Without granted permissions, the start activity opens PermissionActivity first.
        launch();
        assertEquals(PermissionActivity.class.getName(), next());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        screen.grantButton.performClick();
        assertArrayEquals(needed, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Denial of both permissions swaps the grant button for retry and exit.
        screen.onRequestPermissionsResult(1, needed, denied);
        assertEquals(View.VISIBLE, screen.retryButton.getVisibility());
        assertEquals(View.GONE, screen.grantButton.getVisibility());
        assertEquals(View.VISIBLE, screen.exitButton.getVisibility());

        screen.retryButton.performClick();
        // Retry shows up in the start queue as the platform's permission request intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next());
        shadowOf(app).grantPermissions(needed);
        screen.onRequestPermissionsResult(1, needed, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Once both permissions are granted, the screen restarts the start activity and finishes
        // itself.
        assertEquals(VigameStartActivity.class.getName(), next());
        assertTrue(screen.isFinishing());
        next(); // the grant tap's request

        PermissionActivity other = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Exit only finishes the screen and starts nothing.
        other.exitButton.performClick();
        assertTrue(other.isFinishing());
        assertNull(next());
    }

    @Test
    public void bothActivitiesStoppedIsBackgroundAndAwakenAdOpensOnResume() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // Each started MainActivity raises the counter; stopping one lowers it.
        assertEquals(2, VigameLoader.getStartedActivities());
        ADManager.getInstance().loadAD("plaque");
        idle();
        assertEquals(ADParam.STATUS_LOAD_SUCCESS, ADManager.getInstance().getADStatus("plaque"));

        first.pause().stop();
        assertEquals(1, VigameLoader.getStartedActivities());
        second.pause().stop();
        // Zero started activities is the background state.
        assertEquals(0, VigameLoader.getStartedActivities());
        second.restart().start().resume();
        idle();
        // Returning to the foreground with plaque loaded opens it as the awaken ad.
        assertEquals(ADParam.STATUS_OPENED, ADManager.getInstance().getADStatus("plaque"));
    }
}
