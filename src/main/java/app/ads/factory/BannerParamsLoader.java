package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;
import com.belnotra.ads.factory3.BannerAdFactory;
import com.belnotra.core.tool.MapWrapper;

import app.ads.delay.AdContainerView;
import device.DeviceUtils;

import coroutines.SuspendLambda;
import functions.SuspendFunction2;
import runtime.CoroutineUnit;
import continuations.Continuation;
import intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body for a scope and a continuation that builds a banner container view from the
 * factory's target ad params for one game entry.
 */
public final class BannerParamsLoader extends SuspendLambda implements SuspendFunction2 {
    public final Activity activity;
    public final BannerAdFactory factory;
    public final AdChannelGameDTO gameDto;

    public BannerParamsLoader(Activity activity, BannerAdFactory factory, AdChannelGameDTO gameDto, Continuation continuation) {
        // Arity 2 matches invoke, which receives a scope and a continuation.
        super(2, continuation);
        this.activity = activity;
        this.factory = factory;
        this.gameDto = gameDto;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BannerAdFactory bannerAdFactory = this.factory;
        AdChannelGameDTO adChannelGameDTO = this.gameDto;
        // Each start gets a new instance bound to the new continuation, reusing the same activity,
        // factory and game entry.
        return new BannerParamsLoader(this.activity, bannerAdFactory, adChannelGameDTO, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BannerParamsLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(CoroutineUnit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result before any work starts.
        kotlin.ResultKt.throwOnFailure(result);
        AdChannelGameDTO gameDto = this.gameDto;
        MapWrapper params = this.factory.createTargetAdParams(gameDto);
        // Nothing here suspends, so the view is returned directly as the coroutine's result.
        return new AdContainerView(this.activity, params);
    }
}
