/*
 * Saves the state of AdManager.showWithFallback across a suspension: the label, the forced flag,
 * placement, ad type, listener, callback, manager and result. invokeSuspend calls showWithFallback
 * with null arguments, false and itself.
 */
package app.ads;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.belnotra.ads.AdType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function5;
import kotlin.coroutines.Continuation;

public final class ShowAdContinuation extends ContinuationImpl {
    public boolean forced;
    public int label;
    public final AdManager owner;

    public Object result;
    public AdManager state;
    public Function5 listener;
    public String placement;
    public AdType adType;
    public Function0 callback;

    public ShowAdContinuation(AdManager adManager, Continuation continuation) {
        super(continuation);
        this.owner = adManager;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object object = result;
        this.result = object;
        // OR with Integer.MIN_VALUE sets only the sign bit and leaves the low bits of label
        // unchanged.
        label |= (Integer.MIN_VALUE);
        Object object2 = owner.showWithFallback(null, null, null,null,null, false, this);
        return object2;
    }
}
