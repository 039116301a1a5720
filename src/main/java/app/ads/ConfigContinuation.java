/*
 * Saves the state of the static AdManager.loadAdSettings, which takes the manager as its first
 * argument. Resuming stores the result, sets the sign bit of label and calls loadAdSettings again
 * with this continuation.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import static app.ads.ResultBoxing.boxResult;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ConfigContinuation extends ContinuationImpl {
    public int label;
    public final AdManager owner;
    public Object result;
    public ConfigContinuation(AdManager adManager, ContinuationImpl continuationCallback) {
        super(continuationCallback);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object object;
        this.result = result;
        // Only the top bit changes; for example a label of 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        object = AdManager.loadAdSettings(this.owner, null, this);
        // COROUTINE_SUSPENDED is returned as is. Every other value from loadAdSettings is wrapped
        // in a new Result.
        if (object == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return object;
        }
        return boxResult(object);
    }

}
