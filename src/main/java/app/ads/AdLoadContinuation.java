/*
 * Keeps the label, the saved ad type and manager, and the latest result between suspensions.
 * invokeSuspend passes the result back into showAdsInRotation with a null first argument and
 * returns whatever that call returns.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.belnotra.ads.AdType;

/**
 * Continuation state for {@link AdManager#showAdsInRotation}.
 */
public final class AdLoadContinuation extends ContinuationImpl {
    public AdType adType;
    public int label;
    public AdManager state;
    public final AdManager owner;
    public Object result;

    public AdLoadContinuation(AdManager adManager, ContinuationImpl continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return this.owner.showAdsInRotation(null, this);
    }
}
