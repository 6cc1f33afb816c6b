/*
 * Runs a wrapped task after renaming the current thread; the rename is skipped for a null or empty
 * name, the run is skipped for a null task, and the old name is not restored.
 */
package threading;

import android.text.TextUtils;

public class NamedRunnable implements Runnable {

    private final Runnable task;
    private final String threadName;

    public NamedRunnable(Runnable task, String threadName) {
        this.task = task;
        this.threadName = threadName;
    }

    @Override public void run() {
        if(!TextUtils.isEmpty(threadName)) {
            Thread.currentThread().setName(threadName);
        }
        if (task != null) {
            task.run();
        }
    }
}
