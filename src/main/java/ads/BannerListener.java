/*
 * Receives a banner's view, close, click, destroy and error events under wrapper kind 15.
 */
package ads;

import android.view.View;

public interface BannerListener {

    void onBannerView(View view);

    void onClosed();

    void onClicked();

    void onDestroy();

    void onError(AdError error);

}
