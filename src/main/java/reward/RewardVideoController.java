package reward;

import app.ads.base2.BaseBannerAd;
import app.ads.delay.AdRequestKey;
import app.ads.delay.AdTaskWrapper;
import app.ads.delay.RewardVideoAdData;
import app.ads.holders.RewardVideoAdHolder;
import app.ads2.AdListenerAdapter;
import app.core.OptionalRef;

import adreport.AdEventReporter;

import ads.RewardAd;
import ads.internal.AdManager;

import device.DeviceUtils;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

/**
 * Reward video on the ad SDK: loadAd loads a reward ad (command 1654979410, wrapper kind 8),
 * showAd shows it; AdListenerAdapter (mode 1) reports its events to the session kept in the
 * holder's manager, the reward through AdSession.onRewarded.
 */
public class RewardVideoController extends BaseBannerAd {
    public boolean loading = false;
    /** The loaded ads.RewardAd. */
    public final OptionalRef holder = OptionalRef.empty();

    public RewardVideoController(Activity activity, MapWrapper params, RewardVideoAdData adData) {
        super(activity, params, adData, new RewardVideoAdHolder());
    }

    public RewardVideoAdHolder getAdHolder() {
        return (RewardVideoAdHolder) this.adHolder;
    }

    public void loadAd() {
        if (!this.loading) {
            this.loading = true;
            this.reporter = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
            this.eventTarget = getPlacementId();
            AdRequestKey key = AdManager.instance.buildAdLabel(getPlacementId());
            DeviceUtils.scheduleTask(1654979410, new AdTaskWrapper(new AdListenerAdapter(this), 8), key);
        }
    }

    /** Shows the loaded video; the events go to a RewardedListener (any wrapper kind but 11, 13, 15, 16). */
    public void showAd() {
        Object value = this.holder.value;
        if (value != null) {
            RewardAd ad = (RewardAd) value;
            ad.activity = this.activity;
            ad.loadWith(new AdTaskWrapper(new AdListenerAdapter(this), 8));
        }
    }

    public boolean isReady() {
        return this.holder.isPresent() && this.loaded;
    }

    public AdType getAdType() {
        return this.params.opt("adType", null);
    }

    public String getPlacementId() {
        return this.params.opt("ad_placement_id", "");
    }
}
