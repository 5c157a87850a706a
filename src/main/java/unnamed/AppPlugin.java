/*
 * Plugin type that PluginManager creates by class name and initialises once with the Application.
 */
package unnamed;

import android.app.Application;

public abstract class AppPlugin {
	
	public abstract boolean init(Application application);

}
