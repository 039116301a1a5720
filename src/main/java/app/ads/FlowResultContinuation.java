/*
 * Saves the state of AdManager.fetchAdConfig across a suspension. invokeSuspend records the
 * result, flags label and calls fetchAdConfig again with a null first argument and this
 * continuation.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import static app.ads.ResultBoxing.boxResult;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class FlowResultContinuation extends ContinuationImpl {
    public int label;
    public final AdManager owner;
    public Object result;
    public FlowResultContinuation(AdManager adManager, ContinuationImpl continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object object;
        this.result = result;
        // The sign bit is added with OR, so the low bits stay the same: a label of 2 becomes
        // Integer.MIN_VALUE + 2.
        this.label |= Integer.MIN_VALUE;
        object = owner.fetchAdConfig(null, this);
        // COROUTINE_SUSPENDED passes through unchanged. Any other result is wrapped in a Result.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return boxResult(object);
    }
}
