package app.ads;

import A0.c;
import t0.f_2;
import z0.a_2;

public final class ConfigContinuation extends c {
    public int label;
    public final AdManager owner;
    public Object result;
    public ConfigContinuation(AdManager adManager, c continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object object;
        this.result = result;
        int i = this.label;
        // Only the sign bit is set, so label 3 becomes -2147483645.
        this.label = i | Integer.MIN_VALUE;
        object = AdManager.loadAdSettings(this.owner, null, this);
        // COROUTINE_SUSPENDED is returned as is. Every other value from loadAdSettings is wrapped
        // in a new f_2.
        if (object == a_2.COROUTINE_SUSPENDED) {
            return object;
        }
        return new f_2(object);
    }

}
