// Stand-in for the LinkedME deep-link SDK's task pool (sdk.deeplink.android.core.task.TaskManager): one worker thread.
package sdk.deeplink.android.core.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskManager {

    private static TaskManager instance;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * Unlike a plain ExecutorService, which rejects tasks after shutdown, a submit after
     * shutdown() here starts a fresh single-thread executor.
     */
    public synchronized Future<?> submit(Runnable task) {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor.submit(task);
    }

    public synchronized void shutdown() {
        executor.shutdown();
    }
}
