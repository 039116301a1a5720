package app.ads.base2;

import adreport.AdEventReporter;

import app.ads.delay.AdBase;
import app.ads.delay.AdHandler;
import app.ads.delay.AdInfo;

import android.app.Activity;

import com.belnotra.core.tool.MapWrapper;

public abstract class BaseBannerAd extends AdBase {
    /**
     * -1 means no price is known yet; the Xiaomi listener stores the loaded ad's price here.
     */
    public double ecpm = -1.0d;
    public AdEventReporter reporter;
    /**
     * Set by the load listener while a loaded ad waits to be shown.
     */
    public boolean loaded = false;
    /**
     * What the ad's events are logged under (event.AdTracker); the placement id once a load starts.
     */
    public Object eventTarget;

    public BaseBannerAd(Activity activity, MapWrapper mapWrapper, AdInfo adInfo, AdHandler adHandler) {
        super(activity, mapWrapper, adInfo, adHandler);
    }
}
