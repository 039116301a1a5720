package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;
import com.belnotra.ads.factory3.NativeAdFactory;
import com.belnotra.core.tool.MapWrapper;

import app.ads.delay.NativeAdData;
import coroutines.SuspendLambda;
import functions.SuspendFunction2;
import device.DeviceUtils;
import runtime.CoroutineUnit;
import continuations.Continuation;
import intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that builds native ad data from the factory's target ad params for one game
 * entry.
 */
public final class NativeAdCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final Activity activity;
    public final NativeAdFactory factory;
    public final AdChannelGameDTO gameDto;

    public NativeAdCoroutine(NativeAdFactory factory, Activity activity, AdChannelGameDTO gameDto, Continuation continuation) {
        // Arity 2 matches invoke, which receives a scope and a continuation.
        super(2, continuation);
        this.activity = activity;
        this.factory = factory;
        this.gameDto = gameDto;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        NativeAdFactory nativeAdFactory = this.factory;
        AdChannelGameDTO adChannelGameDTO = this.gameDto;
        // A new instance per start, bound to the given continuation and keeping the same factory,
        // activity and game entry.
        return new NativeAdCoroutine(nativeAdFactory, this.activity, adChannelGameDTO, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((NativeAdCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(CoroutineUnit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result before the params are built.
        kotlin.ResultKt.throwOnFailure(result);
        NativeAdFactory nativeAdFactory = this.factory;
        AdChannelGameDTO adChannelGameDTO = this.gameDto;
        MapWrapper params = nativeAdFactory.createTargetAdParams(adChannelGameDTO);
        // Nothing suspends, so the data object is returned directly as the coroutine's result.
        return new NativeAdData(this.activity, params);
    }

}
