package app.ads.factory;

import app.ads.delay.NativeAdData;

import coroutines.SuspendLambda;
import functions.SuspendFunction2;
import device.DeviceUtils;
import runtime.CoroutineUnit;
import continuations.Continuation;
import intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that reloads native ad data only when that data's ad API allows caching.
 */
public final class NativeAdReloadCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final NativeAdData adData;

    public NativeAdReloadCoroutine(NativeAdData nativeAdData, Continuation continuation) {
        super(2, continuation);
        this.adData = nativeAdData;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new NativeAdReloadCoroutine(this.adData, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        NativeAdReloadCoroutine coroutine = (NativeAdReloadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        CoroutineUnit unit = CoroutineUnit.INSTANCE;
        // The body's result is ignored, so invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result before the cache check.
        kotlin.ResultKt.throwOnFailure(result);
        NativeAdData nativeAdData = this.adData;
        // NativeAdApi always answers false here, so with that API no reload happens.
        if (nativeAdData.adApi.isCacheEnabled()) {
            nativeAdData.reload();
        }
        return CoroutineUnit.INSTANCE;
    }
}
