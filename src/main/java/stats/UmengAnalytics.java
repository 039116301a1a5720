/*
 * Implements the reporter on the Umeng SDK. preInit and init configure UMConfigure and page
 * tracking, and events go to MobclickAgent with the application context. Ad errors are mapped to
 * platform-specific event names, and caught exceptions become custom crash logs through UMCrash.
 */
package stats;

import app.ads.delay.AdPlacementResolver;

import android.app.Application;

import com.belnotra.ad.AdPlatformType;
import com.belnotra.core.AndroidApplication;
import com.belnotra.core.tool.MapWrapper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;

public class UmengAnalytics implements IAnalyticsReporter {

    @Override
    public void init() {
        // SDK logging follows the app's debug flag; the app key, channel and push secret are
        // passed as null.
        UMConfigure.setLogEnabled(AndroidApplication.isDebug());
        UMConfigure.init(
                AndroidApplication.getApplication(),
                null,
                null,
                UMConfigure.DEVICE_TYPE_PHONE,
                null
        );
        // AUTO mode plus the ActivityPageTracker callbacks reports every activity's resume and
        // pause without per-screen code.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        AndroidApplication.getApplication().registerActivityLifecycleCallbacks(new ActivityPageTracker());
    }

    @Override
    public void preInit(Application application) {
        UMConfigure.preInit(application, null, null);
    }

    /**
     * report custom event
     */
    @Override
    public void onEvent(String eventId, String label) {

        MobclickAgent.onEvent(AndroidApplication.getApplication(), eventId, label);
    }

    /**
     * report event with parameters
     */
    @Override
    public void onEventObject(String eventId, MapWrapper params) {

        // MapWrapper's getAll supplies the map that is sent to the SDK.
        MobclickAgent.onEventObject(AndroidApplication.getApplication(), eventId, params.getAll());
    }

    /**
     * report adError
     */
    @Override
    public void onEvent(String adType, int errorCode, String errorMsg, int adPlatformErrorCode, String adPlatformErrorMsg) {
        String eventName;
        // Only the listed ad platforms are reported; any other platform returns before an event is
        // built. Paired types, such as VIVOSUB with VIVO, share one event name.
        if (AndroidApplication.queryAdPlatform() == AdPlatformType.VIVO ||
                AndroidApplication.queryAdPlatform() == AdPlatformType.VIVOSUB) {
            eventName = "vivo-it-aderror";
            if (AndroidApplication.queryAdPlatform() == AdPlatformType.VIVOSUB) {
                // VIVOSUB reports stay distinguishable because the platform message is tagged with
                // vivoSub:.
                adPlatformErrorMsg = AdPlacementResolver.concat("vivoSub:", adPlatformErrorMsg);
            }

        } else if (AndroidApplication.queryAdPlatform() == AdPlatformType.OPPO ||
                AndroidApplication.queryAdPlatform() == AdPlatformType.OPPOASTORE) {
            eventName = "oppo-it-aderror";
        } else if (AndroidApplication.queryAdPlatform() == AdPlatformType.XIAOMI ||
                AndroidApplication.queryAdPlatform() == AdPlatformType.XIAOMIMIG) {
            eventName = "xiaomi-it-aderror";
        } else if (AndroidApplication.queryAdPlatform() == AdPlatformType.HUAWEI) {
            eventName = "huawei-it-aderror";
        } else {
            return;
        }

        // The codes are stored boxed as Integer beside the three strings, under the interface's
        // parameter names.
        HashMap<String, Object> params = new HashMap<>();
        params.put("adType", adType);
        params.put("errorCode", errorCode);
        params.put("errorMsg", errorMsg);
        params.put("adPlatformErrorCode", adPlatformErrorCode);
        params.put("adPlatformErrorMsg", adPlatformErrorMsg);
        MobclickAgent.onEventObject(AndroidApplication.getApplication(), eventName, params);
    }

    public void onCatchEvent(String tag, Throwable e) {

        // The throwable is logged with the tag as a custom crash record, not as an event.
        UMCrash.generateCustomLog(e, tag);
    }

    @Override
    public void onEvent(String eventId) {

        MobclickAgent.onEvent(AndroidApplication.getApplication(), eventId);
    }
}
