/*
 * A unit of work as JobManager sees it: an id, state queries, and add and start hooks.
 */
package task.job;

public interface Job {
    boolean isFinished();

    boolean isImmediate();

    void onAdded();

    String getId();

    boolean isRunning();

    void start();
}
