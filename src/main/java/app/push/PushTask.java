/*
 * Base for a command task. It holds a UriUtils command, takes its id from getCommandId, and run
 * logs the command, except for one command type, before passing it to execute.
 */
package app.push;

import util.DeviceSlotBinding;

import android.content.Context;

public abstract class PushTask implements Runnable {
    private int taskId = -1;
    private UriUtils task;
    public Context context;

    public PushTask(UriUtils task) {
        this.task = task;
        this.taskId = task.getCommandId();

        // Rejects ids below 0; an id of 0 is accepted.
        if (taskId < 0) throw new IllegalArgumentException("PushTask need a > 0 task id.");

        // The context comes from AppLogger; when it is null, run skips the log line.
        this.context = AppLogger.getInstance().getContext();
    }

    /**
     * Executes the task. Called by {@link #run()}.
     *
     * @param task the task to be executed
     */
    protected abstract void execute(UriUtils task);

    public final int getTaskId() {
        return this.taskId;
    }

    @Override
    public final void run() {
        if (context != null && !(task instanceof command.ActivityFeedbackTagSearchBinding)) {
            DeviceSlotBinding.log(context, "[执行指令]" + task);
        }
        execute(task);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + (task == null ? "[null]" : task.toString()) + "}";
    }
}
