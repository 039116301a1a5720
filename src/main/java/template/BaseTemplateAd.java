package template;

import ads.ActivityAd;
import ads.ActivityListener;
import ads.ActivityLoadListener;
import ads.AdError;

import adapi.BaseAdHandle;

import app.core.OptionalRef;

import event.AdTracker;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.belnotra.ads.R;
import com.belnotra.core.tool.MapWrapper;

/**
 * Shared part of the template ads: loads an activity ad (command -354721222, wrapper kind 9) into
 * adRef; the ad is drawn in the frame containerRef holds (with a template_container inside).
 */
public abstract class BaseTemplateAd extends BaseAdHandle implements ActivityLoadListener, ActivityListener {
    public final ManagerHolder managerHolder = new ManagerHolder();
    /** The loaded activity ad. */
    public final OptionalRef adRef = OptionalRef.empty();
    /** The frame the ad is drawn in. */
    public final OptionalRef containerRef = OptionalRef.empty();

    protected BaseTemplateAd(Activity activity, MapWrapper options) {
        super(activity, options);
    }

    public void loadAd() {
        scheduleLoad(-354721222, 9);
    }

    /** A new ad frame with a template_container inside, full width and of the given height. */
    protected final FrameLayout newAdFrame(int height) {
        FrameLayout frame = new FrameLayout(this.activity);
        FrameLayout templateContainer = new FrameLayout(this.activity);
        templateContainer.setId(R.id.template_container);
        frame.addView(templateContainer, new FrameLayout.LayoutParams(-1, height));
        return frame;
    }

    @Override
    public void onLoaded(ActivityAd ad) {
        this.adRef.value = ad;
        reportLoaded();
    }

    @Override
    public void onActivityView(View view) {
        reportShown();
    }

    /** A load error (before any ad) or a show error. */
    @Override
    public void onError(AdError error) {
        if (this.adRef.isPresent()) {
            this.reporter.reportShow(error);
            closeAd();
            notifyEvent(AdTracker.ERROR);
        } else {
            reportLoadError(error);
        }
    }
}
