/*
 * Waits for SDK readiness before starting a load. On success it sends the load command with the
 * placement, the constant 1, the request's parameters and an AdBatchHandler to receive the reply.
 * On failure it reports error 3006 to the caller's listener instead.
 */
package bridge;

import app.ads.delay.AdRequestKey;
import app.ads.delay.AdTaskWrapper;

import ads.AdError;

public final class AdLoadCallback implements ResultCallback {

    public final AdTaskWrapper callback;
    public final int placement;
    public final AdRequestKey request;

    public AdLoadCallback(int placement, AdTaskWrapper callback, AdRequestKey request) {
        this.callback = callback;
        this.placement = placement;
        this.request = request;
    }

    @Override
    public final void onResult(boolean result) {
        if (result) {
            SdkBridge.invoke(462338603, new Object[]{this.placement, 1, this.request.toParams(), new AdBatchHandler(this.placement, callback)});
        } else {
            callback.dispatchError(new AdError(3006, null, null, null));
        }
    }
}
