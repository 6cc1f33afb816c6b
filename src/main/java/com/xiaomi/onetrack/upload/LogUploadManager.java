/*
 * Packs a task's log files into a zip under the app cache and uploads it. uploadLog first runs
 * prepareUploadDir, which keeps only the current task's folder under cacheDir/u/. When that folder
 * is new or empty, it zips the newest files from logDir, capped at 10 MiB, into it. doUpload then
 * posts each file in the folder with app, device, task and file-name parameters, and deletes each
 * file the server accepts. The singleton keeps the appId, taskId and logDir of the first
 * getInstance call.
 */
package com.xiaomi.onetrack.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.common.StringUtils;
import com.xiaomi.onetrack.network.HttpUploader;
import com.xiaomi.onetrack.network.IConnectListener;
import com.xiaomi.onetrack.tasks.RemoteService;
import com.xiaomi.onetrack.util.AppContextHolder;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.FileUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NameUtil;
import com.xiaomi.onetrack.util.PrefsManager;
import com.xiaomi.onetrack.util.ServerConfig;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LogUploadManager {

    private static final String TAG = "UploadLogTaskManager";

    /**
     * Single-letter keys are the form parameter names sent with each uploaded file in doUpload.
     */
    private static final String KEY_APP_ID = "a";
    private static final String KEY_DEVICE_ID = "d";
    private static final String KEY_TASK_ID = "t";
    private static final String KEY_FILE_NAME = "f";

    private static volatile LogUploadManager instance;

    /**
     * Byte cap on the logs zipped per task: 10 * 1024 * 1024 = 10,485,760 bytes, enforced by
     * filterFilesBySize.
     */
    private static final long MAX_UPLOAD_SIZE = 10 * 1024 * 1024;

    private String appId;
    private int taskId;

    private String logDir;

    private LogUploadManager(String appId, int taskId, String logDir) {
        this.appId = appId;
        this.taskId = taskId;
        this.logDir = logDir;
    }

    /**
     * Arguments only matter on the first call; afterwards they are ignored and the existing
     * instance, with its original task, is returned.
     */
    public static LogUploadManager getInstance(String appId, int taskId, String logDir) {
        if (instance == null) {
            synchronized (LogUploadManager.class) {
                if (instance == null) {
                    instance = new LogUploadManager(appId, taskId, logDir);
                }
            }
        }
        return instance;
    }

    /**
     * Makes sure the task folder exists and, when nothing is pending in it, fills it with a fresh
     * zip. A non-empty folder means an earlier zip was not fully uploaded, so it is kept instead
     * of being replaced.
     */
    private void prepareUploadDir() {
        String uploadRootDirPath = getUploadRootDir();
        String uploadDirPath = getUploadDir();
        if (TextUtils.isEmpty(uploadRootDirPath) || TextUtils.isEmpty(uploadDirPath)) {
            Logger2.debug(TAG, "prepareUploadLog, but uploadRootDir or uploadDir path is empty");
            return;
        }
        File uploadRootDir = new File(uploadRootDirPath);
        File uploadDir = new File(uploadDirPath);
        if (!uploadRootDir.exists()) {
            // When the root is missing, mkdirs creates both the root and the task folder; a failed
            // mkdirs is only logged and moveLogsToUploadDir still runs.
            if (!uploadDir.mkdirs()) {
                Logger2.debug(TAG, "prepareUploadLog, but create uploadDir failed");
            }
        } else {
            // Folders of every other task id are deleted before this task's folder is checked, so
            // only one task's files stay on disk.
            clearOtherTasks(uploadRootDir);
            if (uploadDir.exists()) {
                File[] files = uploadDir.listFiles();
                if (files.length > 0) {
                    Logger2.debug(TAG, "prepareUploadLog, but uploadDir has files");
                    return;
                }
            } else if (!uploadDir.mkdirs()) {
                Logger2.debug(TAG, "prepareUploadLog, but create uploadDir failed");
                return;
            }
        }

        moveLogsToUploadDir();
    }

    private String getUploadRootDir() {
        Context context = RemoteService.getContext();
        File cacheDir = context.getCacheDir();
        if (cacheDir != null) {
            // Example: cache dir C gives C/u/, and getUploadDir turns task 42 into C/u/42/.
            return cacheDir.getPath() + "/u/";
        } else {
            Log.e(Logger2.buildTag(TAG), "Fail to getCacheDir");
            return null;
        }
    }

    private String getUploadDir() {
        String path = getUploadRootDir();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return path + taskId + "/";
    }

    private void moveLogsToUploadDir() {
        try {
            // Gathers the regular files directly in logDir, skipping subdirectories, and zips as
            // many of the newest as fit the size cap into one zip in the task folder.
            if (TextUtils.isEmpty(logDir)) {
                Logger2.info(TAG, "moveLogs, but log path is empty");
                return;
            }
            File debugLogDir = new File(logDir);
            if (!debugLogDir.exists() || !debugLogDir.isDirectory()) {
                Logger2.info(TAG, "moveLogs, but debugLogDir not exist or not a directory");
                return;
            }
            File[] files = debugLogDir.listFiles();
            if (files == null || files.length == 0) {
                Logger2.info(TAG, String.format("moveLogs, but debugLogDir(%s) is empty!", logDir));
                return;
            }

            List<File> fileList = new ArrayList<>();
            for (File file : files) {
                if (file.isFile()) {
                    fileList.add(file);
                }
            }
            // Sorting newest first before filterFilesBySize makes the cap drop the oldest logs
            // rather than the newest.
            Collections.sort(fileList, new LogFileTimeComparator());
            // The zip name is taskId, an underscore, a suffix from NameUtil, then .zip, e.g.
            // 42_<suffix>.zip for task 42.
            String zipPath = getUploadDir() + taskId + "_" + NameUtil.createSuffix() + ".zip";
            FileUtils.zip(filterFilesBySize(fileList),
                    zipPath);
        } catch (Exception e) {
            Logger2.error(TAG, "moveLogs error: ", e);
        }
    }

    /**
     * Returns true only when the task folder ends up empty, meaning nothing to send or every file
     * accepted. It returns false when a network gate blocks, the folder is missing, an upload
     * fails or an exception occurs. The caller marks the task uploaded only on true.
     */
    private boolean doUpload() {
        Logger2.debug(TAG, "doUpload");
        // Any one of these three gates skips the attempt and leaves the zip in place for a later
        // call.
        if (!IConnectListener.isNetworkConnected()) {
            Logger2.debug(TAG, "network is not connected, skip it!");
            return false;
        }
        if (!StringUtils.isNetworkAccessEnabled()) {
            Logger2.debug(TAG, "network access disable, skip it!");
            return false;
        }
        if (OneTrack.isUseSystemNetTrafficOnly()) {
            Logger2.debug(TAG, "onetrack use system net traffic only, skip it!");
            return false;
        }

        String uploadDirPath = getUploadDir();
        Logger2.debug(TAG, "doUpload, uploadDirPath: " + uploadDirPath);
        if (TextUtils.isEmpty(uploadDirPath)) {
            Logger2.debug(TAG, "doUpload, but uploadDirPath is empty");
            return false;
        }

        File uploadDir = new File(uploadDirPath);
        if (!uploadDir.exists()) {
            Logger2.debug(TAG, "doUpload, but uploadDir not exist");
            return false;
        }

        try {
            File[] files = uploadDir.listFiles();
            // An existing but empty folder, e.g. when logDir had no files, counts as success.
            if (files == null || files.length == 0) {
                Logger2.debug(TAG, "doUpload, but uploadDir is empty");
                return true;
            }

            String url;
            Map<String, String> parameters;
            File[] list = uploadDir.listFiles();
            for (File file : list) {
                Logger2.debug(TAG, "doUpload, upload file: " + file.getName());
                url = ServerConfig.getInstance().getLogUploadUrl();
                parameters = new HashMap<>();
                parameters.put(KEY_APP_ID, appId);
                String did;
                // The device id falls back in order: device id, then fallback device id, then the
                // id stored in prefs. When shouldUseDeviceIds is false, the OAID is sent instead.
                if (AppContextHolder.shouldUseDeviceIds()) {
                    did = DeviceUtil.getDeviceId(RemoteService.getContext());
                    if (TextUtils.isEmpty(did)) {
                        did = DeviceUtil.getFallbackDeviceId(RemoteService.getContext());
                    }
                    if (TextUtils.isEmpty(did)) {
                        did = PrefsManager.getInstance().getDeviceId();
                    }
                } else {
                    did = OaidHelper.getInstance().getOaid(RemoteService.getContext());
                }
                parameters.put(KEY_DEVICE_ID, did);
                parameters.put(KEY_TASK_ID, String.valueOf(taskId));
                parameters.put(KEY_FILE_NAME, file.getName());

                Logger2.debug(TAG, "doUpload, parameters: " + parameters);
                String response = HttpUploader.upload(url, parameters, file);
                JSONObject jsonObject = null;
                // An empty response leaves jsonObject null, which counts as a failure below; a
                // non-JSON body throws and ends the whole call with false.
                if (!TextUtils.isEmpty(response)) {
                    jsonObject = new JSONObject(response);
                }
                // Stop at the first failed upload; the remaining files stay for the next attempt
                if (jsonObject != null && jsonObject.optInt("code") == 0) {
                    file.delete();
                } else {
                    break;
                }
            }
            // Re-listing after the loop decides the result: files left by a failed upload give
            // false, while an empty folder is removed and gives true.
            files = uploadDir.listFiles();
            if (files.length == 0) {
                Logger2.debug(TAG, "upload task : " + taskId + " is done");
                uploadDir.delete();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "doUpload error: ", e);
        }
        return false;
    }

    /**
     * Entry point used by CrashLogConfigManager: prepare, then upload, with any exception logged
     * and reported as false.
     */
    public boolean uploadLog() {
        try {
            prepareUploadDir();
            return doUpload();
        } catch (Exception e) {
            Logger2.error(TAG, "uploadLog error: ", e);
        }
        return false;
    }

    /**
     * Deletes every entry under the upload root whose name is not this task id; e.g. with task 42,
     * folder 7 is removed and folder 42 kept.
     */
    private void clearOtherTasks(File uploadRootDir) {
        File[] files = uploadRootDir.listFiles();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (!String.valueOf(taskId).equals(file.getName())) {
                FileUtils.delete(file);
            }
        }
    }

    /**
     * Takes files from the front of the newest-first list while the running total stays within
     * MAX_UPLOAD_SIZE. It stops at the first file that would pass the cap, even if smaller files
     * follow. Example: 6, 3 and 2 MiB give totals of 6 then 9 MiB; the 2 MiB file would reach 11
     * MiB, so only the first two are returned.
     */
    private List<File> filterFilesBySize(List<File> sortedFileList) {
        List<File> filesToUpload = new ArrayList<>();
        if (sortedFileList == null || sortedFileList.isEmpty()) {
            Logger2.info(TAG, "sortedFileList is empty!");
            return filesToUpload;
        }
        long totalSize = 0;
        for (File file : sortedFileList) {
            // Missing files are skipped rather than ending the scan.
            if (file == null || !file.exists() || file.length() < 0) {
                Logger2.debug(TAG, "Skip invalid file " + (file == null ? "null" : file.getAbsolutePath()));
                continue;
            }
            long fileSize = file.length();
            long newTotalSize = totalSize + fileSize;
            if (newTotalSize <= MAX_UPLOAD_SIZE) {
                filesToUpload.add(file);
                totalSize = newTotalSize;
                Logger2.debug(TAG, "Add file " + file.getName() + ", file size: " + fileSize
                        + " B, total size: " + totalSize + " B");
            } else {
                break;
            }
        }
        Logger2.debug(TAG, "Filter finish, list size: " + filesToUpload.size() + ", total bytes: " + totalSize);
        return filesToUpload;
    }

}
