/*
 * Holds the main thread, a handler on the main looper and a counter for message ids. All three are
 * created once at class load and shared by every post to the main thread.
 */
package bridge;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class MainThreadHolder {

   public final static AtomicInteger counter = new AtomicInteger(0);
   public final static Thread thread;
   public final static MainHandler handler;

   static {
      Looper mainLooper = Looper.getMainLooper();
      thread = mainLooper.getThread();
      handler = new MainHandler(mainLooper);
   }
}
