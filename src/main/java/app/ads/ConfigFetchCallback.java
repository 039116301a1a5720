package app.ads;

import com.belnotra.ads.core.conf.LeyunAdNetworkConf;
import com.belnotra.core.net.Result;
import device.ActivityHolder;
import device.DeviceUtils;
import kotlinx.coroutines.CancellableContinuationImpl;
import net.ResultCallback;

public final class ConfigFetchCallback implements ResultCallback {
    public final CancellableContinuationImpl continuation;

    public ConfigFetchCallback(CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public void onSuccess(Result result) {
        LeyunAdNetworkConf leyunAdNetworkConf = (LeyunAdNetworkConf) result;
        CancellableContinuationImpl cancellableContinuationImpl = continuation;
        // Success needs both code 0 and non-null data. If either is missing, the continuation
        // resumes with a failure.
        if (leyunAdNetworkConf.getCode() == 0 && leyunAdNetworkConf.getData() != null) {
            ActivityHolder.resume(cancellableContinuationImpl, leyunAdNetworkConf);
        } else {
            Integer code = leyunAdNetworkConf.getCode();
            Object msg = leyunAdNetworkConf.getMsg();
            // For example, code 3 and msg "busy" give "errorCode = 3 errorMsg = busy". A null msg
            // prints as null.
            String errorMessage = "errorCode = " + code + " errorMsg = " + msg;
            Throwable exception = new RuntimeException(errorMessage);
            Object failed = kotlin.ResultKt.createFailure(exception);
            cancellableContinuationImpl.resumeWith(failed);
        }
    }

    @Override
    public void onFailed(String string) {
        // This always resumes with a failure, and the given string becomes the exception message.
        Throwable exception = new RuntimeException(string);
        Object failed = kotlin.ResultKt.createFailure(exception);
        continuation.resumeWith(failed);
    }
}
