package com.libVigame.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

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
        System.out.println("[host] application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("[host] launcher: " + launch.getComponent().getClassName());

        Robolectric.buildActivity(VigameStartActivity.class, launch).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
            System.out.println("[host] permission screen: granting " + String.join(", ", PermissionActivity.missingPermissions(app)));
            shadowOf(app).grantPermissions(PermissionActivity.missingPermissions(app));
            Robolectric.buildActivity(VigameStartActivity.class, launch).setup();
        }

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        System.out.println("[host] protocol prompt: " + shadowOf(prompt).getTitle() + " -> agree");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Intent main = shadowOf(app).getNextStartedActivity();
        System.out.println("[host] started: " + main.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, main).setup();
        System.out.println("[host] main activity created; the game runs");
    }
}
