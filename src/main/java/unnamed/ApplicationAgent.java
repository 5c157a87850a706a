/*
 * Base for agents PayManager creates from the assets, which receive the Application's
 * attachBaseContext and onCreate calls and report their pay type.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

/** The application-start part of a pay SDK, created by PayManager from the app's assets. */
public abstract class ApplicationAgent {
    protected boolean mIsInited = false;

    public abstract void attachBaseContext(Application application, Context base);

    public abstract void onCreate(Application application);

    public abstract int getPayType();

    public void onInitFinish() {
        mIsInited = true;
    }
}
