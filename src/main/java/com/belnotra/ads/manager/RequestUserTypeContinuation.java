/*
 * Continuation for LeyunAdConfSyncManager.requestUserType. When resumed, it saves the value, marks
 * the label's top bit and re-enters that method with itself.
 */
package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class RequestUserTypeContinuation extends ContinuationImpl {


    public RequestUserTypeContinuation(LeyunAdConfSyncManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    public LeyunAdConfSyncManager syncManager;
    public Object result;
    public int label;
    public final LeyunAdConfSyncManager manager;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Returns the method's value unchanged, including the suspended marker, with no boxing
        // step.
        return this.manager.requestUserType(null, this);
    }

}
