/*
 * Keeps the app's social agents and routes each social request to the agent whose type matches the
 * platform number. Requests are wrapped in task objects and run through runOnUiThread: at once on
 * the main thread, posted there otherwise. The tasks get this manager and reach the agents through
 * getAgentList or getAgent. Lifecycle calls go to every agent in the list's order. Since
 * activityOnCreate gives agents init and onCreate, an agent added after it misses both.
 */
package com.libSocial;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AddAgentTask;
import unnamed.AgentLoginTask;
import unnamed.AskResultCallback;
import unnamed.InviteTask;
import unnamed.LoginTask;
import unnamed.LoginWithTypeTask;
import unnamed.LogoutTask;
import unnamed.OpenAppTask;
import unnamed.ShareTask;
import unnamed.SocialAgent;
import unnamed.SocialCallback;
import unnamed.UpdateUserInfoTask;
import unnamed.UpdateUserInfoWithTypeTask;

/**
 * Singleton holding the social agents the app hands in. Every social call runs as a task on the
 * UI thread; the activity lifecycle is forwarded to every agent in the order they were added.
 */
public class SocialManager {
	private static final String TAG = "SocialManager";
	private static SocialManager instance = null;
	/**
	 * Order of addition is the order every lifecycle call follows.
	 */
	private final List<SocialAgent> agents = new ArrayList<SocialAgent>();

	private SocialManager() {
	}

	public static SocialManager getInstance() {
		if (instance == null)
			instance = new SocialManager();
		return instance;
	}

	public static List<SocialAgent> getAgentList(SocialManager socialManager) {
		// Returns the live list, not a copy, so changes made through it change what this manager
		// iterates.
		return socialManager.agents;
	}

	/**
	 * The first added agent whose getType() is platform, or null.
	 */
	public SocialAgent getAgent(int platform) {
		// With two agents of one type the first added always answers; the second is never reached
		// here.
		for (SocialAgent agent : agents) {
			if (agent.getType() == platform)
				return agent;
		}
		return null;
	}

	/**
	 * Runs at once on the UI thread, else posts there.
	 */
	private void runOnUiThread(Runnable task) {
		// On the main thread the task's effects are visible when the call returns; from another
		// thread they come later, after the post.
		if (Looper.myLooper() == Looper.getMainLooper())
			task.run();
		else
			new Handler(Looper.getMainLooper()).post(task);
	}

	/**
	 * Agents get init and onCreate in activityOnCreate, so the app adds them before it.
	 */
	public void addAgent(SocialAgent agent) {
		// Called off the main thread, the add is posted and may land after activityOnCreate, so
		// that agent gets no init.
		runOnUiThread(new AddAgentTask(this, agent));
	}

	/** The result goes to SocialManagerNative.nativeOnLoginResult. */
	public void login(int platform) {
		runOnUiThread(new LoginTask(this, platform));
	}

	/** The result, or null with no agent for platform, goes to callback. */
	public void login(int platform, SocialCallback callback) {
		runOnUiThread(new AgentLoginTask(this, platform, callback));
	}

	public void loginWithType(int platform, int loginType) {
		runOnUiThread(new LoginWithTypeTask(this, platform, loginType));
	}

	public void logout(int platform) {
		runOnUiThread(new LogoutTask(this, platform));
	}

	/** params names the agent by its "platform" entry. */
	public void share(HashMap<String, String> params) {
		runOnUiThread(new ShareTask(this, params));
	}

	public void invite(HashMap<String, String> params) {
		runOnUiThread(new InviteTask(this, params));
	}

	/** The result, or null with no agent for platform, goes to callback. */
	public void updateUserInfo(int platform, SocialCallback callback) {
		runOnUiThread(new UpdateUserInfoTask(this, platform, callback));
	}

	/** Type 0 is the untyped update; the result goes to nativeOnUpdateUserInfoFinish. */
	public void updateUserInfo(int platform, int userInfoType) {
		runOnUiThread(new UpdateUserInfoWithTypeTask(this, platform, userInfoType));
	}

	public void openApplication(int platform) {
		runOnUiThread(new OpenAppTask(this, platform));
	}

	/** The result goes to SocialManagerNative.nativeOnAskResult. */
	public void askPeopleForSomething(final int platform, final int requestScope, final String[] screenNames,
			final String offerWeb, final String redirectUrl) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SocialAgent agent = getAgent(platform);
				// With no agent for platform nothing runs and no result is reported.
				if (agent != null)
					agent.askPeopleForSomething(requestScope, screenNames, offerWeb, redirectUrl,
							new AskResultCallback(SocialManager.this));
			}
		});
	}

	////////////////////生命周期/////////////////////////

	public void activityOnCreate(Activity activity) {
		for (final SocialAgent agent : agents) {
			// onCreate follows at once without waiting for the init callback, which only logs.
			agent.init(activity, new Runnable() {
				@Override
				public void run() {
					Log.i(TAG, "agent " + agent.getType() + " inited");
				}
			});
			agent.onCreate(activity);
		}
	}

	public void activityOnStart(Activity activity) {
		// An empty list makes every lifecycle call a no-op.
		for (SocialAgent agent : agents)
			agent.onStart(activity);
	}

	public void activityOnRestart(Activity activity) {
		for (SocialAgent agent : agents)
			agent.onRestart(activity);
	}

	public void activityOnResume(Activity activity) {
		for (SocialAgent agent : agents)
			agent.onResume(activity);
	}

	public void activityOnPause(Activity activity) {
		for (SocialAgent agent : agents)
			agent.onPause(activity);
	}

	public void activityOnStop(Activity activity) {
		for (SocialAgent agent : agents)
			agent.onStop(activity);
	}

	public void activityOnDestroy(Activity activity) {
		for (SocialAgent agent : agents)
			agent.onDestroy(activity);
	}

	public void activityOnActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {
		for (SocialAgent agent : agents)
			agent.onActivityResult(activity, requestCode, responseCode, data);
	}

	public void activityOnNewIntent(Activity activity, Intent intent) {
		for (SocialAgent agent : agents)
			agent.onNewIntent(activity, intent);
	}

	public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
		for (SocialAgent agent : agents)
			agent.onSaveInstanceState(activity, outState);
	}

	public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
		for (SocialAgent agent : agents)
			agent.onConfigurationChanged(activity, newConfig);
	}
}
