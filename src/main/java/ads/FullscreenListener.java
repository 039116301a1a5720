/*
 * Receives fullscreen ad events under wrapper kind 11, with the view passed to onBannerView.
 */
package ads;

import android.view.View;

public interface FullscreenListener {

    void onBannerView(View view);

    void onClosed();

    void onClicked();

    void onDestroy();

    void onError(AdError error);

}
