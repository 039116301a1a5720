/*
 * Runs the MainTask carried in each message's obj on the looper it was built with, and ignores
 * messages whose obj is null. MainThreadHolder builds it on the main looper.
 */
package bridge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainHandler extends Handler {

    public MainHandler(Looper looper){super(looper);}

    @Override
    public final void handleMessage(Message message) {
        MainTask task = (MainTask) message.obj;
        if(task != null){
            task.run();
        }
    }
}
