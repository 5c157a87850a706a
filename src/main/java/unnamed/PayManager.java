/*
 * Runs payments for the app as a singleton. It creates agents from class names listed in XML files
 * under the payFiles asset folder. Application agents are created once by the first application
 * hook, and both hooks share that list. activityOnCreate creates pay agents once and inits the
 * pending ones. pay, onPayFinish, inventory, type-selection and logo tasks are all posted to one
 * main-looper Handler, so they run on the UI thread in the order posted. saveFile uses the
 * activity, so activityOnCreate must run first.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Singleton that runs payments. The app names its pay agents (<agentname>) and application agents
 * (<applicationagentname>) in XML assets under "payFiles", as it names plugins for PluginManager.
 * The start calls the application hooks (which create the application agents) and activityOnCreate
 * (which creates and inits the pay agents). Every task runs on the UI thread.
 */
public class PayManager {
    private static final String TAG = "PayManager";
    private static final String AGENT_DIR = "payFiles";

    public interface PayEventListener {
        void onInitPayAgentFinish(PayAgent payAgent);

        void onPayFinish(PayParams payParams);
    }

    public interface SecondPayCallback {
        void onPay(PayParams payParams);
    }

    /** Hears an agent's init start and end, with its pay type as text. */
    public interface LogoWaitCallback {
        void onRequestAddLogoWait(String payType);

        void onRequestRemoveLogoWait(String payType);
    }

    static PayManager instance = null;

    Activity activity = null;
    /**
     * Receives the init and payment results; can be null, and then those events are dropped.
     */
    PayEventListener payFinishListener = new PayCallbackForwarder();
    SecondPayCallback secondPayCallback = new SecondPayHandler(this);
    /**
     * Null until setLogoWaitCallback.
     */
    LogoWaitCallback logoWaitCallback = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PayAgent> payAgents = new ArrayList<PayAgent>();
    /**
     * Null until the first application hook creates the list.
     */
    private List<ApplicationAgent> applicationAgents = null;
    /**
     * 0 until setDefaultPayType or a type selection changes it.
     */
    private int defaultPayType = 0;
    private boolean secondPayOpened = false;

    public static PayManager getInstance() {
        if (instance == null)
            instance = new PayManager();
        return instance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // The base context is passed because the Application isn't attached yet during
        // attachBaseContext.
        for (ApplicationAgent agent : getApplicationAgents(base))
            agent.attachBaseContext(application, base);
    }

    public void applicationOnCreate(Application application) {
        for (ApplicationAgent agent : getApplicationAgents(application))
            agent.onCreate(application);
    }

    /** Creates the pay agents on the first call, then inits every agent not yet inited. */
    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        // Only an empty list is filled, so agents are created once; if none were found, the next
        // call tries again.
        if (payAgents.isEmpty())
            payAgents.addAll(createAgents(activity, "agentname", PayAgent.class));
        boolean sms = false;
        for (PayAgent agent : payAgents) {
            // Attribute 1 marks an SMS payment.
            sms |= agent.getPayAttribute() == 1;
            if (!agent.isInited()) {
                // The logo wait is shown before init; a successful init hides it later through
                // onInitFinish.
                handler.post(new AddLogoWaitTask(this, agent));
                // A failed init hides the logo wait at once; the agent stays uninited and is tried
                // again on the next activityOnCreate.
                if (!agent.init(activity))
                    handler.post(new RemoveLogoWaitTask(this, agent));
            }
        }
        if (sms)
            handler.post(new SmsPermissionRequest(this));
    }

    private List<ApplicationAgent> getApplicationAgents(Context context) {
        if (applicationAgents == null)
            applicationAgents = createAgents(context, "applicationagentname", ApplicationAgent.class);
        return applicationAgents;
    }

    /** One instance of each class named by a tag in the .xml files; unknown classes are skipped. */
    private <T> List<T> createAgents(Context context, String tag, Class<T> type) {
        // Agents come in asset-listing order, then document order within each file.
        List<T> agents = new ArrayList<T>();
        Set<String> names = new HashSet<String>();
        try {
            // An error opening or parsing any file stops the scan; agents found so far are still
            // returned.
            for (String fileName : context.getAssets().list(AGENT_DIR)) {
                if (!fileName.endsWith(".xml"))
                    continue;
                NodeList list;
                try (InputStream stream = context.getAssets().open(AGENT_DIR + "/" + fileName)) {
                    list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getElementsByTagName(tag);
                }
                for (int i = 0; i < list.getLength(); i++) {
                    String name = list.item(i).getTextContent().trim();
                    try {
                        // The name is recorded before construction, so a class that failed once is
                        // not tried again from another file.
                        if (names.add(name))
                            agents.add(type.cast(Class.forName(name).getDeclaredConstructor().newInstance()));
                    } catch (Exception e) {
                        Log.w(TAG, "no agent " + name, e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return agents;
    }

    public void pay(PayParams payParams) {
        handler.post(new PayRunnable(this, payParams));
    }

    public void onPayFinish(PayParams payParams) {
        handler.post(new PayFinishTask(this, payParams));
    }

    public void onGotInventoryFinish(HashMap inventory) {
        handler.post(new InventoryFinishTask(this, inventory));
    }

    void onInitPayAgentFinish(final PayAgent payAgent) {
        // The logo removal and listener notice are posted, so they run after tasks already queued.
        handler.post(new RemoveLogoWaitTask(this, payAgent));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (payFinishListener != null)
                    payFinishListener.onInitPayAgentFinish(payAgent);
            }
        });
        // Non-null only if initFeeInfo succeeded before onInitFinish.
        if (payAgent.getFeeInfoString() != null)
            new FileSaveThread(this, payAgent.getFeeInfoFileName()).start();
    }

    public PayAgent getPayAgent(int payType) {
        // First agent with that type wins if two report the same one.
        for (PayAgent agent : payAgents)
            if (agent.getPayType() == payType)
                return agent;
        return null;
    }

    private boolean isInited(int payType) {
        PayAgent agent = getPayAgent(payType);
        return agent != null && agent.isInited();
    }

    /** Resolves the type and makes it the default. */
    public void selectPayType(int payType) {
        handler.post(new PayTypeUpdater(this, payType));
    }

    /** The requested type if its agent is inited, else the default, else the first inited agent's. */
    public int resolvePayType(int payType) {
        if (isInited(payType))
            return payType;
        // Example: agents of type 1 (not inited) and 2 (inited), default 3 not inited:
        // resolvePayType(1) returns 2; with no inited agent it returns the default anyway.
        if (!isInited(defaultPayType))
            for (PayAgent agent : payAgents)
                if (agent.isInited())
                    return agent.getPayType();
        return defaultPayType;
    }

    public int getDefaultPayType() {
        return defaultPayType;
    }

    public void setDefaultPayType(int payType) {
        defaultPayType = payType;
    }

    public boolean isSecondPayOpened() {
        return secondPayOpened;
    }

    public void setSecondPayOpened(boolean opened) {
        secondPayOpened = opened;
    }

    public void setLogoWaitCallback(LogoWaitCallback callback) {
        logoWaitCallback = callback;
    }

    /** Copies the asset fileName into dir. */
    public void saveFile(String dir, String fileName) {
        // Reads the whole asset into memory and overwrites any file of that name in dir; an
        // IOException is only printed.
        try (InputStream in = activity.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(HttpUtil.read(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
