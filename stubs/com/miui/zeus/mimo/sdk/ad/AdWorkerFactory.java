/*
 * load waits for a main-looper pass and checks only the active network. It then builds one
 * clickable TextView, which reports present and dismissed through further posts as it is attached
 * and detached.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the Mimo ad SDK's worker factory. A load gives a plain placeholder view (fails with
 * no network); every callback comes later on the main thread: loaded or failed after the load,
 * present when the view gets on screen, dismissed when it leaves, click on a click.
 */
public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        return new Worker(context, listener);
    }

    private static class Worker implements IAdWorker {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;
        private final MimoAdListener listener;
        private View view;

        Worker(Context context, MimoAdListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public void load(String code) {
            load(code, 1);
        }

        @Override
        public void load(final String code, int count) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                    if (net == null || !net.isConnected()) {
                        listener.onAdFailed("no network");
                        return;
                    }
                    TextView ad = new TextView(context);
                    ad.setText("Ad " + code);
                    ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onAdClick();
                        }
                    });
                    ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            handler.post(new Runnable() { public void run() { listener.onAdPresent(); } });
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            handler.post(new Runnable() { public void run() { listener.onAdDismissed(); } });
                        }
                    });
                    view = ad;
                    listener.onAdLoaded(1);
                }
            });
        }

        @Override
        public void recycle() {
            if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }

        @Override
        public View updateAdView(View convertView, int index) {
            // Only one view is ever kept, so any index but 0 gives null, whatever count load was
            // given.
            return index == 0 ? view : null;
        }
    }
}
