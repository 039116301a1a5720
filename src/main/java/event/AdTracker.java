package event;

import android.util.Log;

/**
 * Ad event log of the ad objects. Codes: 1 load error, 2 loaded, 3 shown, 4 clicked, 5 closed.
 * Each event goes to the log under the tag "AdEvent".
 */
public final class AdTracker {
    public static final int ERROR = 1;
    public static final int LOADED = 2;
    public static final int SHOWN = 3;
    public static final int CLICKED = 4;
    public static final int CLOSED = 5;

    private static final String TAG = "AdEvent";

    private AdTracker() {
    }

    /**
     * Logs the event of ad for target (a placement id or an ad's event target); an unknown code is
     * logged as a number.
     */
    public static void notifyEvent(int code, Object ad, Object target) {
        String name;
        switch (code) {
            case ERROR:
                name = "error";
                break;
            case LOADED:
                name = "loaded";
                break;
            case SHOWN:
                name = "shown";
                break;
            case CLICKED:
                name = "clicked";
                break;
            case CLOSED:
                name = "closed";
                break;
            default:
                name = String.valueOf(code);
        }
        Log.d(TAG, name + " " + (ad == null ? "null" : ad.getClass().getSimpleName()) + " " + target);
    }
}
