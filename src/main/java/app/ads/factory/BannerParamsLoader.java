/*
 * Coroutine body that turns a game DTO into a banner container. It asks the factory for the target
 * ad params and wraps them, together with the activity, in a new AdContainerView, which becomes
 * the coroutine's result.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.core.conf.AdChannelGameDTO;
import com.belnotra.ads.factory3.BannerAdFactory;
import com.belnotra.core.tool.MapWrapper;

import app.ads.delay.AdContainerView;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class BannerParamsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;
    public final BannerAdFactory factory;
    public final AdChannelGameDTO gameDto;

    public BannerParamsLoader(Activity activity, BannerAdFactory factory, AdChannelGameDTO gameDto, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.factory = factory;
        this.gameDto = gameDto;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Makes a fresh copy with the same captured values, bound to the new continuation; the
        // scope argument is unused.
        return new BannerParamsLoader(this.activity, this.factory, this.gameDto, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unlike the Unit-returning bodies, this returns what invokeSuspend yields, so the caller
        // receives the AdContainerView.
        return ((BannerParamsLoader) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any params are built.
        ResultKt.throwOnFailure(result);
        MapWrapper params = this.factory.createTargetAdParams(this.gameDto);
        return new AdContainerView(this.activity, params);
    }
}
