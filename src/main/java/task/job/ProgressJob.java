/*
 * Base job whose finished and running answers come from the subclass's getStatus: 3 or 4 means
 * finished, and 2 means running. Lifecycle hooks are logged under a tagged logger. Subclasses
 * report progress through notifyProgress to an optional listener, and cancelJob unregisters the
 * job from the JobManager singleton.
 */
package task.job;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;

import com.xiaomi.mico.api.model.DeviceStatus;

public abstract class ProgressJob implements Job {
    public interface ProgressListener {
        void onProgress(int progress, int total);
    }

    public interface StatusListener {
        void onStatus(DeviceStatus status);
    }

    private final Logger logger;
    protected ProgressListener progressListener;

    public ProgressJob() {
        super();
        this.logger = XLog.tag("MICO.update").build();
    }

    @Override
    public boolean isFinished() {
        // Example: getStatus 3 or 4 gives true; 2 gives false.
        return this.getStatus() == 3 || this.getStatus() == 4 ? true : false;
    }

    @Override
    public void onAdded() {
        this.logger.d("ProgressJob onAdded %s", new Object[]{this.toString()});
    }

    protected void cancelJob() {
        this.logger.d("ProgressJob cancelJob %s", new Object[]{this.toString()});
        // This only unregisters the job from JobManager; stopping any work already in progress is
        // left to the subclass.
        JobManager.getInstance().removeJob(this);
    }

    // Does nothing by default.
    public void requestStatus(StatusListener listener) {
    }

    public void clearProgressListener() {
        this.progressListener = null;
    }

    public String getDescription() {
        return "";
    }

    @Override
    public abstract String getId();

    public abstract int getProgress();

    public abstract int getStatus();

    @Override
    public boolean isRunning() {
        // JobManager calls start on any job that is neither finished nor running, so a status
        // other than 2, 3 or 4 gets start called again on each 200 ms poll.
        return this.getStatus() == 2 ? true : false;
    }

    protected void notifyProgress(int progress, int total) {
        // The field is read once so that the null check and the call use the same listener, even
        // if clearProgressListener runs in between.
        ProgressListener listener = this.progressListener;
        if(listener != null) {
            listener.onProgress(progress, total);
        }
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void start() {
        this.logger.d("ProgressJob onStart %s", new Object[]{this.toString()});
    }

    @Override
    public String toString() {
        // Used in the log lines above, so getId must be callable at any point in the job's
        // lifecycle.
        return this.getClass().getSimpleName() + " " + this.getId();
    }
}
