/*
 * A process-wide pool of two threads that runs tasks after a delay.
 */
package app.work;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ThreadManager {

    private static final ThreadManager INSTANCE = new ThreadManager();

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable, int delayMillis) {
        // The returned future is dropped, so an exception thrown by the task is stored in it and
        // never seen.
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
