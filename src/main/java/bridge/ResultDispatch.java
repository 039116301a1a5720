/*
 * Records the SDK init outcome on the main thread and releases every waiting listener. Under
 * SdkBridge.lock it stores the dispatcher's target as the SDK core and sets state 2 on success, or
 * sets state 3 on failure. It then calls each pending listener with the flag and clears the list.
 * Holding the lock keeps a timeout CallbackTask from also reporting a listener handled here.
 */
package bridge;

import sdkcore.SdkCore;

public final class ResultDispatch implements MainTask {

    public final EventDispatcher callback;
    public final Object[] args;

    public ResultDispatch(EventDispatcher callback, Object[] args){
        this.callback = callback;
        this.args = args;
    }

    @Override
    public final void run() {
        boolean success = (boolean) args[0];
        synchronized (SdkBridge.lock) {
            if (success) {
                SdkBridge.impl = (SdkCore) callback.target;
                SdkBridge.state = 2;
            }else{
                SdkBridge.state = 3;
            }

            for (ResultCallback listener : SdkBridge.pendingCallbacks) {
                listener.onResult(success);
            }
            SdkBridge.pendingCallbacks.clear();
        }
    }
}
