/*
 * Runs a ResultCallback in one of two modes. Kind 0 reports success directly and is used when the
 * SDK is already ready at registration. Any other kind acts as a timeout: it reports the current
 * state only if the listener is still pending. Removing the listener under the lock keeps one
 * already served by ResultDispatch from being called a second time.
 */
package bridge;

public final class CallbackTask implements MainTask {

    public final int kind;
    public final ResultCallback listener;

    public CallbackTask(ResultCallback listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.listener.onResult(true);
                break;
            default:
                // Timeout: report the current state if the listener is still waiting.
                synchronized (SdkBridge.lock) {
                    if (SdkBridge.pendingCallbacks.remove(this.listener)) {
                        this.listener.onResult(SdkBridge.state == 2);
                    }
                }
        }
    }
}
