/*
 * Reward video handle on BaseAdApi whose holder is passed in by the caller. Errors and failures go
 * to the AdSession stored in the holder's manager, with code UNKNOWN.
 */
package app.ads.provider;

import app.ads.delay.AdDataHolder;
import app.ads.delay.AdInfo;
import app.ads.delay.BaseAdApi;
import app.ads.holders.RewardVideoAdHolder;

import adapi.RewardAdHandle;

import app.ads.factory.AdSession;
import app.ads.error.AdErrorCode;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

public final class RewardVideoAdApi extends BaseAdApi
        implements RewardAdHandle {

    public RewardVideoAdApi(Activity activity, MapWrapper wrapper, AdInfo videoAdData, AdDataHolder holder) {
        // The holder must be a RewardVideoAdHolder, because getState and both report methods cast
        // it and any other type fails with ClassCastException. AdApiFactory passes a new one.
        super(activity, wrapper, videoAdData, holder);
    }

    @Override
    public String getPlacementId() {
        return this.wrapper.opt("ad_placement_id", "");
    }

    @Override
    public AdType getAdType() {
        return this.wrapper.opt("adType", null);
    }

    @Override
    public RewardVideoAdHolder getState() {
        return (RewardVideoAdHolder)holder;
    }

    @Override
    public boolean isBidding() {
        // Always false.
        return false;
    }

    @Override
    public void reportDisplayError() {
        // If no session is set, nothing is reported.
        Object valueRef = ((RewardVideoAdHolder) holder).manager.value;
        if (valueRef != null) {
            AdSession session = (AdSession) valueRef;
            session.onError(adId, AdErrorCode.UNKNOWN);
        }
    }

    @Override
    public void reportFailure() {
        Object valueRef = ((RewardVideoAdHolder) holder).manager.value;
        if (valueRef != null) {
            AdSession session = (AdSession) valueRef;
            session.onError(adId, AdErrorCode.UNKNOWN);
        }
    }
}
