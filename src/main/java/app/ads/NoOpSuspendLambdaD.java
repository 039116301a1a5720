package app.ads;

import A0.j;
import G0.l_2;
import device.DeviceUtils;
import t0.i_2;
import y0.e;
import z0.a_2;

public final class NoOpSuspendLambdaD extends j implements l_2 {

    public NoOpSuspendLambdaD(int arity, e continuation) {
        super(arity, continuation);
    }

    @Override
    public e create(e continuation) {
        return new NoOpSuspendLambdaD(1, continuation);
    }

    @Override
    public Object invoke(Object object) {
        // This runs a fresh copy made by create, not this instance, with i_2.a. Whatever
        // invokeSuspend returns is dropped, and null always comes back.
        NoOpSuspendLambdaD obj = (NoOpSuspendLambdaD) create((e) object);
        i_2 unit = i_2.a;
        obj.invokeSuspend(unit);
        return null;
    }

    @Override
    public Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);
        return null;
    }
}
