package app.ads;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class NoOpSuspendLambdaH extends SuspendLambda implements Function1<Object, Object> {

    public NoOpSuspendLambdaH(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public Continuation create(Continuation continuation) {
        return new NoOpSuspendLambdaH(1, continuation);
    }

    @Override
    public Object invoke(Object object) {
        // This runs a fresh copy made by create, not this instance, with Unit.INSTANCE. Whatever
        // invokeSuspend returns is dropped, and null always comes back.
        NoOpSuspendLambdaH obj = (NoOpSuspendLambdaH) create((Continuation) object);
        Unit unit = Unit.INSTANCE;
        obj.invokeSuspend(unit);
        return null;
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        return null;
    }
}
