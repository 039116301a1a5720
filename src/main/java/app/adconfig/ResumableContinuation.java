/*
 * Continuation for AdControlManager.loadState: on each resumption it stores the incoming value,
 * marks label and calls loadState again with itself. A suspension marker is returned unchanged and
 * any finished result is boxed.
 */
package app.adconfig;

import static app.ads.ResultBoxing.boxResult;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public Object input;
    public int label;
    public final AdControlManager manager;

    public ResumableContinuation(AdControlManager adControlManager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = adControlManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Sets the sign bit of label before loadState runs again with this object.
        this.label |= Integer.MIN_VALUE;
        Object result = this.manager.loadState(this);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return boxResult(result);
    }
}
