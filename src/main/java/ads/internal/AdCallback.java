package ads.internal;

/**
 * The routers call show and onClick at most once each per instance.
 */
public interface AdCallback {
    void onFailed();

    void show();
    void onClick();
}
