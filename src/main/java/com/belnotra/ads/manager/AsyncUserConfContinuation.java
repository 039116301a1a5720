/*
 * Continuation for LeyunAdConfSyncManager.asyncMLUserConf. When resumed, it stores the incoming
 * value, marks the label and re-enters that method with itself as the continuation.
 */
package com.belnotra.ads.manager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.ads.ResultBoxing;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class AsyncUserConfContinuation extends ContinuationImpl {
    /**
     * asyncMLUserConf 挂起调用的续体
     *
     * @param continuation 外层续体
     */
    public AsyncUserConfContinuation(LeyunAdConfSyncManager manager, Continuation continuation) {
        super(continuation);
        this.manager = manager;
    }

    public Object result;
    public int label;
    public final LeyunAdConfSyncManager manager;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top (sign) bit of label and keeps the lower bits before handing this object
        // back to the manager method.
        this.label |= Integer.MIN_VALUE;
        $result = this.manager
                .asyncMLUserConf(null, this);
        // The suspended marker is returned unchanged, and any other result is boxed with
        // ResultBoxing.
        return $result == CoroutineSingletons.COROUTINE_SUSPENDED ? $result : ResultBoxing.boxResult($result);
    }

}
