package com.belnotra.ads.manager;

import A0.c;

import t0.f_2;

import y0.e;

import z0.a_2;

/**
 * Holds the state of one suspended asyncMLUserConf call and re-enters that call on resume.
 */
public final class AsyncUserConfContinuation extends c {
    /**
     * asyncMLUserConf 挂起调用的续体
     *
     * @param continuation 外层续体
     */
    public AsyncUserConfContinuation(LeyunAdConfSyncManager manager, e continuation) {
        super(continuation);
        this.manager = manager;
    }

    public Object result;
    public int label;
    public final LeyunAdConfSyncManager manager;

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The top bit marks a resume, and the lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        $result = LeyunAdConfSyncManager
                ._access$asyncMLUserConf_gIAlu_s(this.manager, null, this);
        // The suspension marker is returned as is; a finished value goes back wrapped.
        return $result == a_2.COROUTINE_SUSPENDED ? $result : new f_2($result);
    }

}
