/*
 * Adapts an AgreementAuthActivity to the DelayedCall and ExitAction callback types; run() ends in
 * the activity's initAds().
 */
package R;

import delay.DelayedCall;
import delay.ExitAction;

import com.belnotra.core.component.AgreementAuthActivity;

public final class ActivityCallback implements DelayedCall, ExitAction {
    public final int mode;
    public final AgreementAuthActivity activity;

    public ActivityCallback(AgreementAuthActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both branches call initAds(), so the mode value, such as the 2 passed from
        // CompositeCallback.call, does not change the result.
        switch (this.mode) {
            case 0: {
                AgreementAuthActivity activity = this.activity;
                activity.initAds();
                return;
            }
            default: {
                AgreementAuthActivity activity2 = this.activity;
                activity2.initAds();
                return;
            }
        }

    }


}
