/*
 * Loads plugin classes whose names are listed in XML assets, then forwards lifecycle, payment,
 * level and event calls to the loaded SdkPlugin instances in load order. applicationOnCreate reads
 * the asset lists and loads the application-level classes at once; activityOnCreate stores the
 * activity, loads the activity-level classes on the first pass through init, then calls onCreate
 * on each kept plugin. Only an SdkPlugin whose init returned true is kept; an AppPlugin is
 * initialised and not kept. The name lists are static, while the plugin list belongs to the
 * singleton.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class PluginManager {
	private static PluginManager instance = null;
	/**
	 * Kept SdkPlugins in load order; every forwarding method iterates this list.
	 */
	private List<SdkPlugin> plugins;
	/**
	 * Guarded by this object's lock in init, so concurrent init calls load the activity-level
	 * plugins once.
	 */
	boolean initialized;
	Application application;
	Activity activity;
	
	/**
	 * Names from each asset file's first agentname element, loaded later by init; being static,
	 * they are shared and reset by readAgentNames.
	 */
	private static final List<String> agentNames=new ArrayList<String>();
	/**
	 * Names from each asset file's first applicationagentname element, loaded right away by
	 * applicationOnCreate.
	 */
	private static final List<String> applicationAgentNames=new ArrayList<String>();

	public PluginManager() {
		initialized = false;
		application=null;
		activity=null;

		plugins = new ArrayList<SdkPlugin>();
	}
	
	public static PluginManager getInstance() {
		if (instance == null)
			instance = new PluginManager();
		return instance;
	}
	
	public Application getApplication() {
		return application;
	}
	
	public Activity getActivity() {
		return activity;
	}
	
	////////////////////生命周期/////////////////////////
	
	public void applicationAttachBaseContext(Application application, Context base) {
	    this.application=application;
	}
	
	public void applicationOnCreate(Application application) {
		this.application=application;

		// Must come before activityOnCreate: init loads agentNames, so without this scan the list
		// is empty and no activity-level plugin loads.
		readAgentNames();
		// These load before any activity is stored, so an SdkPlugin listed here gets null in init
		// unless activityOnCreate already ran.
		for (String applicationAgentName:applicationAgentNames) {
			loadPlugin(applicationAgentName);
		}
	}
	
	public void activityOnCreate(Activity activity) {
		this.activity=activity;

		// Loads only on the first call; later activityOnCreate calls just replace the stored
		// activity and repeat onCreate on the kept plugins.
		init();

		for (SdkPlugin plugin : plugins)
			plugin.onCreate(this.activity);
	}

	/**
	 * Collects at most one agent name and one application agent name per .xml file in
	 * assets/wbTJFiles, skipping duplicates. Example: a.xml and b.xml both naming X as agentname
	 * leave agentNames as [X]. With no application, or no files, both lists stay empty.
	 */
	private void readAgentNames() {
		agentNames.clear();
		applicationAgentNames.clear();

		if(application==null)
			return;

		try {
			String[] filenames=application.getAssets().list("wbTJFiles");
			if(filenames!=null&&filenames.length>0) {
				for(String filename:filenames) {
					if(!filename.endsWith(".xml"))
						continue;

					DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
					Document document;
					try (InputStream stream = application.getAssets().open("wbTJFiles/" + filename)) {
						document = builder.parse(stream);
					}
					Element root = document.getDocumentElement();
					if(root!=null) {
						// item(0) takes the first matching element anywhere under the root; later
						// ones in the same file are ignored.
						Element element = (Element) root.getElementsByTagName("agentname").item(0);
						if(	element!=null &&
							!agentNames.contains(element.getTextContent())) {
							agentNames.add(element.getTextContent());
						}

						element = (Element) root.getElementsByTagName("applicationagentname").item(0);
						if(	element!=null &&
							!applicationAgentNames.contains(element.getTextContent())) {
							applicationAgentNames.add(element.getTextContent());
						}
					}
				}
			}

		} catch (IOException e) {
			// The catches sit outside the file loop, so a failure in one file ends the scan while
			// names from earlier files stay.
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	
	// 插件初始化
	public void init() {
		// 多个线程来初始化插件
		synchronized (this) {
			// 避免多次多次加载
			if (!initialized) {
				// Set before loading, so classes that fail to load are not retried by later init
				// calls.
				initialized = true;
				for (String agentName : agentNames) {
					loadPlugin(agentName);
				}
			}
		}
	}
	// 通过类名来反射类
	private boolean loadPlugin(String className) {
		if (className == null) {
			return false;
		}
		// Returns true when the class is an SdkPlugin or AppPlugin, even if its init returned
		// false; null, unknown or unloadable classes give false.
		boolean ret = false;
		ClassLoader classLoader = getClass().getClassLoader();
		try {
			Class subClass = classLoader.loadClass(className);
			
			if (SdkPlugin.class.isAssignableFrom(subClass)) {
				SdkPlugin plugin = (SdkPlugin) subClass.newInstance();
				// Init gets the activity stored now; returning false drops the plugin, so it
				// receives no later calls.
				if (plugin.init(activity))
					plugins.add(plugin);
				ret = true;
			} else if(AppPlugin.class.isAssignableFrom(subClass)) {
				AppPlugin plugin = (AppPlugin) subClass.newInstance();
				plugin.init(application);
				ret=true;
			}
		} catch (Exception e) {
			// Any failure here, including an exception thrown by a plugin's init, is printed and
			// leaves ret false, and that plugin is not kept.
			e.printStackTrace();
		}
		
		return ret;
	}
	
	////////////////////生命周期/////////////////////////

	public void activityOnResume(Activity activity) {
		// Passes the stored activity, not the argument; pause and destroy do the same, while
		// activityOnActivityResult passes its argument through.
		for (SdkPlugin plugin : plugins)
			plugin.onResume(this.activity);
	}
	
	public void activityOnPause(Activity activity) {
		for (SdkPlugin plugin : plugins)
			plugin.onPause(this.activity);
	}
	
	public void activityOnDestroy(Activity activity) {
		for (SdkPlugin plugin : plugins)
			plugin.onDestroy(this.activity);
	}
	
	public void activityOnActivityResult(Activity activity, int requestCode, int responseCode, Intent data) {
		for (SdkPlugin plugin : plugins) {
			plugin.onActivityResult(activity, requestCode, responseCode, data);
		}
	}
	
	public void setOpenGLContext(GL10 gl) {
		for (SdkPlugin plugin : plugins)
			plugin.setOpenGLContext(gl);
	}
	
	public void profileSignIn(String uid) {
		for (SdkPlugin plugin : plugins)
			plugin.profileSignIn(uid);
	}
	
	public void profileSignIn(String provider, String uid) {
		for (SdkPlugin plugin : plugins)
			plugin.profileSignIn(provider, uid);
	}

	public void profileSignOff() {
		for (SdkPlugin plugin : plugins)
			plugin.profileSignOff();
	}
	
	public void pay(double yourMoney, double rechargeRmbAmount, int buyType) {
		for (SdkPlugin plugin : plugins)
			plugin.pay(yourMoney, rechargeRmbAmount, buyType);
	}

	public void pay(double yourMoney, String orderId, int goodId, double rechargeRmbAmount, int buyType) {
		for (SdkPlugin plugin : plugins)
			plugin.pay(yourMoney, orderId, goodId, rechargeRmbAmount, buyType);
	}
	
	public void buy(String desId, int amount, double cost) {
		for (SdkPlugin plugin : plugins)
			plugin.buy(desId, amount, cost);
	}
	
	public void use(String desId, int amount, double price) {
		for (SdkPlugin plugin : plugins)
			plugin.use(desId, amount, price);
	}
	
	public void bonus(double coins, int pay) {
		for (SdkPlugin plugin : plugins)
			plugin.bonus(coins, pay);
	}
	
	public void bonus(String desId, int amount, double coin, int pay) {
		for (SdkPlugin plugin : plugins)
			plugin.bonus(desId,amount,coin, pay);
	}
	
	public void startLevel(String lvId) {
		for (SdkPlugin plugin : plugins)
			plugin.startLevel(lvId);
	}
	
	public void finishLevel(String lvId, String dur) {
		for (SdkPlugin plugin : plugins)
			plugin.finishLevel(lvId,dur);
	}
	
	public void failLevel(String lvId, String dur) {
		for (SdkPlugin plugin : plugins)
			plugin.failLevel(lvId,dur);
	}
	
	public void setPlayerLevel(int level) {
		for (SdkPlugin plugin : plugins)
			plugin.setPlayerLevel(level);
	}

	//event
	public void event(Context context,String eventId) {
		// A null context falls back to the stored activity, which is null before activityOnCreate;
		// the other event methods and setFirstLaunchEvent use the same fallback.
		if (context == null)
			context = activity;

		for (SdkPlugin plugin : plugins)
			plugin.event(context,eventId);
	}
	
	public void event(Context context,String eventId, String label) {
		if (context == null)
			context = activity;

		for (SdkPlugin plugin : plugins)
			plugin.event(context,eventId, label);
	}
	
	public void event(Context context,String eventId, HashMap<String, String> attributes) {
		if (context == null)
			context = activity;

		for (SdkPlugin plugin : plugins)
			plugin.event(context,eventId, attributes);
	}
	
	public void eventValue(Context context,String eventId, HashMap<String, String> attributes, int num) {
		if (context == null)
			context = activity;

		for (SdkPlugin plugin : plugins)
			plugin.eventValue(context,eventId, attributes, num);
	}
	
	public void setFirstLaunchEvent(Context context, List<String> eventList) {
		if (context == null)
			context = activity;

		for (SdkPlugin plugin : plugins)
			plugin.setFirstLaunchEvent(context, eventList);
	}
	
	public void adShowTJ(String type, String adid, String pid, String platforms) {

		// Plugins that don't override adShowTJ ignore this through SdkPlugin's empty default.
		for (SdkPlugin plugin : plugins)
			plugin.adShowTJ(type, adid, pid, platforms);
	}

}
