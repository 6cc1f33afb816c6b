/*
 * Pairs a replaceable Task with a fixed failure limit and an atomic failure counter that starts at
 * zero.
 */
package scheduler;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskSlot {

    public final int maxFailCount;

    public final AtomicInteger failCount = new AtomicInteger(0);

    public Task task;

    public TaskSlot(int maxFailCount) {
        this.maxFailCount = maxFailCount;
    }

    public void setTask(Task task) {
        this.task = task;
    }

}
