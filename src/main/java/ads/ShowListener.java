/*
 * Receives show events under wrapper kind 13; onShown replaces the view callback, so no view is
 * passed.
 */
package ads;

public interface ShowListener {

    void onShown();

    void onClosed();

    void onClicked();

    void onDestroy();

    void onError(AdError error);

}
