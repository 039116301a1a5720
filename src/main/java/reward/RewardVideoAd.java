package reward;

import app.ads.delay.RewardVideoAdData;
import app.ads.error.AdErrorCode;
import app.ads.factory.AdSession;
import app.ads.holders.RewardVideoAdHolder;

import android.app.Activity;

import com.belnotra.core.tool.MapWrapper;

/**
 * The reward video API of the Xiaomi adapter (MiAdLoader.createRewardVideoAdApi): a
 * RewardVideoController whose errors go to the session in its holder, as RewardVideoAdApi does.
 */
public final class RewardVideoAd extends RewardVideoController implements adapi.RewardAdHandle {

    public RewardVideoAd(Activity activity, MapWrapper params, RewardVideoAdData adData) {
        super(activity, params, adData);
    }

    public RewardVideoAdHolder getState() {
        return getAdHolder();
    }

    public boolean isBidding() {
        return false;
    }

    public void reportDisplayError() {
        Object session = getAdHolder().manager.value;
        if (session != null) {
            ((AdSession) session).onError(this.adData, AdErrorCode.UNKNOWN);
        }
    }

    public void reportFailure() {
        reportDisplayError();
    }
}
