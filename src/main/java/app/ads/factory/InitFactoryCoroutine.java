/*
 * Coroutine body that hands the captured activity and list to NativeAdFactory.baseInitFactory and
 * finishes with Unit; the body itself has no suspension point.
 */
package app.ads.factory;

import android.app.Activity;

import com.belnotra.ads.factory3.NativeAdFactory;

import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

public final class InitFactoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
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
        // Fresh instance with the same factory, activity and list, bound to the given
        // continuation; the scope argument is ignored.
        return new InitFactoryCoroutine(this.factory, this.activity, this.list, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body immediately on the new instance; its return value is dropped and Unit is
        // returned in every case.
        InitFactoryCoroutine coroutine = (InitFactoryCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume is rethrown here, so baseInitFactory never runs in that case.
        ResultKt.throwOnFailure(result);
        this.factory.baseInitFactory(this.activity, this.list);
        return Unit.INSTANCE;
    }

}
