/*
 * Continuation for LeyunAdConfSyncManager.startSync. When resumed, it saves the incoming value,
 * sets the label's top bit and re-enters startSync with itself.
 */
package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class StartSyncContinuation extends ContinuationImpl {
    /**
     * startSync 挂起调用的续体
     *
     * @param continuation 外层续体
     */
    public StartSyncContinuation(LeyunAdConfSyncManager manager, Continuation continuation) {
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
        // Null fills both leading parameters, and the result is returned without boxing.
        return this.manager.startSync(null, null, this);
    }

}
