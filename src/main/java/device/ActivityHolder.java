package device;

import android.content.Context;

import com.belnotra.ads.AdType;
import com.belnotra.ads.adTools.conf.PlacementInfo;
import com.belnotra.core.AndroidApplication;

import java.util.LinkedHashMap;
import java.util.Map;

import ads.internal.AdManager;

/**
 * Access to the app context, the SDK-side ad manager with its placements, and the automatic ad
 * schedule. Not final: config holders extend it.
 */
public class ActivityHolder {

    private static final ActivityHolder INSTANCE = new ActivityHolder();

    private static final AutoAdJob AUTO_AD_JOB = new AutoAdJob();

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public static Context context() {
        return AndroidApplication.getApplication();
    }

    /**
     * The manager SdkPlacementSetup installs the placements on.
     */
    public static AdManager getAdManager() {
        return AdManager.instance;
    }

    /**
     * The automatic ad schedule (自动排期): AdInitCallback fills its per-type switches from the
     * "cahads" control and hands it to LeyunAds.delayCall.
     */
    public static AutoAdJob getAutoAdJob() {
        return AUTO_AD_JOB;
    }

    /**
     * The installed placement whose platform placement id is placementId, or null when none is.
     */
    public PlacementInfo getPlacementInfo(String placementId) {
        return AdManager.instance.findPlacementBySdkId(placementId);
    }

    /**
     * Per-type switches of the automatic ad schedule; run() starts the schedule once the configured
     * delay has passed.
     */
    public static class AutoAdJob implements Runnable {
        public final Map<AdType, Boolean> adTypeEnabled = new LinkedHashMap<>();
        public volatile boolean started;

        public boolean isEnabled(AdType type) {
            Boolean enabled = adTypeEnabled.get(type);
            return enabled != null && enabled;
        }

        @Override
        public void run() {
            started = true;
            // The schedule runs on the game activity the facade keeps.
            android.app.Activity activity = com.belnotra.ads.LeyunAds.getInstance().getFloatMenuViewActivity();
            if (activity != null) {
                ((app.ads.AdManager) app.ads.AdManager.defaultLazy.getValue())
                        .startAutoSchedule(activity, isEnabled(AdType.BANNER_AD));
            }
        }
    }
}
