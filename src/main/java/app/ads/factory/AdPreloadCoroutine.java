/*
 * Coroutine body that runs BannerAdFactory.initBanners with the factory, activity and list
 * captured at construction, then completes with Unit; the body itself contains no suspension
 * point.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.BannerAdFactory;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class AdPreloadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // Copies the captured values into a fresh instance bound to the given continuation; the
        // first argument is ignored.
        return new AdPreloadCoroutine(this.factory, this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body straight away on a new instance and discards its return value, so callers
        // always get Unit.
        AdPreloadCoroutine coroutine = (AdPreloadCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so initBanners is skipped in that
        // case.
        ResultKt.throwOnFailure(result);
        BannerAdFactory.initBanners(this.factory, this.activity, this.list);
        return Unit.INSTANCE;
    }
}
