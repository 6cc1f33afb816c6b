/*
 * Shared pieces for uploading screen pictures: result records that check their own consistency,
 * fixed marker results, per-object and paged URL-request descriptors, a progress notifier and an
 * image compressor. validate throws errors built by stateError, which logs the current stack, when
 * a record without failures lacks object names or a group id. ProgressNotifier's atomic counters
 * are shared between the threads that record results and a runnable that reports them to a
 * listener on the main thread. ImageCompressor keeps its last output file so that a later
 * deleteCompressed can remove it.
 */
package com.xiaomi.mico.lockscreen.uploader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ImageFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import logging.Logger;
import logging.LoggerBuilder;

public abstract class ScreenPicUploaderHelper {
    private static final Logger logger = LoggerBuilder.withTag("MICO.ScreenPicUploaderHelper").build();

    static Logger getLogger() {
        return logger;
    }

    // Builds the exception and logs the current call stack
    private static IllegalStateException stateError(String message) {
        IllegalStateException stateError = new IllegalStateException(message);
        logger.errorLine("Stacktrace begin");
        // The exception is returned, not thrown, so callers must throw it themselves, as validate
        // does; the dumped stack also contains this helper's own frames above the caller's.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            logger.errorFormat("Stacktrace %s", stackTraceElement);
        }
        logger.errorLine("Stacktrace end");
        return stateError;
    }

    private static void requireMainThread() {
        // A thread with no looper gets null from myLooper, so it also fails this check.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("must be run in main thread");
        }
    }

    /**
     * 上传图片文件的结果
     */
    public static class UploadedFileInfo {
        /**
         * A record with no failures must list at least one object name and carry a non-empty
         * groupId, or validate throws.
         */
        public List<String> objectNames = new ArrayList();
        public String groupId;

        /**
         * Keyed by the file that failed; an empty map is what hasNoFailures reports as success.
         */
        public Map failedFileToUploadResultMap = new ArrayMap<>();

        /**
         * Failed records are only logged and never checked further; the name and groupId checks
         * run only when the failure map is empty, names first.
         */
        void validate() {
            if (!hasNoFailures()) {
                getLogger().debugLine("record is of failed");
            } else if (ContainerUtil.isEmptyCollection(this.objectNames)) {
                throw stateError("object name is empty");
            } else {
                if (ContainerUtil.isEmptyString(this.groupId)) {
                    throw stateError("groupId is empty");
                }
                getLogger().debugLine("check valid pass");
            }
        }

        public String getGroupId() {
            return this.groupId;
        }

        public List<String> getObjectNames() {
            return this.objectNames;
        }

        public boolean hasNoFailures() {
            return ContainerUtil.isEmptyMap(this.failedFileToUploadResultMap);
        }

        public String toString() {
            return "UploadedFileInfo{failedFileToUploadResultMap=" + this.failedFileToUploadResultMap + ", objectNames=" + this.objectNames + ", groupId='" + this.groupId + "'}";
        }
    }

    /**
     * Shared marker results carry no names or group, skip validation and report failures, so
     * callers tell the four apart by reference rather than by content.
     */
    public static class EmptyUploadedFileInfo extends UploadedFileInfo {
        static final UploadedFileInfo retryInfo = new EmptyUploadedFileInfo();
        static final UploadedFileInfo pendingInfo = new EmptyUploadedFileInfo();
        static final UploadedFileInfo successInfo = new EmptyUploadedFileInfo();
        static final UploadedFileInfo skippedInfo = new EmptyUploadedFileInfo();

        @Override // com.xiaomi.mico.lockscreen.uploader.ScreenPicUploaderHelper.UploadedFileInfo
        void validate() {
        }

        @Override // com.xiaomi.mico.lockscreen.uploader.ScreenPicUploaderHelper.UploadedFileInfo
        public boolean hasNoFailures() {
            return false;
        }
    }

    public static class UploadObject {
        /**
         * Placeholder with null definition, name and group, zero size and no compression.
         */
        public static final UploadObject EMPTY = new UploadObject();
        final LocalAlbum.UploadObjectDef objectDef;
        final String objectName;
        final String groupId;
        final long sizeBytes;
        final boolean needsCompress;

        private UploadObject() {
            this(null, null, null, 0L, false);
        }

        UploadObject(LocalAlbum.UploadObjectDef objectDef, String objectName, String groupId, long sizeBytes, boolean needsCompress) {
            this.objectDef = objectDef;
            this.objectName = objectName;
            this.groupId = groupId;
            this.sizeBytes = sizeBytes;
            this.needsCompress = needsCompress;
        }
    }

    public static class RequestUrlsRequest {
        public final int total;
        /**
         * The constructor sets only total, so sequenceId starts at 0, pageSize at 5, remains at 0
         * and files at null.
         */
        public int sequenceId = 0;
        public int pageSize = 5;
        List files;
        public int remains;

        public RequestUrlsRequest(int total) {
            this.total = total;
        }

        public String toString() {
            return "RequestUrlsRequest{, sequenceId=" + this.sequenceId + ", pageSize=" + this.pageSize + ", total=" + this.total + ", remains=" + this.remains + "files=" + this.files + '}';
        }
    }

    public static class ProgressNotifier {
        /**
         * Bound to the main looper, so the notifier runs on the main thread whichever thread calls
         * recordResult.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        final NotifyRunnable notifier;
        final int total;
        AtomicInteger successCount = new AtomicInteger();
        AtomicInteger failureCount = new AtomicInteger();

        ProgressNotifier(ScreenPicUploader.OnUploadProgressListener listener, int total) {
            this.total = total;
            this.notifier = new NotifyRunnable(listener);
        }

        /**
         * May be called from worker threads: the counters are atomic and each call posts the same
         * runnable, so several posts can be queued at once.
         */
        void recordResult(boolean isSuccess) {
            if (isSuccess) {
                this.successCount.incrementAndGet();
            } else {
                this.failureCount.incrementAndGet();
            }
            this.handler.post(this.notifier);
        }

        private class NotifyRunnable implements Runnable {
            final ScreenPicUploader.OnUploadProgressListener listener;
            private int lastSuccessCount;
            private int lastFailureCount;

            private NotifyRunnable(ScreenPicUploader.OnUploadProgressListener listener) {
                this.listener = listener;
            }

            @Override // java.lang.Runnable
            public void run() {
                // lastSuccessCount and lastFailureCount are touched only here, on the main thread,
                // so they need no atomics.
                requireMainThread();
                int curSuccess = ProgressNotifier.this.successCount.get();
                int curFailure = ProgressNotifier.this.failureCount.get();
                getLogger().debugFormat("datanotifier : notify uploads %s %s", curSuccess, curFailure);
                // Coalesces queued posts: if two successes are recorded before the first post
                // runs, that run sees 2 and 0 and notifies once; the second run sees the same
                // counts and stays silent.
                if (this.lastSuccessCount != curSuccess || this.lastFailureCount != curFailure) {
                    this.listener.onProgress(ProgressNotifier.this.total, curSuccess, curFailure);
                }
                this.lastSuccessCount = curSuccess;
                this.lastFailureCount = curFailure;
            }
        }
    }

    public static class ImageCompressor {
        private File compressedFile;

        public File compress(Context context, File file, Bitmap.CompressFormat format) {
            getLogger().infoFormat("compress %s as %s", file, format);
            int quality = "LX04".equals(MicoManager.getInstance().getCurrentMico().hardware) ? 60 : 90;
            // Replaces the previous output reference, so deleteCompressed removes only the most
            // recent result; a failed compression stores null, which makes a later
            // deleteCompressed do nothing.
            this.compressedFile = ImageFileUtil.compressImage(context, file, format, quality);
            if (this.compressedFile == null) {
                getLogger().errorFormat("failed to compress file %s as %s", file, format);
            }
            return this.compressedFile;
        }

        public File compressToWebp(Context context, File file) {
            return compress(context, file, Bitmap.CompressFormat.WEBP);
        }

        /**
         * The field is not cleared after deletion, so a second call tries to delete the same file
         * again.
         */
        public void deleteCompressed() {
            if (this.compressedFile != null) {
                if (!ImageFileUtil.deleteFile(this.compressedFile)) {
                    getLogger().warnFormat("failed to delete %s", this.compressedFile);
                }
            }
        }
    }
}
