package ej.easyfone.easynote.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the list, search, delete and location tasks off the main thread. */
public class TaskManager {
    private static final TaskManager manager = new TaskManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskManager getManager() {
        return manager;
    }

    public void executeTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
