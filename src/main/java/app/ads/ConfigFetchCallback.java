/*
 * Links a callback-style config request to a waiting coroutine. The stored CancellableContinuation
 * is resumed once per callback, with either the config object or a wrapped failure.
 */
package app.ads;

import com.belnotra.ads.core.conf.LeyunAdNetworkConf;
import com.belnotra.core.net.Result;
import kotlin.ResultKt;
import kotlinx.coroutines.CancellableContinuation;
import net.ResultCallback;

public final class ConfigFetchCallback implements ResultCallback {
    public final CancellableContinuation continuation;

    public ConfigFetchCallback(CancellableContinuation cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public void onSuccess(Result result) {
        // The cast expects every success result to be a LeyunAdNetworkConf; any other type throws
        // ClassCastException before anything is resumed.
        LeyunAdNetworkConf leyunAdNetworkConf = (LeyunAdNetworkConf) result;
        CancellableContinuation cancellableContinuationImpl = continuation;
        // Both tests must pass: code 0 with null data, or code 5 with data, still resumes with a
        // failure.
        if (leyunAdNetworkConf.getCode() == 0 && leyunAdNetworkConf.getData() != null) {
            cancellableContinuationImpl.resumeWith(leyunAdNetworkConf);
        } else {
            Integer code = leyunAdNetworkConf.getCode();
            Object msg = leyunAdNetworkConf.getMsg();
            String errorMessage = "errorCode = " + code + " errorMsg = " + msg;
            Throwable exception = new RuntimeException(errorMessage);
            // createFailure wraps the exception, so the resumed coroutine sees it thrown instead
            // of getting a value.
            Object failed = ResultKt.createFailure(exception);
            cancellableContinuationImpl.resumeWith(failed);
        }
    }

    @Override
    public void onFailed(String string) {
        // The transport message becomes the only text of the RuntimeException.
        Throwable exception = new RuntimeException(string);
        Object failed = ResultKt.createFailure(exception);
        continuation.resumeWith(failed);
    }
}
