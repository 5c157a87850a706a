/*
 * Takes its wrapper through a static field set just before the start intent, because the wrapper
 * cannot travel in the intent. onCreate copies the wrapper, builds the layered layout, schedules
 * the close button, registers the close receiver and then calls done. Every close goes through
 * close, which stops the content once and finishes; onDestroy unregisters the receiver.
 */
package com.prilador.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows an AdActivityContentWrapper's view over a dimmed screen, with the top-left logo when the
 * extras hold one ("video_topleft_logo") and a close button after "waitsec" seconds. The button,
 * or the broadcast CLOSE_ACTION (sent on a click on the ad), closes it, calling stopContent().
 */
public class InterstitialAdActivity extends Activity {

    static final String CLOSE_ACTION = "com.prilador.sdk.clocseInterstitialAdActivity";

    /**
     * Holds only the latest wrapper: if a second ad starts before the first activity is created,
     * both activities use the second wrapper.
     */
    private static AdActivityContentWrapper sWrapper;
    private AdActivityContentWrapper wrapper;
    ImageView closeButton;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            close();
        }
    };

    public static void startActivity(Activity activity, AdActivityContentWrapper wrapper, Bundle extras) {
        sWrapper = wrapper;
        activity.startActivity(new Intent(activity, InterstitialAdActivity.class).putExtras(extras));
    }

    /** From a context that need not be an activity: the activity starts in a new task. */
    public static void startPushActivity(Context context, AdActivityContentWrapper wrapper, Bundle extras) {
        sWrapper = wrapper;
        context.startActivity(new Intent(context, InterstitialAdActivity.class).putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied at once, so a later start of another ad cannot swap this activity's wrapper.
        wrapper = sWrapper;
        // Without extras, an empty Bundle gives the defaults: no full screen, no logo, and waitsec
        // 0, so the button shows right away.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        // Must come before setContentView below, since a window feature requested after content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (extras.getBoolean("video_interstitia_full")) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        FrameLayout root = new FrameLayout(this);
        // Alpha 0x99 is 153 of 255, so the black layer is about 60% opaque.
        root.setBackgroundColor(0x99000000);
        View content = wrapper.getContentView(this);
        // A view still attached to another parent must be detached first, or addView throws
        // IllegalStateException.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        wrapper.content = content;
        root.addView(content, wrapper.getContentLayoutParams());
        byte[] logo = extras.getByteArray("video_topleft_logo");
        if (logo != null) {
            ImageView logoView = new ImageView(this);
            logoView.setImageBitmap(BitmapFactory.decodeByteArray(logo, 0, logo.length));
            root.addView(logoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        }
        // Converts dp to px: 28 dp at density 3.0 gives 84 px, and the cast truncates any
        // fraction.
        int size = (int) (Constants.CLOSE_BUTTON * getResources().getDisplayMetrics().density);
        closeButton = new ImageView(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> close());
        root.addView(closeButton, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        setContentView(root);
        // waitsec is in seconds: 5 gives a 5000 ms delay.
        new Handler(Looper.getMainLooper()).postDelayed(() -> closeButton.setVisibility(View.VISIBLE),
                extras.getInt("waitsec") * 1000L);
        IntentFilter filter = new IntentFilter(CLOSE_ACTION);
        // The flag argument exists from Android 13; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps from closing the ad.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
        // Called after setContentView, so the wrapper can rely on its view being attached.
        wrapper.done();
    }

    private void close() {
        // isFinishing turns a repeat close, such as a click broadcast after the button, into a
        // no-op, so stopContent runs only once.
        if (!isFinishing()) {
            wrapper.stopContent();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; both run once per instance.
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
