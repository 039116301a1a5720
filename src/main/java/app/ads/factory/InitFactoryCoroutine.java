package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.NativeAdFactory;

import java.util.List;

import coroutines.SuspendLambda;
import functions.SuspendFunction2;
import device.DeviceUtils;
import runtime.CoroutineUnit;
import continuations.Continuation;
import intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that runs initFactory on the native factory for one activity and list, and
 * completes with Unit.
 */
public final class InitFactoryCoroutine extends SuspendLambda implements SuspendFunction2 {
    public final NativeAdFactory factory;
    public final Activity activity;
    public final List list;

    public InitFactoryCoroutine(NativeAdFactory nativeAdFactory, Activity activity, List list, Continuation continuation) {
        super(2, continuation);
        this.factory = nativeAdFactory;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per start, bound to the given continuation and sharing the same factory,
        // activity and list.
        return new InitFactoryCoroutine(this.factory, this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        InitFactoryCoroutine coroutine = (InitFactoryCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        CoroutineUnit unit = CoroutineUnit.INSTANCE;
        // The body's result is ignored, so invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the result before initFactory runs.
        kotlin.ResultKt.throwOnFailure(result);
        this.factory.initFactory(this.activity, this.list);
        return CoroutineUnit.INSTANCE;
    }

}
