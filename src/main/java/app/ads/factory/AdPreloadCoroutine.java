package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.BannerAdFactory;

import java.util.List;

import coroutines.SuspendLambda;
import functions.SuspendFunction2;
import device.DeviceUtils;
import runtime.CoroutineUnit;
import continuations.Continuation;
import intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs the banner factory's initBanners for one activity and list, and
 * completes with Unit.
 */
public final class AdPreloadCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final BannerAdFactory factory;
    public final Activity activity;
    public final List list;

    public AdPreloadCoroutine(BannerAdFactory bannerAdFactory, Activity activity, List list, Continuation continuation) {
        super(2, continuation);
        this.factory = bannerAdFactory;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per start, bound to the given continuation and sharing the same factory,
        // activity and list.
        return new AdPreloadCoroutine(this.factory, this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        AdPreloadCoroutine coroutine = (AdPreloadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        CoroutineUnit unit = CoroutineUnit.INSTANCE;
        // The body's return value is ignored, so invoke always hands Unit back to its caller.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result before the banners are set up.
        kotlin.ResultKt.throwOnFailure(result);
        // This call runs to completion without suspending.
        BannerAdFactory.initBanners(this.factory, this.activity, this.list);
        return CoroutineUnit.INSTANCE;
    }
}
