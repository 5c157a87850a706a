/*
 * Drives the app's whole start under Robolectric as one test, playing both the device and the
 * user. It teaches the package manager which permissions are dangerous and builds the start
 * activity from the manifest's launch intent. When that activity sends the user to the permission
 * screen, it taps the grant button, grants the asked permissions and replays the result before
 * building the start activity again. It then agrees to the latest dialog and builds the main
 * activity from the next started intent. Each step reads what the last one started, so the order
 * of these calls matters.
 */
package com.libVigame.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.libVigame.PermissionActivity;
import com.libVigame.VigameStartActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: Robolectric is the host. It starts the program from the manifest's
 * application and launcher, grants the permissions as a user would, agrees to the protocol and
 * follows the start flow to the game's main activity, printing what happened.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // the device's part: the system knows these framework permissions as dangerous ones
        for (String name : new String[] {Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS}) {
            PermissionInfo info = new PermissionInfo();
            info.name = name;
            info.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
            shadowOf(app.getPackageManager()).addPermissionInfo(info);
        }
        System.out.println("[host] application: " + app.getClass().getName());
        // The manifest's launcher activity; its intent is what the start activity is built with.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[host] launcher: " + launch.getComponent().getClassName());

        // setup() runs create, start and resume; whatever the start activity launches is queued
        // and read next.
        Robolectric.buildActivity(VigameStartActivity.class, launch).setup();
        // Null or another class means the start skipped the permission screen and went straight to
        // its prompt.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
            PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
            String[] asked = PermissionActivity.missingPermissions(app);
            System.out.println("[host] permission screen: tap grant, allow " + String.join(", ", asked));
            clickButton(screen.getWindow().getDecorView(), "授予权限");
            // The grant is recorded before the result is replayed, because the screen rechecks the
            // granted state rather than reading the result array; a fresh int array holds only
            // zeros, which is PERMISSION_GRANTED for each entry anyway.
            shadowOf(app).grantPermissions(asked);
            screen.onRequestPermissionsResult(1, asked, new int[asked.length]);
            // The screen's goOn started the start activity again; building it runs the flow a
            // second time, now with nothing missing.
            Robolectric.buildActivity(VigameStartActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        }

        // The last dialog shown by the start flow, taken to be the protocol prompt and cast to
        // AlertDialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("[host] protocol prompt: " + shadowOf(prompt).getTitle() + " -> agree");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper tasks due within 100 ms, so a start posted with a short delay after
        // agreeing is queued before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent main = shadowOf(app).getNextStartedActivity();
        System.out.println("[host] started: " + main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        System.out.println("[host] main activity created; the game runs");
    }

    /**
     * Depth-first search from view for the first Button whose text equals text; true only when its
     * performClick ran a listener. Returns false when no button matches, so a missing label leaves
     * the screen untouched.
     */
    static boolean clickButton(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText()))
            return view.performClick();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (clickButton(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
