package delay;

/**
 * An ad that an SDK load listener (app.ads2.AdListenerAdapter) reports for; passed on with the
 * event code to event.ViewCache.notifyEvent.
 */
public interface BaseAd {
}
