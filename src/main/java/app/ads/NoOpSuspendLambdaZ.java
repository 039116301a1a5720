package app.ads;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NoOpSuspendLambdaZ extends SuspendLambda implements Function1<Object, Object> {

    public NoOpSuspendLambdaZ(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public Continuation create(Continuation continuation) {
        return new NoOpSuspendLambdaZ(1, continuation);
    }

    @Override
    public Object invoke(Object object) {
        // This runs a fresh copy made by create, not this instance, with Unit.INSTANCE. Whatever
        // invokeSuspend returns is dropped, and null always comes back.
        NoOpSuspendLambdaZ obj = (NoOpSuspendLambdaZ) create((Continuation) object);
        obj.invokeSuspend(Unit.INSTANCE);
        return null;
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        return null;
    }
}
