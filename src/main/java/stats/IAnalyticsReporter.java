/*
 * Contract for the analytics backend: setup through preInit and init, then plain, labelled,
 * parameter-map and ad-error event reports.
 */
package stats;

import android.app.Application;

import com.belnotra.core.tool.MapWrapper;

public interface IAnalyticsReporter {
    /**
     * Reports an event by id alone, with no label or parameters.
     */
    void onEvent(String eventId);
    /**
     * report custom event
     */
    void onEvent(String eventId, String label);
    /**
     * report event with parameters
     */
    void onEventObject(String eventId, MapWrapper params);
    /**
     * report adError
     */
    void onEvent(String adType, int errorCode, String errorMsg, int adPlatformErrorCode, String adPlatformErrorMsg);
    void preInit(Application application);

    void init();
}
