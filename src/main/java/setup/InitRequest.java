package setup;

/**
 * What bridge.InitCallback needs to start the ad SDK once the bridge is ready: the Application,
 * the options (a MapWrapper) and the init listener (an AdInitListener).
 */
public final class InitRequest {

    public final Object application;
    public final Object options;
    public final Object listener;

    public InitRequest(Object application, Object options, Object listener) {
        this.application = application;
        this.options = options;
        this.listener = listener;
    }
}
