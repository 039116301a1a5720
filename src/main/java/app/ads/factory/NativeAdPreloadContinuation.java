/*
 * Suspended state for NativeAdExFactory.preLoadNativeAd, keeping the factory, callback, activity
 * and an int state in fields across suspensions.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.NativeAdExFactory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.Continuation;

public final class NativeAdPreloadContinuation extends ContinuationImpl {
    public final NativeAdExFactory preloadFactory;
    public NativeAdExFactory factory;
    public Function1 callback;
    public Activity activity;
    public int state;
    public Object result;
    public int resultFlags;

    public NativeAdPreloadContinuation(NativeAdExFactory factory, Continuation continuation) {
        super(continuation);
        this.preloadFactory = factory;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Saves the resumed value and sets the top bit of resultFlags, then re-enters
        // preLoadNativeAd with two null arguments and this object.
        this.result = result;
        this.resultFlags |= Integer.MIN_VALUE;
        return this.preloadFactory.preLoadNativeAd(null, null, this);
    }
}
