package sdk;

import android.app.Application;

import app.ads.delay.AdTaskWrapper;

import com.belnotra.core.tool.MapWrapper;

import sdkcore.SdkCore;

/**
 * STAND-IN for the vendor ad SDK's entry point (see sdkcore.SdkCore for the commands it answers).
 * get() is the one provider; getCore() hands over the core that bridge.SdkBridge drives.
 * Start-up: {@code SdkCore core = AdSdkProvider.get().getCore();
 * core.start(new bridge.EventDispatcher(core, 0));} brings the bridge to state 2, after which
 * bridge.InitCallback (kind 1, an InitRequest) calls init(...) here.
 */
public final class AdSdkProvider {

    private static final AdSdkProvider INSTANCE = new AdSdkProvider();

    private final SdkCore core = new SdkCore();
    public volatile Application application;
    public volatile MapWrapper options;
    public volatile AdTaskWrapper listener;

    public static AdSdkProvider get() {
        return INSTANCE;
    }

    public SdkCore getCore() {
        return core;
    }

    /**
     * Keeps the application, options and init listener (an AdInitListener in a wrapper of kind
     * 1); the stand-in has nothing more to set up and answers true.
     */
    public boolean init(Application application, MapWrapper options, AdTaskWrapper listener) {
        this.application = application;
        this.options = options;
        this.listener = listener;
        return true;
    }
}
