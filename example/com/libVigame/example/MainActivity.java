/*
 * Stands in for a game's main activity. Each lifecycle callback runs the framework's own handling
 * and then hands the activity and the callback's arguments to the matching VigameLoader hook,
 * which passes them on to the managers. Only destroy runs the hook first.
 */
package com.libVigame.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.libVigame.VigameLoader;

/** Example of the game's main activity (the host's part): hands its hooks to VigameLoader. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super, so the managers get an activity whose framework creation is complete.
        VigameLoader.activityOnCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        VigameLoader.activityOnStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        VigameLoader.activityOnRestart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        VigameLoader.activityOnStop(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        VigameLoader.activityOnNewIntent(this, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VigameLoader.activityOnSaveInstanceState(this, outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VigameLoader.activityOnConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        VigameLoader.activityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        VigameLoader.activityOnPause(this);
    }

    @Override
    protected void onDestroy() {
        // The hook runs before super.onDestroy, so the managers release what they hold while the
        // activity is still intact.
        VigameLoader.activityOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are passed unchanged, so each manager picks out its own request
        // code.
        VigameLoader.activityOnActivityResult(this, requestCode, resultCode, data);
    }
}
