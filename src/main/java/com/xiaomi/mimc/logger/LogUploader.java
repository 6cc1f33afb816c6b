/*
 * Singleton that runs log-upload work on one background thread started on demand. upload queues a
 * task. Its process step builds a zip of the requested time range with LogFilter in a cache folder
 * under the log path. Its postProcess step then queues an UploadTask, which sends the zip through
 * HttpUtils.uploadFile and deletes it. The worker polls the queue and stops once it has been idle
 * for 5 s with nothing queued. executeTask starts a new worker when work arrives, and the lock on
 * the instance guards taskThread so at most one worker is registered at a time.
 */
package com.xiaomi.mimc.logger;

import com.xiaomi.mimc.common.HttpUtils;
import com.xiaomi.mimc.common.MIMCUtils;
import com.xiaomi.mimc.json.JSONException;
import com.xiaomi.mimc.json.JSONObject;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class LogUploader {
    private static final String TAG = "LogUploader";
    /**
     * Subfolder of the log save path where zips are built.
     */
    private static final String ZIPPED_LOG_PATH = "/.LogCache";
    private final BlockingQueue<Task> tasks = new LinkedBlockingQueue<>();
    /**
     * volatile so a worker thread sees a stop requested from another thread.
     */
    private volatile boolean taskThreadExit = false;
    private TaskThread taskThread;

    /**
     * The worker calls process and then postProcess back to back. postProcess may queue follow-up
     * work.
     */
    interface Task {
        void process();

        void postProcess();
    }

    private static class LogUploaderHolder {
        /**
         * Holder idiom: the instance is created when the holder class is first loaded through
         * getInstance.
         */
        private static volatile LogUploader instance = new LogUploader();
    }

    private LogUploader() {
    }

    /**
     * Starts a worker only when work is queued and none is registered. The exit flag is cleared
     * because exitTaskThread leaves it true.
     */
    private synchronized void executeTask() {
        if (!tasks.isEmpty() && taskThread == null) {
            taskThread = new TaskThread();
            taskThreadExit = false;
            taskThread.start();
        }
    }

    public static LogUploader getInstance() {
        return LogUploaderHolder.instance;
    }

    /**
     * The running worker leaves its loop after its current poll or task, and the next executeTask
     * can then start a fresh one.
     */
    public synchronized void exitTaskThread() {
        taskThreadExit = true;
        taskThread = null;
    }

    /**
     * maxlen only raises the size cap above the LogFilter default. start and end may be given in
     * either order.
     */
    public void upload(final String url, final String token, final Date start, final Date end, final int maxlen,
            final boolean force) {
        MIMCLog.d(TAG, String.format("upload url:%s from:%d to:%d force:%b", url, start.getTime(),
                end.getTime(), force));

        tasks.offer(new Task() {
            // Carries the zip built in process over to postProcess.
            File zipFile = null;

            @Override
            public void process() {
                try {
                    File cacheDir = new File(MIMCLog.getLogSavePath() + ZIPPED_LOG_PATH);
                    // If mkdirs fails and the folder is still absent, the isDirectory check skips
                    // filtering and zipFile stays null.
                    cacheDir.mkdirs();
                    if (cacheDir.isDirectory()) {
                        LogFilter filter = new LogFilter();
                        if (maxlen > filter.getMaxLen()) {
                            filter.setMaxLen(maxlen);
                        }
                        zipFile = filter.filter(MIMCLog.getLogSavePath(), start, end, cacheDir);
                    }
                } catch (Exception e) {
                    MIMCLog.e(TAG, "upload process e:", e);
                }
            }

            @Override
            public void postProcess() {
                if (zipFile != null && zipFile.exists()) {
                    // The upload runs as its own queued task rather than inline. executeTask
                    // starts a worker only if none is registered.
                    tasks.add(new UploadTask(url, token, force, zipFile));
                    executeTask();
                }
            }
        });
        executeTask();
    }

    private class TaskThread extends Thread {
        private static final String TAG = "TaskThread";

        public TaskThread() {
            super("MIMC-TaskThread");
        }

        @Override
        public void run() {
            while (!taskThreadExit) {
                try {
                    // Waits up to 5 s for work, so an idle worker wakes up to decide whether to
                    // exit.
                    Task task = tasks.poll(5, TimeUnit.SECONDS);
                    if (task != null) {
                        task.process();
                        task.postProcess();
                    } else {
                        // Rechecking under the lock closes a gap. A task offered before this check
                        // keeps the worker alive. A task offered after the worker deregisters
                        // finds taskThread null, so its executeTask starts a new worker and the
                        // task is still run.
                        synchronized (LogUploader.this) {
                            if (tasks.isEmpty()) {
                                exitTaskThread();
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged and the loop continues, so one failing task does not stop
                    // the worker.
                    MIMCLog.e(TAG, "TaskThread exception e", e);
                }
            }
        }
    }

    class UploadTask implements Task {
        private static final String PREF_FILE_NAME = ".ts";
        private static final String PREF_KEY_REQUEST = "key";
        /**
         * 86 400 × 1 000 = 86 400 000 ms, one day.
         */
        private static final int MAX_TIME_PER_DAY = 86400 * 1000;
        private static final int MAX_TIMES_PER_DAY = Integer.MAX_VALUE;

        private String url;
        private String token;
        private boolean force;
        private File zipFile;

        public UploadTask(String url, String token, boolean force, File zipFile) {
            this.url = url;
            this.token = token;
            this.force = force;
            this.zipFile = zipFile;
        }

        @Override
        public void process() {

        }

        /**
         * Keeps a per-day counter stored as JSON {time, times} under one key in the .ts file in
         * the log path. With no stored value, it writes the current time and 1, then allows.
         * Otherwise, a stored time older than a day starts a new window at now with a count of 0,
         * and the count plus 1 is written back. For example, if the stored time is an hour old
         * with times 3, it writes the same time with 4. If parsing fails, time stays at now and
         * times at 0, so it writes now with 1.
         */
        private boolean allowUpload() {
            long time = System.currentTimeMillis();
            String value = MIMCUtils.getValueByKey(MIMCLog.getLogSavePath(), PREF_FILE_NAME, PREF_KEY_REQUEST);
            if (MIMCUtils.isEmpty(value)) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("time", time);
                    jsonObject.put("times", 1);
                    MIMCUtils.writeValueByKey(MIMCLog.getLogSavePath(), PREF_FILE_NAME, PREF_KEY_REQUEST,
                            jsonObject.toString());
                } catch (JSONException e) {
                    MIMCLog.e(TAG, "allowUpload first write e:", e);
                }
                return true;
            }

            int times = 0;
            try {
                JSONObject jsonObject = new JSONObject(value);
                time = jsonObject.getLong("time");
                times = jsonObject.getInt("times");
            } catch (JSONException e) {
                MIMCLog.e(TAG, "allowUpload get e:", e);
            }

            if (System.currentTimeMillis() - time < MAX_TIME_PER_DAY) {
                // 一天
                if (times > MAX_TIMES_PER_DAY) {
                    return false;
                }
            } else {
                times = 0;
                time = System.currentTimeMillis();
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("time", time);
                jsonObject.put("times", times + 1);
                MIMCUtils.writeValueByKey(MIMCLog.getLogSavePath(), PREF_FILE_NAME, PREF_KEY_REQUEST,
                        jsonObject.toString());
            } catch (JSONException e) {
                MIMCLog.e(TAG, "allowUpload write e:", e);
            }
            return true;
        }

        @Override
        public void postProcess() {
            try {
                HashMap<String, String> params = new HashMap<>();
                // uid and net are sent empty, and the zip is passed to uploadFile under the name
                // "file".
                params.put("uid", "");
                params.put("token", token);
                params.put("net", "");
                String def = HttpUtils.uploadFile(url, params, zipFile, "file");
                MIMCLog.i(TAG, "uploadFile return: " + def);
            } catch (Exception e) {
                MIMCLog.e(TAG, "UploadTask postProcess e:", e);
            } finally {
                // The zip is deleted whether or not the upload succeeded. Otherwise a later
                // request for the same range would find it and get null from LogFilter.filter.
                if (zipFile != null && zipFile.exists()) {
                    zipFile.delete();
                }
            }
        }
    }
}
