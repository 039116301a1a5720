package app.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base class that forwards its lifecycle to the abstract
 * {@code safety*} methods.
 */
public abstract class BaseSafeApplication extends Application {

    public static final String TAG = "ZTag";

    public BaseSafeApplication() {
    }

    /**
     * Final, so subclasses cannot skip super; safetyAttachBaseContext runs after the framework has
     * attached the context.
     */
    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        safetyAttachBaseContext(base);
    }

    @Override
    public final void onCreate() {
        // super.onCreate() always runs before safetyOnCreate().
        super.onCreate();
        safetyOnCreate();
    }

    public abstract void safetyAttachBaseContext(Context base);

    public abstract void safetyOnCreate();
}
