package app.core;

import app.ads.delay.AdPlacementResolver;

import java.lang.reflect.Field;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejection handler that always throws RejectedExecutionException, like the abort policy, but with
 * a task name in the message.
 */
public final class RejectedTaskLogger implements RejectedExecutionHandler {

    @Override
    public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        String name;
        try {
            // Inner and anonymous classes have a synthetic this$0 field, typed as the enclosing
            // class. When there is none, the runnable's own class name is used instead.
            final Field field = r.getClass().getDeclaredField("this$0");
            field.setAccessible(true);
            name = field.getType().getName();
        } catch (final NoSuchFieldException e) {
            name = r.getClass().getName();
        }

        throw new RejectedExecutionException(
                AdPlacementResolver.builderOf(
                        "Task ",
                        name,
                        " rejected from "
                )
                        .append(executor.toString())
                        .toString()
        );
    }
}
