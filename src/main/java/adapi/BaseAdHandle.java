package adapi;

import ads.AdError;

import adreport.AdEventReporter;

import ads.internal.AdManager;

import app.ads.delay.AdTaskWrapper;

import device.DeviceUtils;
import event.AdTracker;

import android.app.Activity;

import com.belnotra.ads.AdType;
import com.belnotra.core.tool.MapWrapper;

/**
 * The part the adapter's native (nativead) and template (template) ad API objects share: ad type
 * and placement id from the options map, the AdEventReporter, the showing flag, and the reports the
 * SDK callbacks send to the reporter and to AdTracker (1 error, 2 loaded, 3 shown, 4 clicked,
 * 5 closed). Events are sent with the ad object itself, so AdTracker logs the subclass's name.
 */
public abstract class BaseAdHandle {
    public final Activity activity;
    public AdEventReporter reporter;
    public boolean showing = false;
    /** The options map; subclasses keep it under their own field name (options or extras). */
    private final MapWrapper settings;

    protected BaseAdHandle(Activity activity, MapWrapper settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public AdType getAdType() {
        return this.settings.opt("adType", null);
    }

    public String getPlacementId() {
        return this.settings.opt("ad_placement_id", "");
    }

    public boolean isShowing() {
        return this.showing;
    }

    /** Takes the ad down (hides its view and releases it); on close and on a show error. */
    public abstract void closeAd();

    /** The price reported with show and close; unknown (-1) unless the subclass has one. */
    protected double price() {
        return -1.0d;
    }

    /**
     * Starts a load: a fresh AdEventReporter for the placement, then the load command with this
     * object as listener of the given wrapper kind.
     */
    protected final void scheduleLoad(int command, int kind) {
        this.reporter = new AdEventReporter(false, AdManager.instance.findPlacementBySdkId(getPlacementId()));
        DeviceUtils.scheduleTask(command, new AdTaskWrapper(this, kind), AdManager.instance.buildAdLabel(getPlacementId()));
    }

    protected final void notifyEvent(int code) {
        AdTracker.notifyEvent(code, this, getPlacementId());
    }

    /** The ad arrived. */
    protected final void reportLoaded() {
        this.reporter.reportLoaded();
        notifyEvent(AdTracker.LOADED);
    }

    /** No ad arrived. */
    protected final void reportLoadError(AdError error) {
        this.reporter.reportLoad(error);
        notifyEvent(AdTracker.ERROR);
    }

    /** The ad's view is up. */
    protected final void reportShown() {
        this.showing = true;
        this.reporter.reportShown(price());
        notifyEvent(AdTracker.SHOWN);
    }

    public void onClicked() {
        this.reporter.recordClick();
        notifyEvent(AdTracker.CLICKED);
    }

    public void onClosed() {
        closeAd();
        notifyEvent(AdTracker.CLOSED);
    }

    public void onDestroy() {
        this.reporter.reportClose(price());
    }
}
