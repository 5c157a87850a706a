/*
 * One lazily created instance owns three tables, all rebuilt from the settings asset: sources in
 * file order, positions by name, and agents by the name each agent reports. activityOnCreate must
 * run first, since it creates the agents. Their later onInitFinish calls come back here to load
 * the sources whose agentName matches. Every load, open and close from the game goes through
 * dispatch, which finds the position, then the agent its source field names, and picks the method
 * by the position's type.
 */
package com.norneVio;

import android.app.Activity;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.PluginManager;

/**
 * The ad job. On the activity's create it reads the ad settings in the app's assets (sources,
 * positions and the awaken ad's position), creates each source's agent by class name, inits it
 * and loads its sources. The game then loads, opens and closes a position by name and reads its
 * status; each call goes to the agent of the position's source, by the position's type.
 */
public class ADManager {
    public static final String SETTINGS_FILE = "adsettings.txt";
    private static final String TAG = "ADManager";
    /**
     * Selectors passed to dispatch, choosing which of an agent's three per-type methods is called.
     */
    private static final int LOAD = 0, OPEN = 1, CLOSE = 2;
    private static ADManager instance = null;

    private final List<ADSourceParam> mSources = new ArrayList<ADSourceParam>();
    private final HashMap<String, ADParam> mPositions = new HashMap<String, ADParam>();
    /**
     * Keyed by getAgentName, not by class, so several sources whose agents report the same name
     * share the first instance created.
     */
    private final HashMap<String, BaseADAgent> mAgents = new HashMap<String, BaseADAgent>();
    private String mAwakenPosition;

    public static ADManager getInstance() {
        if (instance == null)
            instance = new ADManager();
        return instance;
    }

    public void activityOnCreate(Activity activity) {
        readSettings(activity);
        mAgents.clear();
        for (ADSourceParam source : mSources) {
            try {
                // Needs a public no-argument constructor. Any failure (unknown class, wrong type,
                // or a constructor that throws) is logged, and that source keeps a null agentName.
                BaseADAgent agent = (BaseADAgent) Class.forName(source.agentClass).getDeclaredConstructor().newInstance();
                source.agentName = agent.getAgentName();
                // A later agent that reports a name already seen is dropped, but its source still
                // gets the name, so the first instance serves both sources.
                if (!mAgents.containsKey(source.agentName))
                    mAgents.put(source.agentName, agent);
            } catch (Exception e) {
                Log.e(TAG, "no ad agent " + source.agentClass, e);
            }
        }
        // Init runs only after every agent exists, once for each distinct agent name.
        for (BaseADAgent agent : mAgents.values())
            agent.init(activity);
    }

    /**
     * Lines: "source agentClass appId appKey appToken", "position name type source code x y width
     * height" (type interstitial, banner or msg; source is the agent's name), "awaken name".
     */
    private void readSettings(Activity activity) {
        mSources.clear();
        mPositions.clear();
        mAwakenPosition = null;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open(SETTINGS_FILE), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Fields split on runs of whitespace, so no value may contain a space. A line
                // whose field count does not fit its keyword is ignored.
                String[] fields = line.trim().split("\\s+");
                if (fields[0].equals("source") && fields.length == 5) {
                    mSources.add(new ADSourceParam(fields));
                } else if (fields[0].equals("position") && fields.length == ADParam.KEYS.length + 1) {
                    // The id is the map size before insertion, so ids count up in file order. A
                    // repeated name replaces the earlier entry, yet its id still follows the size:
                    // positions a, b, a get ids 0, 1, 2, and only two positions remain.
                    mPositions.put(fields[1], new ADParam(mPositions.size(), fields));
                } else if (fields[0].equals("awaken") && fields.length == 2) {
                    mAwakenPosition = fields[1];
                }
            }
        } catch (Exception e) {
            // A missing asset or a read error is only logged; entries parsed before the failure
            // stay, and the rest are absent.
            Log.e(TAG, "no ad settings", e);
        }
    }

    /** Called by an agent's onInitFinish: loads the sources it serves. */
    void onAgentInitFinish(BaseADAgent agent) {
        // Matched by agentName, so every source routed to this agent's name is loaded, including
        // sources whose own agent instance was dropped as a duplicate.
        for (ADSourceParam source : mSources) {
            if (agent.getAgentName().equals(source.agentName))
                agent.loadAdSource(source);
        }
    }

    public void loadAD(String name) {
        dispatch(name, LOAD);
    }

    public void openAD(String name) {
        dispatch(name, OPEN);
    }

    public void closeAD(String name) {
        dispatch(name, CLOSE);
    }

    /** The position's ADParam status, -1 for a name the settings do not have. */
    public int getADStatus(String name) {
        ADParam adParam = mPositions.get(name);
        return adParam == null ? -1 : adParam.getStatus();
    }

    private void dispatch(String name, int call) {
        ADParam adParam = mPositions.get(name);
        // A position's source field holds an agent name, not a source line, and it is looked up
        // directly in mAgents.
        BaseADAgent agent = adParam == null ? null : mAgents.get(adParam.getValue("source"));
        if (agent == null) {
            Log.e(TAG, "no ad position or agent for " + name);
            return;
        }
        String type = adParam.getValue("type");
        // Types other than interstitial, banner and msg fall through, with no call and no log.
        if (type.equals("interstitial")) {
            if (call == LOAD) agent.loadIntersitial(adParam);
            else if (call == OPEN) agent.openIntersitial(adParam);
            else agent.closeIntersitial(adParam);
        } else if (type.equals("banner")) {
            if (call == LOAD) agent.loadBanner(adParam);
            else if (call == OPEN) agent.openBanner(adParam);
            else agent.closeBanner(adParam);
        } else if (type.equals("msg")) {
            if (call == LOAD) agent.loadMsg(adParam);
            else if (call == OPEN) agent.openMsg(adParam);
            else agent.closeMsg(adParam);
        }
    }

    /** True when the settings name an awaken position and its ad is loaded. */
    public boolean isAwakenADSuitable() {
        // With no awaken line the key is null; HashMap allows a null key and returns null here, so
        // the result is false.
        ADParam adParam = mPositions.get(mAwakenPosition);
        return adParam != null && adParam.getStatus() == ADParam.STATUS_LOAD_SUCCESS;
    }

    public void openAwakenAD() {
        // A null or unknown name only logs in dispatch and does nothing else.
        openAD(mAwakenPosition);
    }

    /** Ad statistics: type 0 load, 1 show, 2 click; result 1 success, 0 failure. A show goes to the analytics plugins. */
    public void onADTJ(ADParam adParam, int type, int result) {
        Log.i(TAG, "onADTJ " + adParam.getValue("name") + " type=" + type + " result=" + result);
        // Only shows reach the plugins; loads and clicks are just logged.
        if (type == 1)
            PluginManager.getInstance().adShowTJ(adParam.getValue("type"), adParam.getCode(), adParam.getValue("name"), adParam.getValue("source"));
    }
}
