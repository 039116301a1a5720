/*
 * execute creates the pool once, guarded by the class lock and the initialized flag, then queues
 * each runnable on it, with threads made by threadFactory.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared background executor (created on first use, four threads) and main-thread handler.
 */
public final class AdExecutorHolder {

    public static ScheduledThreadPoolExecutor executor;
    public static boolean initialized;
    public static Handler mainHandler;

    private static final AtomicInteger threadCount = new AtomicInteger(0);

    public static final ThreadFactory threadFactory = runnable -> {
        // Threads are numbered ad-executor-1, ad-executor-2 and so on; daemon threads do not keep
        // the process alive.
        Thread thread = new Thread(runnable, "ad-executor-" + threadCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };

    private AdExecutorHolder() {
    }

    public static void execute(Runnable runnable) {
        synchronized (AdExecutorHolder.class) {
            if (!initialized) {
                ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(4, threadFactory);
                pool.setMaximumPoolSize(20);
                pool.setKeepAliveTime(1L, TimeUnit.SECONDS);
                executor = pool;
                initialized = true;
            }
        }
        // Every caller passes through the lock first, so executor is seen as set here even though
        // the field is not volatile.
        executor.execute(runnable);
    }
}
