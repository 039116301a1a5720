/*
 * Gates SDK commands on init state and holds listeners until that state is known. invoke forwards
 * a command code and its arguments to the SDK core, and throws unless state is 2. register runs a
 * listener at once when the SDK is ready. Otherwise it adds the listener to the pending list that
 * ResultDispatch drains, optionally scheduling a timeout CallbackTask.
 */
package bridge;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

import sdkcore.SdkCore;

public abstract class SdkBridge {

    public static final Object lock = new Object();
    public static final CopyOnWriteArrayList<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();

    // 2 once the SDK is ready, 3 if initialisation failed.
    public static volatile int state;
    /**
     * ResultDispatch sets this together with state 2, and invoke reads it only after seeing that
     * state.
     */
    public static volatile SdkCore impl;

    public static Object invoke(int command, Object... args) {
        if (state == 2) {
            // The array has two elements, the command and the varargs array itself, rather than
            // the arguments spread out.
            return impl.apply(new Object[]{command, args});
        }
        throw new RuntimeException("sdk is not inited");
    }

   public static void register(ResultCallback listener, int timeout) {
      synchronized (lock) {
         // Ready: the listener is called with true on the main thread, either directly or through
         // a posted message.
         if (state == 2) {
             CallbackTask callbackTask = new CallbackTask(listener, 0);
             MainHandler handler = MainThreadHolder.handler;
             Thread mainThread = MainThreadHolder.thread;
             if (Thread.currentThread() != mainThread) {
                Message message = Message.obtain();
                message.what = MainThreadHolder.counter.incrementAndGet();
                message.obj = callbackTask;
                handler.sendMessage(message);
            } else {
               callbackTask.run();
            }
         } else {
            // Not ready, including state 3: the listener waits. With timeout 500, a CallbackTask
            // runs about 500 ms later and reports whether state is 2, if the listener is still
            // pending. A timeout of 0 or less leaves the listener waiting only for ResultDispatch.
            pendingCallbacks.add(listener);
            if(timeout > 0) {
                CallbackTask callbackTask = new CallbackTask(listener, 1);
                MainHandler handler = MainThreadHolder.handler;
                Message message = Message.obtain();
                message.what = MainThreadHolder.counter.incrementAndGet();
                message.obj = callbackTask;
                handler.sendMessageDelayed(message, timeout);
            }
         }
      }
   }
}
