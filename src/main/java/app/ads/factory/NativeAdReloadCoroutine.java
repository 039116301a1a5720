/*
 * Coroutine body that reloads the given native ad data only when its ad API reports caching as
 * enabled, and always completes with Unit.
 */
package app.ads.factory;

import app.ads.delay.NativeAdData;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class NativeAdReloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // Runs the body at once on a fresh copy and returns Unit whatever the body did.
        NativeAdReloadCoroutine coroutine = (NativeAdReloadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // NativeAdApi and InterstitialAdApi both return false from isCacheEnabled, so when adApi
        // is one of them the reload is skipped.
        if (this.adData.adApi.isCacheEnabled()) {
            this.adData.reload();
        }
        return Unit.INSTANCE;
    }
}
