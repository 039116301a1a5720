/*
 * Receives an activity ad's view, close, click, destroy and error events under wrapper kind 16.
 */
package ads;

import android.view.View;

public interface ActivityListener {

    void onActivityView(View view);

    void onClosed();

    void onClicked();

    void onDestroy();

    void onError(AdError error);
}
