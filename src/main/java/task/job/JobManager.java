/*
 * Singleton that drives jobs on a HandlerThread created lazily. addJob records each job by id,
 * starts immediate jobs at once, and makes sure polling runs. Message 1 polls every 200 ms: it
 * drops finished jobs, starts those not running, and repeats while any remain. Once none remain,
 * message 2 is scheduled for 60 s later to quit the thread, unless another poll is queued by then.
 * All map access is synchronized on the manager.
 */
package task.job;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class JobManager {
    protected HandlerThread workerThread;
    protected Handler handler;
    /**
     * offer does not block: when 30 jobs are already queued it returns false, but the job still
     * enters the jobs map below.
     */
    ArrayBlockingQueue<Job> pendingJobs = new ArrayBlockingQueue<>(30);
    /**
     * Entries are keyed by getId, so adding a job with an existing id replaces the earlier entry.
     * Polling looks only at this map.
     */
    HashMap<String, Job> jobs = new HashMap<>(30);

    static void stopWorker(JobManager manager) {
        manager.quitWorker();
    }

    public static JobManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Runs on the worker thread for message 2. A queued poll means a job arrived during the idle
     * minute, so the thread is kept. Nulling both fields makes the next startPolling build a fresh
     * thread.
     */
    private synchronized void quitWorker() {
        if (handler.hasMessages(1)) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        workerThread.quit();
        workerThread = null;
    }

    public synchronized void addJob(Job job) {
        // An immediate job gets onAdded and then start synchronously, on the caller's thread and
        // inside the lock. Any other job is started later by a poll.
        if (job.isImmediate()) {
            job.onAdded();
            job.start();
        } else {
            pendingJobs.offer(job);
            job.onAdded();
        }
        jobs.put(job.getId(), job);
        startPolling();
    }

    public synchronized Job getJob(String id) {
        return jobs.get(id);
    }

    /**
     * Matches the exact runtime class only; instances of subclasses of the given type do not
     * count.
     */
    public synchronized boolean hasJobOfType(Class<?> type) {
        for (Job job : jobs.values()) {
            if (job.getClass().equals(type)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean hasJob(String id) {
        return jobs.containsKey(id);
    }

    /**
     * Once removed from the map, a job is no longer polled or started. This method does not stop
     * the job.
     */
    public synchronized void removeJob(Job job) {
        pendingJobs.remove(job);
        jobs.remove(job.getId());
    }

    public synchronized void startPolling() {
        // The first call, or the first call after quitWorker, creates the thread and its handler.
        if (workerThread == null) {
            workerThread = new HandlerThread("JobManager");
            workerThread.start();
            handler = new Handler(workerThread.getLooper()) {
                @Override
                public void handleMessage(Message message) {
                    // 1 polls the jobs, 2 shuts the worker thread down
                    int what = message.what;
                    if (what != 1) {
                        if (what != 2) {
                            return;
                        }
                        JobManager.stopWorker(JobManager.this);
                        return;
                    }
                    boolean hasRunning;
                    // Polling holds the manager's lock for the whole pass, so addJob and removeJob
                    // wait until it ends.
                    synchronized (JobManager.this) {
                        Iterator<Map.Entry<String, Job>> iterator = JobManager.this.jobs.entrySet().iterator();
                        hasRunning = false;
                        while (iterator.hasNext()) {
                            Job job = iterator.next().getValue();
                            // A finished job is removed; the pass goes on with later entries.
                            if (job.isFinished()) {
                                iterator.remove();
                                continue;
                            }
                            // A job started here counts as running so that a later poll sees it.
                            if (!job.isRunning()) {
                                job.start();
                                hasRunning = true;
                                continue;
                            }
                            hasRunning = true;
                        }
                    }
                    // Example: with one unfinished job the next poll comes 200 ms later; with an
                    // empty map, message 2 is sent after 60000 ms.
                    if (hasRunning) {
                        JobManager.this.handler.sendEmptyMessageDelayed(1, 200L);
                        return;
                    }
                    // nothing running: stop polling and quit the worker after a minute of idleness
                    JobManager.this.handler.removeMessages(1);
                    JobManager.this.handler.sendEmptyMessageDelayed(2, 60000L);
                }
            };
        }
        // Skipping the send when a poll is already queued keeps a single polling chain.
        if (!handler.hasMessages(1)) {
            handler.sendEmptyMessage(1);
        }
        // A new job cancels any pending shutdown, so the thread stays alive.
        handler.removeMessages(2);
    }

    abstract static class Holder {
        public static final JobManager INSTANCE = new JobManager();
    }
}
