/*
 * Two-argument suspend lambda that, when run, passes the manager's enabled flag to a
 * CompositeCallback. invoke builds a fresh copy through create, which shares the same callback and
 * manager, and runs that copy's body at once.
 */
package app.adconfig;

import R.CompositeCallback;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class RomCallbackContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CompositeCallback callback;
    public final AdControlManager manager;

    public RomCallbackContinuation(CompositeCallback compositeCallback, AdControlManager controlManager, Continuation continuation) {
        super(2, continuation);
        this.callback = compositeCallback;
        this.manager = controlManager;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RomCallbackContinuation(this.callback, this.manager, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create ignores the first argument; only the continuation passed as the second one shapes
        // the copy.
        RomCallbackContinuation continuation = (RomCallbackContinuation) create(obj, (Continuation) obj2);
        continuation.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // enabled is a boxed Boolean, so the callback receives null whenever the manager holds
        // null.
        Boolean bool = this.manager.enabled;
        this.callback.call(bool);
        return Unit.INSTANCE;
    }
}
