/*
 * Forwards the application's earliest hooks, base context attach and create, to VigameLoader.
 */
package com.libVigame;

import android.app.Application;
import android.content.Context;

/** The application class named in the manifest: hands the application hooks to VigameLoader. */
public class VigameApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // After super, so the application's base context is attached when the loader runs.
        VigameLoader.applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VigameLoader.applicationOnCreate(this);
    }
}
