package com.belnotra.ads.manager;

import com.belnotra.ads.core.conf.LeyunAdNetworkConf;
import com.belnotra.core.net.Result;

import kotlin.ResultKt;

import com.belnotra.core.net.RequestCallback;

import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Bridges a request callback to a coroutine; each method resumes the continuation once.
 */
public final class NetworkConfCallback implements RequestCallback {
    public final CancellableContinuationImpl<Object> continuation;

    public NetworkConfCallback(CancellableContinuationImpl<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSuccess(Result result) {
        // Any Result other than LeyunAdNetworkConf throws ClassCastException here.
        LeyunAdNetworkConf conf = (LeyunAdNetworkConf) result;
        CancellableContinuationImpl<Object> continuation = this.continuation;
        // Code 0 with null data is still reported as an error.
        if (conf.getCode() == 0 && conf.getData() != null) {
            continuation.resumeWith(conf);
        } else {
            Integer code = conf.getCode();
            Object msg = conf.getMsg();
            // For example, code 500 with a null msg gives "errorCode = 500 errorMsg = null".
            String message = "errorCode = " + code + " errorMsg = " + msg;
            continuation.resumeWith(ResultKt.createFailure(new RuntimeException(message)));
        }
    }

    @Override
    public final void onFailed(String errorMsg) {
        Object failure = ResultKt.createFailure(new RuntimeException(errorMsg));
        continuation.resumeWith(failure);
    }
}
