/*
 * Opens configured web pages and the bundled agreement page through WebUiManager, and offers an
 * update prompt when a newer version is announced. Page addresses are read through
 * Utils.getSetting, so Utils needs its context before any call. checkUpdate reads the installed
 * versionName and compares it part by part with compareVersions. Only when the announced version
 * is newer does it build the dialog on WebUiManager's context.
 */
package com.google.extra;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.google.extra.platform.Utils;

import unnamed.WebUiManager;

/**
 * Opens the activity, bonus and user agreement pages in the in-app web page and shows the update
 * prompt, through WebUiManager's activity. The activity and bonus page addresses come from the
 * app's settings file (activityurl, bonusurl), with the name added as the "name" parameter.
 */
public class GameHelper {
    public static final String USER_AGREEMENT = "file:///android_asset/user_agreement.html";

    /**
     * Created on the first getInstance call and kept for the process.
     */
    private static GameHelper instance;

    public static GameHelper getInstance() {
        if (instance == null)
            instance = new GameHelper();
        return instance;
    }

    public void openActivityWeb(String name) {
        openPage("activityurl", name);
    }

    public void openBonusWeb(String name) {
        openPage("bonusurl", name);
    }

    private void openPage(String settingKey, String name) {
        Uri page = Uri.parse(Utils.getSetting(settingKey)).buildUpon().appendQueryParameter("name", name).build();
        WebUiManager.getInstance().openInnerUrl(page.toString());
    }

    public void openUserAgreement() {
        WebUiManager.getInstance().openInnerUrl(USER_AGREEMENT);
    }

    /**
     * A version newer than the app's versionName (dotted numbers) shows the prompt with the tips;
     * its button opens downurl. Flag "1" forces the update: no cancel, and the prompt stays.
     * progressType is not used: the download is left to the page that downurl opens.
     */
    public void checkUpdate(String version, final String downurl, String tips, String flag, String progressType) {
        Context context = WebUiManager.getInstance().getContext();
        String current;
        try {
            current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Without the app's own package info no prompt is shown.
            return;
        }
        // Example: announced 1.10 against installed 1.9 gives 10 - 9 = 1, so the prompt shows; 1.2
        // against 1.2.0 gives 0 and nothing shows.
        if (compareVersions(version, current) <= 0)
            return;
        final boolean force = "1".equals(flag);
        // A forced prompt gets no negative button, since a null label leaves it out, and cannot be
        // cancelled by back or an outside touch.
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle("版本更新").setMessage(tips)
                .setCancelable(!force).setPositiveButton("更新", null)
                .setNegativeButton(force ? null : "取消", null).show();
        // set after show, so that a forced prompt stays open after its button
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebUiManager.getInstance().openUrl(downurl);
                // Replacing the button's listener also removes the dialog's own dismiss on click,
                // so an unforced prompt closes itself here.
                if (!force)
                    dialog.dismiss();
            }
        });
    }

    /** Compares dotted version numbers part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        // The result is the difference of the first unequal parts, so only its sign counts; a null
        // b becomes the text null, whose one part counts as 0.
        String[] x = a.split("\\."), y = String.valueOf(b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Example: 2.a against 2 compares 2 - 2, then 0 - 0, and returns 0.
            int d = part(x, i) - part(y, i);
            if (d != 0)
                return d;
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // An index past the end or a non-number throws a RuntimeException, which becomes 0, so
            // a shorter version is padded with zeros.
            return Integer.parseInt(parts[i].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
