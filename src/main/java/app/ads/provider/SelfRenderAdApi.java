/*
 * Self-render handle on BaseAdApi whose holder is a PairHolder with both references empty at the
 * start. Failures go to the SelfRenderListener in the pair's first reference, with code UNKNOWN.
 */
package app.ads.provider;

import app.ads.delay.BaseAdApi;
import app.ads.delay.SelfRenderAdData;
import app.ads.holders.PairHolder;
import app.core.OptionalRef;

import adapi.SelfRenderAdHandle;

import app.ads.view.SelfRenderListener;
import app.ads.error.AdErrorCode;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

public final class SelfRenderAdApi extends BaseAdApi
        implements SelfRenderAdHandle {


    public SelfRenderAdApi(Activity activity, MapWrapper wrapper, SelfRenderAdData selfAdData) {
        // The holder comes from a static method because instance members cannot be used before
        // super returns.
        super(activity, wrapper, selfAdData, createHolder());
    }

    /**
     * Starts empty.
     */
    public final OptionalRef timer = OptionalRef.empty();

    // Holder with both references starting out empty
    private static PairHolder createHolder() {
        PairHolder pairHolder = new PairHolder();
        pairHolder.first = OptionalRef.empty();
        pairHolder.second = OptionalRef.empty();
        return pairHolder;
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
    public boolean isBidding() {
        throw null;
    }

    @Override
    public void reportFailure() {
        // Only the first reference is read here; the second plays no part in failure reporting.
        Object valueRef = ((PairHolder) holder).first.value;
        if (valueRef != null) {
            SelfRenderListener listener = (SelfRenderListener) valueRef;
            listener.onError(adId, AdErrorCode.UNKNOWN);
        }
    }
}
