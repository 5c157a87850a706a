/*
 * Shows a screen that asks for every dangerous permission the manifest requests and that is not
 * yet granted. The grant button's listener starts the request, and the system's answer comes back
 * to onRequestPermissionsResult. That method rechecks the real state and either goes on to the
 * start activity or switches the screen to retry and exit. missingPermissions is static so other
 * code can read the same list.
 */
package com.libVigame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionExitClickListener;
import unnamed.PermissionGrantClickListener;
import unnamed.PermissionRetryClickListener;

/**
 * Asks for the manifest's dangerous permissions. All granted goes on to the start activity; a
 * refusal shows the retry and exit buttons.
 */
public class PermissionActivity extends Activity {
    /**
     * The answer is taken only under this code; others are ignored.
     */
    static final int REQUEST_CODE = 1;

    Button grantButton;
    Button retryButton;
    Button exitButton;
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        message = new TextView(this);
        message.setText("游戏需要以下权限才能正常运行，请授予。");
        grantButton = addButton(layout, "授予权限", new PermissionGrantClickListener(this));
        retryButton = addButton(layout, "重试", new PermissionRetryClickListener(this));
        exitButton = addButton(layout, "退出", new PermissionExitClickListener(this));
        // Index 0 puts the message above the three buttons added before it.
        layout.addView(message, 0);
        // Retry and exit stay hidden until a refusal.
        retryButton.setVisibility(View.GONE);
        exitButton.setVisibility(View.GONE);
        setContentView(layout);
    }

    private Button addButton(LinearLayout layout, String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        layout.addView(button);
        return button;
    }

    /** The dangerous permissions that the manifest asks for and that are not granted yet. */
    public static String[] missingPermissions(Context context) {
        List<String> missing = new ArrayList<String>();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A manifest that asks for nothing gives null here, read as an empty list.
            for (String permission : info.requestedPermissions == null ? new String[0] : info.requestedPermissions) {
                // a permission the system does not know is not a dangerous one
                try {
                    PermissionInfo pi = pm.getPermissionInfo(permission, 0);
                    // The mask drops the flag bits, so a dangerous permission with extra flags
                    // still counts; others are skipped even when ungranted.
                    if ((pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                            && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                        missing.add(permission);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app's own package info the list is empty, and the caller goes on as if
            // all were granted.
            e.printStackTrace();
        }
        return missing.toArray(new String[0]);
    }

    public static void requestPermissions(PermissionActivity activity) {
        String[] missing = missingPermissions(activity);
        // With nothing missing the system is not asked and the screen goes on at once.
        if (missing.length == 0)
            activity.goOn();
        else
            activity.requestPermissions(missing, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE)
            return;
        // The real state is rechecked instead of reading grantResults, so a partial grant still
        // counts as a refusal and the array's values do not matter.
        if (missingPermissions(this).length == 0) {
            goOn();
            return;
        }
        message.setText("权限被拒绝，游戏无法运行。请重试或退出。");
        // The grant button hides and retry and exit show, so the user chooses how to go on.
        grantButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
        exitButton.setVisibility(View.VISIBLE);
    }

    void goOn() {
        startActivity(new Intent(this, VigameStartActivity.class));
        // Finished so that back from the start activity does not return to this screen.
        finish();
    }
}
