/*
 * A plain Dialog subclass that passes the given context and theme resource id straight to the
 * Dialog constructor.
 */
package com.norneVio.ADAgents.MiView;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog a Mi interstitial ad shows in, with the theme the agent looks up.
 */
public class NativeExpressDialog extends Dialog {
    public NativeExpressDialog(Context context, int theme) {
        super(context, theme);
    }
}
