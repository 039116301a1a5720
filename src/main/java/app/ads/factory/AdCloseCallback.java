/*
 * Callback with two outcomes, onClosed or onFailed, for a caller to implement.
 */
package app.ads.factory;

public interface AdCloseCallback {

    void onClosed();
    void onFailed();

}
