/*
 * Uploads a list of local images to a device's album in three stages chained in one RxJava
 * pipeline. It asks the album service for a page of FDS upload URLs, PUTs each file (optionally
 * compressed) to its URL, then reports the uploaded object names back to the album service and
 * asks it to notify the device. upload() turns the file list into page requests with a
 * SyncOnSubscribe, UploadRequestMapper maps each page to one UploadBatch, and finishUpload maps
 * each batch to service responses that UploadResultSubscriber reports on the main thread. Failures
 * in the first stage become sentinel UploadState batches instead of stream errors. Progress counts
 * flow separately through ProgressNotifier, and cancel() stops both the subscription and the
 * listener callbacks.
 */
package com.xiaomi.mico.module.elnetia.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.service.FdsService;
import com.xiaomi.mico.api.service.LocalAlbumService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ImageFileUtil;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import album.UploadEntry;
import album.UploadFile;

import logging.Logger;
import logging.LoggerBuilder;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.observables.SyncOnSubscribe;
import rx.schedulers.Schedulers;

/**
 * 上传本地图片，上传分两部：
 * <p>
 * 1、远程调用FDS获取上传地址
 * <p>
 * 2、(上传)从远端获取的上传地址上传文件
 * <p>
 * <p>
 * 等上传到FDS完毕，请求完成上传动作
 */

public class LocalAlbumUploader {
    private static final Logger LOG = LoggerBuilder.tag("MICO.LocalAlbum").build();
    private static final long SHORT_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5);
    private static final long LONG_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10);
    private static final Gson GSON = new Gson();
    public static final Scheduler SCHEDULER = Schedulers.from(ThreadPoolUtils.getUploadExecutor());
    private Context context;
    private String hardwareId;
    /**
     * Set by cancel() and cleared by reset(). It is checked when URLs arrive, before uploads are
     * zipped, before the finish call and before the notify call, so work already in flight turns
     * into a cancelled or failed result.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    /**
     * Held so cancel() can unsubscribe the latest upload; every upload() call replaces it.
     */
    private Subscription subscription = null;
    /**
     * Created in upload(); cancel() flags it so that main-thread callbacks already posted by
     * observeOn are dropped.
     */
    private LocalAlbumUploader.UploadResultSubscriber resultSubscriber = null;

    /**
     * Keeps the application context when there is one, so a long upload holds that rather than the
     * passed context. The hardware id comes from the device list and stays null for an unknown
     * device id, in which case ImageCompressor falls back to its default settings.
     */
    public LocalAlbumUploader(Context context, String deviceId) {
        this.context =
            context.getApplicationContext() != null ? context.getApplicationContext() : context;

        Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
        this.hardwareId = (mico != null ? mico.hardware : null);
    }

    /**
     * Logs every frame of the calling thread's stack and returns the IllegalStateException without
     * throwing it; callers such as validate() throw it themselves.
     */
    private static IllegalStateException buildStackTraceError(String message) {
        IllegalStateException error = new IllegalStateException(message);
        LOG.error("Stacktrace begin");

        for (StackTraceElement e : Thread.currentThread().getStackTrace()) {
            LOG.errorf("Stacktrace %s", new Object[]{e});
        }

        LOG.error("Stacktrace end");
        return error;
    }


    private boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Asks the album service to tell the device to download the finished objects, reusing the
     * batch's group id. A failure of the notify call is turned into a null item rather than an
     * error, and UploadResultSubscriber then reports that item as OTHER_ERROR.
     */
    private Observable notifyDeviceDownload(UploadBatch uploadInfo, String wechatId, String
        wechatName, String objectName, LocalAlbumService svc, Response uploadResult) {
        if (isCancelled() || uploadInfo == UploadState.CANCELLED) {
            LOG.info("cancelled when finished upload file");
            return null;
        }

        LOG.debugf("upload file successful, notify device to download groupId %s, wechatId %s, " +
            "wechatName %s, object name %s", UploadBatch.getGroupId(uploadInfo), wechatId,
            wechatName, objectName);
        return svc.notifyDownloadFile(UploadBatch.getGroupId(uploadInfo), wechatId, wechatName,
            objectName).onErrorReturn(error -> {
                LOG.errorThrowable("failed to notify download file", error);
                return null;
            });
    }

    /**
     * Called by the second concatMap in upload() and delegates unchanged.
     */
    private Observable finishUploadStep(String wechatId, String wechatName, UploadBatch record) {
        return finishUpload(wechatId, wechatName, record);
    }


    /**
     * 通过调用{@link LocalAlbumService#finishUploadFile(String, String, String, String)} 通知服务器，
     * 文件上传完毕
     */
    private Observable finishUpload(final String wechatId, final String wechatName,
        final UploadBatch record) {
        // Runs on whatever thread the first stage delivered the batch on; the log line records
        // which one.
        logThreadName("concatMap");
        // Sentinel batches are compared by identity. Each of the four UploadState sentinels ends
        // here as a single null item, which UploadResultSubscriber.handleResponse treats as a null
        // response and reports as OTHER_ERROR unless the subscriber was cancelled.
        if (isCancelled() || record == UploadState.CANCELLED) {
            LOG.info("cancelled");
            return Observable.just(null);
        }

        if (record == UploadState.NETWORK_ERROR) {
            return Observable.just(null);
        }

        if (record == UploadState.FETCH_URL_FAILED) {

            return Observable.just(null);
        }

        if (record == UploadState.OTHER_FAILURE) {
            return Observable.just(null);
        }

        // Repeats the check already made when the batch was zipped. A throw here happens inside
        // the second concatMap, after the onErrorReturn in upload(), so it reaches the
        // subscriber's onError directly.
        record.validate();

        final LocalAlbumService svc =
            ApiManager.getInstance().getService(LocalAlbumService.class);

        // Only a batch with at least one object that reached FDS is finished; the names are sent
        // as one JSON array string.
        if (!record.isObjectNamesEmpty()) {
            final String objectNames = serializeObjectNames(record);
            // Each successful finishUploadFile response is followed by a notify call; a failed
            // one is passed on as it is. When finishUploadFile completes without a failed reply, a
            // locally built successful response is appended, so the subscriber receives the
            // notify result and then that response.
            final AtomicBoolean finishFailed = new AtomicBoolean(false);
            // Example: a 2xx finish reply flows into notifyDeviceDownload, and the notify reply is
            // emitted. A 500 reply is emitted unchanged and sets finishFailed, so nothing is added
            // on completion and the subscriber reports OTHER_ERROR because of the 500.
            return svc.finishUploadFile(UploadBatch.getGroupId(record), wechatId, wechatName,
                objectNames)
                .flatMap(response -> {
                    if (!((Response) response).isSuccessful()) {
                        finishFailed.set(true);
                        return Observable.just(response);
                    }
                    return notifyDeviceDownload(record, wechatId, wechatName,
                        objectNames, svc, (Response) response);
                },
                    throwable -> {
                        LOG.errorf("failed to finish upload, group %s", UploadBatch.getGroupId(record));
                        return null;
                    },
                    () -> {
                        LOG.debug("finish upload flatmap onFinish call");
                        if (finishFailed.get()) {
                            return Observable.empty();
                        }
                        // The synthetic response has status 260, which lies in 200–299 so
                        // Retrofit's isSuccessful() is true, and a body with code 0, so the
                        // subscriber treats it as a success.
                        return Observable.just(buildFinishUploadResponse("http://finishUpload"));
                    })
                .onErrorReturn(throwable -> {
                    LOG.errorThrowable("failed to finish upload file", (Throwable) throwable);
                    return null;
                });
        }

        LOG.warnf("upload file failure %s", UploadBatch.getGroupId(record));
        return null;
    }

    private static void logThreadName(String label) {
        LOG.debug(label + " thread " + Thread.currentThread().getName());
    }

    /**
     * Compares the main looper with the current thread's looper; myLooper() returns null on
     * threads that have no looper, so those threads fail the check too.
     */
    private static void checkMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("must be run in main thread");
        }
    }

    /**
     * Holds the page size used when a caller passes a non-positive size.
     */
    public static abstract class Defaults {
        public static int getDefaultPageSize() {
            return 300;
        }
    }

    /**
     * Example: 0 and -3 both give 300, while 50 stays 50.
     */
    public static int defaultIfNonPositive(int size) {
        return size > 0 ? size : Defaults.getDefaultPageSize();
    }

    /**
     * Builds a Retrofit success response without any network call. The okhttp response is tied to
     * a request for the given URL only so the Response is complete, and the body carries code 0
     * with totalImages set to -1 rather than a real quota.
     */
    public static Response<MinaResponse<LocalAlbum.RemainsQuotaInfo>> buildFinishUploadResponse(String url) {
        okhttp3.Response request = new okhttp3.Response.Builder()
            .code(260)
            .protocol(Protocol.HTTP_1_1)
            .message("what is it for?")
            .request(new Request.Builder().url(url).build()).build();

        MinaResponse<LocalAlbum.RemainsQuotaInfo> finishUploadFileResponse = new MinaResponse<>();
        finishUploadFileResponse.code = 0;
        LocalAlbum.RemainsQuotaInfo result = new LocalAlbum.RemainsQuotaInfo();
        finishUploadFileResponse.data = result;
        result.totalImages = -1;
        return Response.success(finishUploadFileResponse, request);
    }


    /**
     * Pairs each returned upload URL with the file at the same position in the page, so the
     * service must return URLs in the order the files were requested. A size mismatch throws
     * IllegalArgumentException, which upload() turns into an OTHER_FAILURE batch. If two URLs are
     * equal, only the later file stays in the map.
     */
    private void fillUrlMap(Response result,
        RequestUrlsRequest nextPageRequest, Map<String, UploadFile> urlMap) {
        UploadFile toSaveFile;

        final List<LocalAlbum.UploadObjectDef> urls =
            ((LocalAlbum.BatchUrls) ((MinaResponse) result.body()).data).objectList;
        final List<UploadFile> fileToUpload = nextPageRequest.files;
        if (urls.size() != fileToUpload.size()) {
            throw new IllegalArgumentException("size inconsistent, urls size " + urls.size() + "," +
                " " + "files size " + fileToUpload.size());

        }
        if (urlMap == null) {
            throw new IllegalArgumentException("program error, input map cannot be null");
        }
        for (int i = 0; i < urls.size(); ++i) {
            LocalAlbum.UploadObjectDef uploadObject = urls.get(i);
            toSaveFile = fileToUpload.get(i);
            urlMap.put(uploadObject.url, toSaveFile);
            LOG.verbosef("map %s to %s", uploadObject.url, toSaveFile);

        }
    }

    private static Gson getGson() {
        return GSON;
    }

    /**
     * Builds the request that follows the given one. The new page size is everything still
     * remaining, and the start index is sequenceId times 5. Example with 12 files: the initial
     * state has sequenceId 0 and remains 12, so the next request covers files 0 to 11 with
     * sequenceId 1 and remains 0, and the generator then completes. The range check throws
     * IllegalStateException when the computed page would run past the list.
     */
    private RequestUrlsRequest nextRequestPage(RequestUrlsRequest request, List<UploadFile> files) {
        RequestUrlsRequest next = new RequestUrlsRequest(request.total);
        next.sequenceId = request.sequenceId + 1;
        int pageSize = next.pageSize = request.remains;
        int fromIndex = request.sequenceId * 5;
        if (pageSize + fromIndex > files.size()) {
            throw new IllegalStateException("program error from " + fromIndex + ", page size "
                + next.pageSize + ", files size " + files.size());
        }
        // subList returns a view backed by the caller's list, so that list must not be changed
        // structurally while the upload runs.
        next.files = files.subList(fromIndex, next.pageSize + fromIndex);
        next.remains = request.remains - next.pageSize;
        LOG.debugf("next request details %s", next);
        return next;
    }

    /**
     * Produces the JSON array string that finishUploadFile receives as objectNames.
     */
    private String serializeObjectNames(UploadBatch record) {
        return getGson().toJson(record.getObjectNameList());
    }

    /**
     * ProgressNotifier and UploadResultSubscriber call this listener on the main thread.
     */
    public interface OnUploadProgressListener {
        /**
         * 上传数量变化后调用，通知总文件数，成功上传的文件数，上传失败的文件数
         */
        void onProgress(int totalCount, int successCount, int failureCount);

        /**
         * Called when a finish or notify response reports code 0, or when the stream completes
         * before anything was reported.
         */
        void onComplete();

        /**
         * 上传发生错误
         */
        void onError(AlbumUploadError error);

        enum AlbumUploadError {
            /**
             * 设备云空间超过限值
             */
            DEVICE_SPACE_LIMIT_REACHED,
            /**
             * 请求文件在FDS的上传地址，发生错误
             */
            REQUEST_URL,
            /**
             * 上传到FDS，发生错误
             */
            UPLOAD_TO_FDS,
            /**
             * 其它错误，包括通知设备下载时发生的异常
             */
            OTHER_ERROR
        }
    }

    /**
     * 由一个或多个{@link UploadFile} 组成的一批上传文件，上传这些文件于FDS后，返回一个{@link
     * LocalAlbumService#finishUploadFile(String, String, String, String)} 中的一个元素
     * <p>
     * {@link UploadBatch#objectNames}为该方法objectNames参数的元素
     */
    public static class UploadBatch {
        /**
         * Shared by every file in the batch; the zip step throws if two results carry different
         * group ids.
         */
        private String groupId;
        /**
         * 上传失败的文件：本地路径对应其上传地址
         */
        private Map<String, UploadEntry> urlMap = new ArrayMap<>();

        /**
         * Names of files that reached FDS; these are what finishUploadFile receives.
         */
        private List<String> objectNames = new ArrayList<>();

        /**
         * These static accessors take the batch as an argument and return its live collections,
         * which the zip step fills in place.
         */
        static Map<String, UploadEntry> getUrlMap(UploadBatch record) {
            return record.urlMap;
        }

        static String getGroupId(UploadBatch record) {
            return record.groupId;
        }

        static List<String> getObjectNames(UploadBatch record) {
            return record.objectNames;
        }

        static void setGroupId(UploadBatch record, String theGroupId) {
            record.groupId = theGroupId;
        }

        /**
         * Only a batch that recorded a failed file is checked. Such a batch must also hold at
         * least one object name and a group id, or the error from buildStackTraceError is thrown.
         * Example: three files that all failed but had object names give three urlMap entries and
         * no object names, so validation throws. A batch with no failures passes even when it is
         * empty.
         */
        void validate() {
            if (hasUrlMap()) {
                if (ContainerUtil.isEmpty(objectNames)) {
                    throw buildStackTraceError("object name is empty");
                }

                if (ContainerUtil.isEmptyString(groupId)) {
                    throw buildStackTraceError("groupId is empty");
                }
                LOG.debug("check valid pass");
            } else {
                LOG.debug("record is of failed");
            }
        }

        List<String> getObjectNameList() {
            return objectNames;
        }

        public boolean isObjectNamesEmpty() {
            return ContainerUtil.isEmpty(objectNames);
        }

        /**
         * UploadState overrides this to return false, so sentinels never count as having failures.
         */
        public boolean hasUrlMap() {
            return !ContainerUtil.isEmpty(urlMap);
        }
    }


    /**
     * 选定的需要上传图片，准备上传前，先向服务器发起请求，询问对应的FDS服务器地址，
     * <p>
     * 该结构用于请求时的参数
     */
    public static class RequestUrlsRequest {
        /**
         * 要上传的文件
         */
        List<UploadFile> files;
        /**
         * Files not yet covered by an earlier page; the generator in upload() completes once this
         * reaches 0 or below.
         */
        public int remains;
        /**
         * 一共做了几次请求
         */
        public int sequenceId = 0;
        /**
         * 每次请求多少个地址
         */
        public int pageSize = 5;
        /**
         * 一共有多少张需要上传
         */
        public final int total;

        public RequestUrlsRequest(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "RequestUrlsRequest{" +
                "" +
                ", sequenceId=" + sequenceId +
                ", pageSize=" + pageSize +
                ", total=" + total +
                ", remains=" + remains +
                "files=" + files +
                '}';
        }
    }

    /**
     * Compresses one image and remembers the output so it can be deleted after the upload. Each
     * uploaded file gets its own instance, since compressedFile holds only the latest output.
     */
    public static class ImageCompressor {
        private String hardware;

        public ImageCompressor(String hardware) {
            this.hardware = hardware;
        }

        private File compressedFile;

        /**
         * Quality is 90 unless the hardware id is LX04, which uses 60. The last flag passed to
         * ImageFileUtil.compress is true only for OH11 and OH27, so a null hardware id gets
         * quality 90 and false. Returns null when compression fails.
         */
        public File compress(Context context, File input, Bitmap.CompressFormat format) {
            LOG.verbosef("compress %s as %s", input, format);
            int quality = 90;
            if ("LX04".equals(hardware)) {
                quality = 60;
            }
            boolean plus = "OH11".equals(hardware) || "OH27".equals(hardware);
            compressedFile = ImageFileUtil.compress(context, input, format, quality, plus);

            if (compressedFile == null) {
                LOG.errorf("failed to compress file %s as %s", input, format);
            }

            return compressedFile;
        }

        public File compressToWebp(Context context, File jpegInputFile) {
            return compress(context, jpegInputFile, Bitmap.CompressFormat.WEBP);
        }

        /**
         * Deletes only the last file produced by compress; a failed delete is logged and otherwise
         * ignored.
         */
        public void deleteCompressed() {
            if (compressedFile != null) {
                if (!ImageFileUtil.deleteFile(compressedFile)) {
                    LOG.warnf("failed to delete %s", compressedFile);
                }
            }
        }
    }

    static void logThread(String label) {
        logThreadName(label);
    }

    /**
     * NotifyRunnable uses this to fail fast when a progress callback runs off the main thread.
     */
    static void assertMainThread() {
        checkMainThread();
    }


    /**
     * 每次请求request_pageSize个上传url
     */
    private class UploadRequestMapper implements Func1 {
        /**
         * The enclosing uploader, passed in explicitly; the class also reads the outer instance's
         * context and hardwareId directly.
         */
        private final LocalAlbumUploader uploader;
        /**
         * Shared by every page of one upload() call, so the counts run across pages.
         */
        private final ProgressNotifier notifier;

        UploadRequestMapper(LocalAlbumUploader uploader, ProgressNotifier notifier) {
            this.uploader = uploader;
            this.notifier = notifier;
        }

        /**
         * Returns null when the URL is not in this page's map.
         */
        private String getLocalPath(String fdsUrl, Map<String, UploadFile> urlMap) {
            final UploadFile path = urlMap.get(fdsUrl);
            if (path != null) {
                return path.path;
            }

            return null;
        }

        /**
         * Checks the media permission that matches the SDK level: READ_MEDIA_IMAGES from Android
         * 13 on, READ_EXTERNAL_STORAGE before that. Returns null when the permission is missing,
         * when the URL is not mapped or the file has no path, or when compression fails. Files
         * marked needCompress are sent as the compressor's WebP output; the others are sent as the
         * original file.
         */
        private RequestBody buildRequestBody(String fdsUrl, final Map<String, UploadFile> urlMap,
                                             ImageCompressor compressor) {
            String requestPermission =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? (Manifest.permission.READ_MEDIA_IMAGES) :
                    (Manifest.permission.READ_EXTERNAL_STORAGE);
            int status = ContextCompat.checkSelfPermission(context, requestPermission);
            if (status != PackageManager.PERMISSION_GRANTED) {
                LOG.error("read external storage permission not granted");
                return null;
            }

            UploadFile toUpload = urlMap.get(fdsUrl);
            if (toUpload == null) {
                LOG.errorf("failed to get urlToFileMap by url", fdsUrl);
                return null;
            }

            final String originalFilePath = toUpload.path;

            if (originalFilePath == null) {
                LOG.errorf("failed to read original file for url %s", fdsUrl);
                return null;
            }
            File fileToUpload = new File(originalFilePath);

            final boolean isCompressionRequested = toUpload.needCompress;
            final boolean isCompressionSuccessful = true;

            LOG.info(
                "filePath: " + originalFilePath + ", COMPRESS_IS_OK: " + isCompressionSuccessful
                    + ", need_compress: " + isCompressionRequested);

            if (isCompressionRequested) {
                fileToUpload = compressor.compressToWebp(context, fileToUpload);

                if (fileToUpload == null) {
                    LOG.errorf("failed to compress %s to webp", originalFilePath);
                    return null;
                }
                LOG.infof("compressed result file length %s", fileToUpload.length());
            }
            return RequestBody.create(MediaType.get("image/jpeg"), fileToUpload);

        }

        /**
         * A non-2xx reply or an empty body becomes the FETCH_URL_FAILED sentinel, which later ends
         * as a single null result at the subscriber.
         */
        private Observable handleUrlResponse(Response response,
                                             RequestUrlsRequest request) {
            if (!response.isSuccessful()) {

                LOG.debugf("fetch url failed %s", response.raw());
                return Observable.just(UploadState.FETCH_URL_FAILED);
            }

            MinaResponse realResponse = (MinaResponse) response.body();
            if (realResponse == null) {
                LOG.debug("fetch url result inconsistent : null data on http OK");

                return Observable.just(UploadState.FETCH_URL_FAILED);
            }

            LOG.debugf("mapping groupId and urls %s", realResponse.data);


            // 记录upload file list与对应的url，返回时，请求FDS应该能保持顺序对应的。
            Map<String, UploadFile> urlToFileMap = new ArrayMap<>();
            fillUrlMap(response, request, urlToFileMap);

            return createZipObservable(realResponse, urlToFileMap);
        }

        /**
         * Returns the CANCELLED sentinel when cancelled. Otherwise it starts one upload per
         * returned URL and zips them, so the batch is built only after every file in the page has
         * a result.
         */
        private Observable createZipObservable(MinaResponse realResponse,
                                               final Map<String, UploadFile> urlToFileMap) {
            if (LocalAlbumUploader.this.isCancelled()) {
                return Observable.just(UploadState.CANCELLED);
            }

            final List<Observable<?>> uploadObservables = new ArrayList<>();
            LOG.debugf("there are %s urls",
                ((LocalAlbum.BatchUrls) realResponse.data).objectList.size());
            final LocalAlbum.BatchUrls data = (LocalAlbum.BatchUrls) realResponse.data;
            // Each request body is built while this loop runs, because uploadSingleFile evaluates
            // buildRequestBody before its Observable exists; any compression therefore happens
            // here.
            for (final LocalAlbum.UploadObjectDef uploadInfo : data.objectList) {
                Observable<UploadResult> observable =
                    uploadSingleFile(urlToFileMap, data, uploadInfo);
                uploadObservables.add(observable);
                LOG.debug("append observable");
                logThread("AppendObservable");
            }


            LOG.debug("zip upload file info result");


            // Zip combines the results in URL order. Example with three results: a success named
            // a, a failure named b, and a failure with no name give objectNames [a] and one urlMap
            // entry, keyed by b's local path, with state 2. The nameless failure is skipped
            // entirely, including its group id check.
            return Observable.zip(uploadObservables, new FuncN<UploadBatch>() {
                @Override
                public UploadBatch call(Object... results) {
                    LOG.debug("zip single upload observables");
                    final UploadBatch record = new UploadBatch();

                    for (Object ret : results) {
                        final UploadResult uploadResult = (UploadResult) ret;
                        if (!uploadResult.success) {
                            final LocalAlbum.UploadObjectDef uploadObject = uploadResult.uploadObject;

                            if (uploadObject == null || TextUtils.isEmpty(uploadObject.objectName)) {
                                LOG.warn("skipped one failed upload file");
                                continue;
                            }
                        }
                        final int uploadState =
                            uploadResult.success ? -1 : 2;


                        if (!uploadResult.success) {
                            UploadBatch.getUrlMap(record)
                                .put(uploadResult.localPath,
                                    new UploadEntry(uploadState,
                                        uploadResult.uploadObject.url,
                                        uploadResult.expirationTime));
                        } else {
                            UploadBatch.getObjectNames(record).add(uploadResult.uploadObject
                                .objectName);
                        }

                        // The first result sets the group id, and every later one must match it;
                        // an empty id on the record is overwritten rather than compared.
                        final String groupId = UploadBatch.getGroupId(record);
                        if (TextUtils.isEmpty(groupId) || TextUtils.equals(groupId,
                            uploadResult.groupId)) {
                            UploadBatch.setGroupId(record, uploadResult.groupId);
                        } else {
                            // program error
                            throw new IllegalStateException("program logic error, previous " +
                                "groupId " + UploadBatch.getGroupId(record) + " is inconsistent " +
                                "with element groupId " + uploadResult.groupId);
                        }
                    }
                    // Throws from inside zip when failures exist without any object name; upload()
                    // turns that error into OTHER_FAILURE.
                    record.validate();
                    return record;
                }
            });

        }

        /**
         * Cancellation here yields OTHER_FAILURE rather than CANCELLED; both sentinels end in
         * finishUpload as a single null item.
         */
        private Observable onUrlsFetched(RequestUrlsRequest request,
                                         Response result) {
            if (uploader.isCancelled()) {
                return Observable.just(UploadState.OTHER_FAILURE);
            }
            LOG.debugf("to create upload observable for %s", request);

            return handleUrlResponse(result, request);
        }

        /**
         * Counts the file as uploaded only for a non-null 2xx reply. It records that outcome in
         * the progress counts, deletes the compressed temporary file, and wraps the outcome with
         * the page's group id and expiration time.
         */
        private Observable uploadFileResult(String fdsUrl, LocalAlbum.BatchUrls data,
            LocalAlbum.UploadObjectDef uploadInfo, Map<String, UploadFile> urlToFileMap,
            ImageCompressor compressor, Response uploadFileResponse) {

            if (uploadFileResponse == null) {

                LOG.warnf("response of error %s", fdsUrl);
            }
            final boolean uploadSuccess =
                (uploadFileResponse != null) && uploadFileResponse.isSuccessful();

            final Object debugInfo = (uploadFileResponse == null) ? ("") :
                (uploadFileResponse.raw());
            LOG.debugf("by retrofit, upload to FDS result %s %s", uploadSuccess, debugInfo);

            String groupId = data.groupId;
            long expirationTime = data.expirationTime;


            final UploadResult result = new UploadResult(uploadInfo,
                getLocalPath(fdsUrl, urlToFileMap),
                groupId, expirationTime, uploadSuccess);

            // Counted before the zip completes, so progress moves file by file rather than page by
            // page.
            notifier.recordResult(uploadSuccess);
            // Does nothing for a file sent uncompressed, since compressedFile stays null in that
            // case.
            compressor.deleteCompressed();
            return Observable.just(result);
        }

        /**
         * A transport error becomes a null reply through onErrorReturn, so one failing file is
         * counted as a failure instead of ending the whole zip.
         */
        private Observable uploadSingleFile(final Map<String, UploadFile> urlToFileMap,
                                            final LocalAlbum.BatchUrls data,
                                            final LocalAlbum.UploadObjectDef uploadInfo) {

            final String fdsUrl = uploadInfo.url;
            LOG.debugf("prepare upload file %s", fdsUrl);
            final FdsService fdsSvc =
                ApiManager.getInstance().getService(FdsService.class);
            final ImageCompressor compressor = new ImageCompressor(hardwareId);

            return fdsSvc.uploadFile(fdsUrl,
                    buildRequestBody(fdsUrl, urlToFileMap, compressor))
                .onErrorReturn(throwable -> {
                    LOG.warnThrowable("failed to upload file", throwable);
                    return null;
                })
                .flatMap(response -> uploadFileResult(fdsUrl, data, uploadInfo,
                    urlToFileMap, compressor, (Response) response));
        }

        @Override
        public Observable call(Object schedulerObject) {
            return this.requestUrlPage((RequestUrlsRequest) schedulerObject);
        }


        /**
         * Asks the album service for pageSize upload URLs for JPEG content with the PUT method,
         * then handles each reply in order through concatMap.
         */
        public Observable requestUrlPage(final RequestUrlsRequest request) {
            // request upload address
            logThread("concatMap1");
            LOG.debugf("call request url requestUrls with args, pageSize %s, seq %s, address %s",
                  request.pageSize, request.sequenceId, request);

            return ApiManager.getInstance()
                .getService(LocalAlbumService.class)
                .requestUrls(request.pageSize,
                    "image/jpeg",
                    "PUT").concatMap(response -> onUrlsFetched(request, (Response) response));
        }
    }

    /**
     * Immutable outcome of one file's upload, read by the zip step in createZipObservable.
     */
    private static class UploadResult {
        public static final UploadResult EMPTY = new UploadResult();
        final LocalAlbum.UploadObjectDef uploadObject;
        final String localPath;
        final boolean success;
        final String groupId;
        final long expirationTime;
        private UploadResult() {
            this(null, null, null, 0, false);
        }

        UploadResult(LocalAlbum.UploadObjectDef uploadObject,
                     String localPath,
                     String groupId,
                     long expirationTime,
                     boolean success) {
            this.uploadObject = uploadObject;
            this.localPath = localPath;
            this.groupId = groupId;
            this.expirationTime = expirationTime;
            this.success = success;
        }

    }

    /**
     * Counts successes and failures from upload threads with atomic counters and posts a progress
     * update to the main thread after each result.
     */
    public static class ProgressNotifier {
        final int totalCount;
        final NotifyRunnable runner;
        final Handler handler = new Handler(Looper.getMainLooper());
        AtomicInteger successCount = new AtomicInteger();
        AtomicInteger failureCount = new AtomicInteger();

        ProgressNotifier(OnUploadProgressListener listener,
                         int total) {
            this.totalCount = total;
            this.runner = new NotifyRunnable(listener);
        }

        /**
         * Every call posts the same runnable, and several posts may run after the counters have
         * moved further, so NotifyRunnable drops repeated counts.
         */
        void recordResult(boolean success) {
            if (success) {
                successCount.incrementAndGet();
            } else {
                failureCount.incrementAndGet();
            }

            handler.post(runner);
        }


        /**
         * Runs on the main thread and reports only when the counts changed since its last run.
         * Example: if two successes are recorded before the first post runs, that run sees 2 and 0
         * and reports them, and the second run sees the same numbers and skips.
         */
        private class NotifyRunnable implements Runnable {
            private int lastSuccessCount;
            private int lastFailureCount;
            final OnUploadProgressListener progressListener;

            @Override
            public void run() {
                assertMainThread();
                final int sucCount = successCount.get();
                final int failCount = failureCount.get();
                LOG.debugf("datanotifier : notify uploads %s %s", sucCount, failCount);
                if (this.lastSuccessCount != sucCount || this.lastFailureCount != failCount) {
                    progressListener.onProgress(totalCount, sucCount, failCount);
                }

                this.lastSuccessCount = sucCount;
                this.lastFailureCount = failCount;
            }

            private NotifyRunnable(OnUploadProgressListener progressListener) {
                this.progressListener = progressListener;
            }
        }
    }


    /**
     * Turns finish and notify responses, delivered on the main thread, into calls on the listener.
     */
    public static class UploadResultSubscriber extends Subscriber {
        private final OnUploadProgressListener listener;
        /**
         * Volatile because cancel() may be called on a thread other than the main thread that
         * reads it.
         */
        private volatile boolean cancelled;
        /**
         * Set on the main thread once an item has been reported to the listener.
         */
        private boolean reported;

        UploadResultSubscriber(OnUploadProgressListener listener) {
            this.listener = listener;
        }

        /**
         * Only stops listener calls; LocalAlbumUploader.cancel() does the unsubscribing.
         */
        void cancel() {
            cancelled = true;
        }

        /**
         * Only a successful response whose data has code 0 ends in onComplete. A null response, a
         * non-2xx reply, an empty body, null data or any other code ends in onError(OTHER_ERROR).
         * Each item is handled on its own, so one upload can produce several of these calls, but
         * onComplete only while no item was reported yet; onCompleted calls it only when no item was
         * reported.
         */
        public void handleResponse(Response finishUploadFileResult) {
            // A cancelled subscriber drops responses that observeOn had already queued.
            if (cancelled) {
                LOG.info("ResultSubscriber.onCompleted : cancelled ");
                return;
            }
            if (finishUploadFileResult == null) {
                LOG.warn("RemainsQuotaInfo response is null");
            } else if (!finishUploadFileResult.isSuccessful()) {
                LOG.warn("RemainsQuotaInfo response is not successful");
            } else if (finishUploadFileResult.body() == null) {
                LOG.warn("RemainsQuotaInfo response body is null");
            } else {

                // The body's data is cast to RemainsQuotaInfo and read through its BaseResponse
                // code.
                BaseResponse realResult = (LocalAlbum.RemainsQuotaInfo)
                    ((MinaResponse) finishUploadFileResult.body()).data;

                if (realResult == null) {
                    LOG.warn(("RemainsQuotaInfo response body data is null"));
                } else {
                    int errorCode = realResult.code;
                    if (errorCode == 0) {
                        LOG.infof("files uploaded successfully and device notified successfully %s",
                            finishUploadFileResult.code());
                        if (!reported) {
                            reported = true;
                            listener.onComplete();
                        }
                        return;
                    }
                    // error
                    LOG.errorf("failed to upload, code %s", errorCode);
                }
            }
            LOG.warn("failed to upload file : " + (finishUploadFileResult == null ? "null " +
                "result" : finishUploadFileResult.raw()));
            LocalAlbumUploader.logThread("outer onNext ");
            // Marks the upload as reported, so a later onCompleted does not follow this error with
            // onComplete.
            reported = true;
            listener.onError(OnUploadProgressListener.AlbumUploadError.OTHER_ERROR);
        }

        @Override
        public void onNext(Object finishUploadFileResult) {
            handleResponse((Response) finishUploadFileResult);
        }



        @Override
        public void onError(Throwable e) {
            if (cancelled) {
                LOG.info("ResultSubscriber.onCompleted : cancelled ");
                return;
            }
            LocalAlbumUploader.OnUploadProgressListener.AlbumUploadError errorType =
                LocalAlbumUploader.OnUploadProgressListener.AlbumUploadError.OTHER_ERROR;

            LOG.errorThrowable("onERROR Throwable", e);
            LocalAlbumUploader.logThread("outer onError ");
            listener.onError(errorType);
        }

        @Override
        public void onCompleted() {
            LocalAlbumUploader.logThread("outer onComplete");
            if (cancelled) {
                LOG.info("ResultSubscriber.onCompleted : cancelled ");
                return;
            }
            if (reported) {
                return;
            }
            listener.onComplete();
        }
    }

    /**
     * Sentinel batches compared by identity. They report no failures and skip validation, so
     * finishUpload can check for them before it validates.
     */
    static class UploadState extends UploadBatch {
        static final UploadBatch FETCH_URL_FAILED = new UploadState();
        static final UploadBatch NETWORK_ERROR = new UploadState();
        static final UploadBatch CANCELLED = new UploadState();
        static final UploadBatch OTHER_FAILURE = new UploadState();

        @Override
        public boolean hasUrlMap() {
            return false;
        }

        @Override
        void validate() {

        }
    }

    /**
     * Upload local files to the server asynchronously,
     * it may take a long time if the files are large amounts.
     *
     * @param files    the files to upload to the service.
     * @param listener a callback to monitor the upload progress.
     */
    public void upload(final List<UploadFile> files, OnUploadProgressListener listener) {

        LOG.infof("invoke fresh, files size %s", files.size());

        // Clears cancellation left by an earlier call, so the new stages do not stop at their
        // first check.
        reset();

        // SyncOnSubscribe generates page requests on demand from the state it returns, and
        // concatMap subscribes to one page's upload chain at a time, in order.
        this.subscription = Observable.create(new SyncOnSubscribe<RequestUrlsRequest,
                RequestUrlsRequest>() {

                    @Override
                    protected RequestUrlsRequest generateState() {
                        logThread("generateState");
                        RequestUrlsRequest state = new RequestUrlsRequest(ContainerUtil.size(files));
                        state.sequenceId = 0;
                        state.remains = state.total;
                        return state;
                    }

                    @Override
                    protected RequestUrlsRequest next(RequestUrlsRequest state,
                                                      Observer<? super RequestUrlsRequest> observer) {
                        logThread("next");
                        // A state with nothing remaining ends the stream; with an empty file list
                        // this happens on the first call.
                        if (state.remains <= 0) {
                            observer.onCompleted();
                            return state;
                        }

                        RequestUrlsRequest nextPageRequest = nextRequestPage(state, files);
                        observer.onNext(nextPageRequest);
                        return nextPageRequest;
                    }
                })
            .concatMap(new UploadRequestMapper(this, new ProgressNotifier(listener, files.size())))
            .onErrorReturn(new Func1<Throwable,
                UploadBatch>() {
                // this is safe, since this emit a single event
                @Override
                public UploadBatch call(Throwable throwable) {

                    // An error anywhere in the first stage, such as a size mismatch or a failed
                    // validate inside zip, replaces the rest of that stream with one sentinel, so
                    // any later pages are not requested.
                    LOG.errorf("upload exception %s", throwable, throwable);
                    // UnknownHostException or ConnectException gives NETWORK_ERROR; every other
                    // throwable gives OTHER_FAILURE.
                    if (throwable instanceof UnknownHostException || throwable instanceof
                        ConnectException) {
                        return UploadState.NETWORK_ERROR;
                    }
                    return UploadState.OTHER_FAILURE;
                }
            })
            .doOnCompleted(new Action0() {
                @Override
                public void call() {
                    LOG.debug("doOnCompleted, after first concatMap");
                }
            })
            .concatMap(new Func1<UploadBatch, Observable>() {
                @Override
                public Observable call(UploadBatch result) {
                    // Runs the finish step for each batch or sentinel in emission order.
                    return finishUploadStep("", "", result);
                }
            })
            .doOnCompleted(new Action0() {
                @Override
                public void call() {
                    LOG.debug("doOnCompleted, after second concatMap");
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(resultSubscriber = new UploadResultSubscriber(listener));
    }


    /**
     * Drops the references without unsubscribing, so a later cancel() reaches only the upload
     * started after this call.
     */
    public void reset() {
        cancelled.set(false);
        subscription = null;
        resultSubscriber = null;
    }

    /**
     * Sets the flag first so that stages still running see it, then unsubscribes, then silences
     * the subscriber so that main-thread callbacks already queued are dropped.
     */
    public void cancel() {
        cancelled.set(true);
        Subscription s = subscription;
        if (s != null) {
            s.unsubscribe();
            LOG.info("subscribe");
        }

        UploadResultSubscriber r = resultSubscriber;
        if (r != null) {
            r.cancel();
        }
    }

}
