/*
 * Suspended state for NativeAdExFactory.preloadAd; the factory and activity fields carry values
 * across suspensions.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.NativeAdExFactory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PreloadAdContinuation extends ContinuationImpl {
    public NativeAdExFactory factory;
    public Activity activity;
    public Object result;
    public int resultFlags;
    public final NativeAdExFactory preloadFactory;
    public PreloadAdContinuation(NativeAdExFactory factory, Continuation continuation) {
        super(continuation);
        this.preloadFactory = factory;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        // Records the resumed value and sets the top bit of resultFlags to mark a resumption, then
        // re-enters preloadAd with a null first argument and this object.
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.preloadFactory.preloadAd(null, this);
    }
}
