/*
 * Receives events for any wrapper kind other than 15, 16, 11 and 13, and is the only listener
 * given onReward.
 */
package ads;

import android.view.View;

public interface RewardedListener {

    void onBannerView(View view);

    void onClosed();

    void onClicked();

    void onDestroy();

    void onReward();

    void onError(AdError error);

}
