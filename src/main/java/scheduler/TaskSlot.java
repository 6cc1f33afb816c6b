package scheduler;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskSlot {

    public final int id;

    /**
     * Starts at zero and is atomic, unlike task, which is a plain field.
     */
    public final AtomicInteger attempts = new AtomicInteger(0);

    public Task task;

    public TaskSlot(int id) {
        this.id = id;
    }

    public void setTask(Task task) {
        this.task = task;
    }

}
