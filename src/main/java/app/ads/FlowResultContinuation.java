package app.ads;

import A0.c;
import t0.f_2;
import z0.a_2;

public final class FlowResultContinuation extends c {
    public int label;
    public final AdManager owner;
    public Object result;
    public FlowResultContinuation(AdManager adManager, c continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object object;
        this.result = result;
        int i = this.label;
        // Only the sign bit is set, so label 0 becomes Integer.MIN_VALUE.
        this.label = i | Integer.MIN_VALUE;
        object = owner.fetchAdConfig(null, this);
        // COROUTINE_SUSPENDED passes through unchanged. Any other result is wrapped in a new f_2.
        if (object == a_2.COROUTINE_SUSPENDED) {
            return object;
        }
        return new f_2(object);
    }
}
