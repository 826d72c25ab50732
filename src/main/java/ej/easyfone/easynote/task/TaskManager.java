package ej.easyfone.easynote.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the older screens' background tasks, one at a time, off the main thread. */
public class TaskManager {
    private static final TaskManager MANAGER = new TaskManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskManager getManager() {
        return MANAGER;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
