/*
 * Uploads a list of local image files for the lock screen and reports the outcome to a listener.
 * upload builds an RxJava 1 stream: a SyncOnSubscribe generator turns the file list into request
 * pages. For each page, UploadPipeline asks the service for upload URLs, pairs them with files by
 * index, compresses and uploads each file, and zips the per-file results into one
 * UploadedFileInfo. Errors are turned into placeholder infos, and the result is delivered on the
 * main thread to a ResultSubscriber. The uploader keeps the current subscription and subscriber so
 * that reset can stop a run before the next one begins.
 */
package com.xiaomi.mico.lockscreen.uploader;

import com.elvishew.xlog.Logger;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.service.FdsService;
import com.xiaomi.mico.api.service.LocalAlbumService;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import album.UploadEntry;

import retrofit2.Response;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.observables.SyncOnSubscribe;

import rx.android.schedulers.AndroidSchedulers;

public class ScreenPicUploader {

    /**
     * In this class only OTHER_ERROR is ever passed to onError. The listener is also handed to the
     * progress notifier built in upload.
     */
    public interface OnUploadProgressListener {
        enum AlbumUploadError {
            DEVICE_SPACE_LIMIT_REACHED,
            REQUEST_URL,
            UPLOAD_TO_FDS, OTHER_ERROR
        }

        void onError(AlbumUploadError error);

        void onSuccess(ScreenPicUploaderHelper.UploadedFileInfo info);

        void onProgress(int progress, int total, int failedTotal);
    }


    private static final Logger LOG = com.elvishew.xlog.XLog.tag("MICO.ScreenUploader").build();
    private Context appContext;

    /**
     * Checked by the pipeline before its upload steps; when true, the pipeline emits a placeholder
     * info instead of continuing. reset sets it to false at the start of every run.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    private Subscription subscription = null;
    private ResultSubscriber resultSubscriber = null;

    public ScreenPicUploader(Context context) {

        // Falls back to the given context only when getApplicationContext returns null. This
        // context is used for the permission check and for compression.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }


    /**
     * Last stage of the stream, running on the main thread, which turns the page result into a
     * listener callback. Its own cancelled flag lets reset silence a run whose items are already
     * queued.
     */
    public static class ResultSubscriber extends Subscriber {

        private final OnUploadProgressListener listener;
        /**
         * Volatile so that a write from reset is seen by the callbacks running on the main thread.
         */
        private volatile boolean cancelled;
        private ScreenPicUploaderHelper.UploadedFileInfo result;
        private boolean delivered;

        ResultSubscriber(OnUploadProgressListener listener) {
            this.listener = listener;
        }

        /**
         * An info that is null or has failures ends in OTHER_ERROR; only an info reporting no
         * failures reaches onSuccess. Setting delivered first stops onCompleted from sending a
         * second callback.
         */
        public void handleResult(ScreenPicUploaderHelper.UploadedFileInfo info) {
            if (cancelled) {
                LOG.i("ResultSubscriber.onCompleted : cancelled ");
                return;
            }
            delivered = true;
            if (info == null) {
                LOG.w("RemainsQuotaInfo response is null");
            } else if (info.hasNoFailures()) {
                result = info;
                LOG.i("files uploaded successfully and device notified successfully ");
                listener.onSuccess(result);
                return;
            } else {
                LOG.w("RemainsQuotaInfo response is not successful");
            }
            LOG.w("failed to upload file : " + (info == null ? "null result" : info.toString()));
            logStep("outer onNext ");
            listener.onError(OnUploadProgressListener.AlbumUploadError.OTHER_ERROR);
        }

        @Override
        public void onNext(Object info) {
            handleResult((ScreenPicUploaderHelper.UploadedFileInfo) info);
        }

        /**
         * onSuccess is called here only when no info arrived, with null.
         * An empty file list reaches this point without any onNext.
         */
        @Override
        public void onCompleted() {
            logStep("outer onComplete");
            if (cancelled) {
                LOG.i("ResultSubscriber.onCompleted : cancelled ");
                return;
            }
            if (delivered) {
                return;
            }
            listener.onSuccess(result);
        }

        @Override
        public void onError(Throwable error) {
            if (cancelled) {
                LOG.i("ResultSubscriber.onCompleted : cancelled ");
                return;
            }
            // Errors that get here have already passed the onErrorReturn in upload, and every one
            // of them is reported as OTHER_ERROR.
            OnUploadProgressListener.AlbumUploadError err = OnUploadProgressListener.AlbumUploadError.OTHER_ERROR;
            LOG.e("onERROR Throwable", error);
            logStep("outer onError ");
            listener.onError(err);
        }
    }


    private static void logStep(String message) {
        logThread(message);
    }

    private static void logThread(String prefix) {
        LOG.d(prefix + " thread " + Thread.currentThread().getName());
    }

    /**
     * Pairs URL i with file i into the map that buildUploadBody and getLocalPath later read; a
     * repeated URL keeps the later file. A count mismatch throws inside the stream, and upload's
     * onErrorReturn turns that error into skippedInfo.
     */
    private void mapUrlsToFiles(Response response, ScreenPicUploaderHelper.RequestUrlsRequest request, Map map) {
        MinaResponse body = (MinaResponse) response.body();
        LocalAlbum.BatchUrls batchUrls = (LocalAlbum.BatchUrls) body.data;
        List urls = batchUrls.objectList;
        List files = request.files;
        if (urls.size() != files.size()) {
            String message = "size inconsistent, urls size " + urls.size() + ", files size " + files.size();
            throw new IllegalArgumentException(message);
        } else if (map == null) {
            throw new IllegalArgumentException("program error, input map cannot be null");
        } else {
            for (int idx = 0; idx < urls.size(); idx++) {
                LocalAlbum.UploadObjectDef urlEntry = (LocalAlbum.UploadObjectDef) urls.get(idx);
                String file = (String) files.get(idx);
                map.put(urlEntry.url, file);
                LOG.w("map %s to %s", urlEntry.url, file);
            }
        }
    }

    /**
     * Builds the next page from the previous state. pageSize takes all remaining files and the
     * offset is the previous sequenceId times 5. With 7 files, the state (seq 0, remains 7) gives
     * seq 1 with files 0 to 6 and remains 0, so the following generator step completes. A page
     * that would run past the list throws IllegalStateException.
     */
    private ScreenPicUploaderHelper.RequestUrlsRequest nextPage(ScreenPicUploaderHelper.RequestUrlsRequest previousRequest, List files) {
        ScreenPicUploaderHelper.RequestUrlsRequest nextRequest = new ScreenPicUploaderHelper.RequestUrlsRequest(previousRequest.total);
        nextRequest.sequenceId = previousRequest.sequenceId + 1;
        nextRequest.pageSize = previousRequest.remains;
        int offset = previousRequest.sequenceId * 5;
        int end = nextRequest.pageSize + offset;
        int fileCount = files.size();
        if (end > fileCount) {
            throw new IllegalStateException("program error from " + offset + ", page size " + nextRequest.pageSize + ", files size " + files.size());
        } else {
            nextRequest.files = files.subList(offset, offset + nextRequest.pageSize);
            nextRequest.remains = previousRequest.remains - nextRequest.pageSize;
            LOG.d("next request details %s", nextRequest);
            return nextRequest;
        }
    }

    private boolean isCancelled() {
        return cancelled.get();
    }

    /**
     * Func1 handed to concatMap that turns each RequestUrlsRequest page into an Observable of that
     * page's UploadedFileInfo. Every file in the run records its outcome in the same tracker.
     */
    private class UploadPipeline implements Func1 {
        private final ScreenPicUploader uploader;
        private final ScreenPicUploaderHelper.ProgressNotifier tracker;

        UploadPipeline(ScreenPicUploader uploader, ScreenPicUploaderHelper.ProgressNotifier tracker) {
            this.uploader = uploader;
            this.tracker = tracker;
        }

        @Override
        public Object call(Object state) {
            return requestUploadUrls((ScreenPicUploaderHelper.RequestUrlsRequest) state);
        }

        public Observable requestUploadUrls(final ScreenPicUploaderHelper.RequestUrlsRequest state) {
            logStep("concatMap1");
            LOG.d("call request url requestUrls with args, pageSize %s, seq %s, address %s", state.pageSize, state.sequenceId, state);
            LocalAlbumService service = ApiManager.getInstance().getService(LocalAlbumService.class);
            // Requests pageSize upload URLs for image/jpeg content sent with PUT; concatMap keeps
            // the replies in order.
            Observable urlObservable = service.getLockScreenUploadUrl(state.pageSize, "image/jpeg", "PUT");
            return urlObservable.concatMap(response -> createUploadObservable(state, (Response) response));
        }

        private String getLocalPath(String url, Map map) {
            return (String) map.get(url);
        }


        /**
         * Returns null when the image read permission is missing, when the URL has no mapped file,
         * or when compression fails. The permission checked is READ_MEDIA_IMAGES from Android 13
         * and READ_EXTERNAL_STORAGE before that. Otherwise the compressed file becomes the request
         * body.
         */
        private RequestBody buildUploadBody(String url, Map map, ScreenPicUploaderHelper.ImageCompressor compressor) {
            String permissionToCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
            int permissionState = androidx.core.content.ContextCompat.checkSelfPermission(getAppContext(ScreenPicUploader.this), permissionToCheck);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {
                LOG.e("read external storage permission not granted");
                return null;
            }
            String originalFile = (String) map.get(url);
            if (originalFile == null) {
                LOG.e("failed to read original file for url %s", url);
                return null;
            } else {
                File originalImage = new File(originalFile);
                File result = compressor.compressToWebp(getAppContext(ScreenPicUploader.this), originalImage);
                if (result == null) {
                    LOG.e("failed to compress %s to webp", originalFile);
                    return null;
                } else {
                    LOG.i("compressed result file length %s", result.length());
                    return RequestBody.create(MediaType.parse("image/jpeg"), result);
                }
            }
        }


        private Observable createUploadObservable(ScreenPicUploaderHelper.RequestUrlsRequest state, Response response) {
            // A run cancelled before the URL reply is handled emits skippedInfo instead.
            if (isUploadCancelled(this.uploader)) {
                return Observable.just(ScreenPicUploaderHelper.EmptyUploadedFileInfo.skippedInfo);
            }
            LOG.d("to create upload observable for %s", state);
            return mapUrlResponse(response, state);
        }


        private Observable mapUrlResponse(Response response, ScreenPicUploaderHelper.RequestUrlsRequest request) {
            Observable fallback;
            // An HTTP failure or a null body does not fail the stream; instead the page emits
            // successInfo.
            if (!response.isSuccessful()) {
                LOG.d("fetch url failed %s", response.message());
                fallback = Observable.just(ScreenPicUploaderHelper.EmptyUploadedFileInfo.successInfo);
                return fallback;
            } else {
                MinaResponse result;
                result = (MinaResponse) response.body();
                if (result == null) {
                    LOG.d("fetch url result inconsistent : null data on http OK");
                    fallback = Observable.just(ScreenPicUploaderHelper.EmptyUploadedFileInfo.successInfo);
                    return fallback;
                } else {
                    LOG.d("mapping groupId and urls %s", result.data);
                    // A fresh map is made for each page and filled by mapUrlsToFiles before any
                    // upload is built.
                    Map urlFileMap = new ArrayMap();
                    bindUrlMapping(this.uploader, response, request, urlFileMap);
                    return zipUploadResults(result, urlFileMap);
                }
            }
        }

        private Observable zipUploadResults(MinaResponse response, Map map) {
            // Cancellation seen here, after the URLs were fetched, emits retryInfo instead of
            // starting the uploads.
            if (isUploadCancelled(this.uploader)) {
                return Observable.just(ScreenPicUploaderHelper.EmptyUploadedFileInfo.retryInfo);
            }
            List observables = new ArrayList();
            LOG.d("there are %s urls", ((LocalAlbum.BatchUrls) response.data).objectList.size());
            LocalAlbum.BatchUrls batchUrls = (LocalAlbum.BatchUrls) response.data;
            // Builds one upload observable per returned URL. Each file is read and compressed
            // while its observable is built, because buildUploadBody runs inside uploadSingleFile.
            for (LocalAlbum.UploadObjectDef objectDef : batchUrls.objectList) {
                observables.add(uploadSingleFile(map, batchUrls, objectDef));
                LOG.d("append observable");
                logStep("AppendObservable");
            }
            LOG.d("zip upload file info result");
            // zip waits for every per-file observable and combines their UploadObjects, in URL
            // order, into one UploadedFileInfo.
            Observable observe = Observable.zip(observables, originalCallable -> {
                LOG.d("zip single upload observables");
                ScreenPicUploaderHelper.UploadedFileInfo info = new ScreenPicUploaderHelper.UploadedFileInfo();
                for (Object objInfo : originalCallable) {
                    ScreenPicUploaderHelper.UploadObject object = (ScreenPicUploaderHelper.UploadObject) objInfo;
                    // Objects with needsCompress false and no objectDef or no objectName are
                    // dropped without a record.
                    if (!object.needsCompress) {
                        LocalAlbum.UploadObjectDef def = object.objectDef;
                        if (def == null || TextUtils.isEmpty(def.objectName)) {
                            LOG.w("skipped one failed upload file");
                            continue;
                        }
                    }
                    int statusCode = object.needsCompress ? -1 : 2;
                    // An object with needsCompress false goes into failedFileToUploadResultMap
                    // under its objectName, with status 2, its URL and its size. Any other object
                    // adds its objectName to objectNames.
                    if (!object.needsCompress) {
                        UploadEntry result = new UploadEntry(statusCode,
                                object.objectDef.url, object.sizeBytes);
                        info.failedFileToUploadResultMap.put(object.objectName, result);
                    } else {
                        info.objectNames.add(object.objectDef.objectName);
                    }
                    // Every kept object must carry the same groupId. A mismatch throws, and
                    // upload's onErrorReturn turns that error into skippedInfo.
                    if (!TextUtils.isEmpty(info.groupId)
                            && !TextUtils.equals(info.groupId, object.groupId)) {
                        String message = "program logic error, previous groupId " + info.groupId + " is inconsistent with element groupId " + object.groupId;
                        throw new IllegalStateException(message);
                    }
                    info.groupId = object.groupId;
                }
                info.validate();
                return info;
            });
            return observe;
        }


        private Observable uploadSingleFile(Map urlFileMap, LocalAlbum.BatchUrls batchUrls, LocalAlbum.UploadObjectDef target) {
            String targetUrl = target.url;
            LOG.d("prepare upload file %s", targetUrl);
            FdsService fdsService = ApiManager.getInstance().getService(FdsService.class);
            ScreenPicUploaderHelper.ImageCompressor imageCompressor = new ScreenPicUploaderHelper.ImageCompressor();
            Observable upload = fdsService.uploadFile(targetUrl,
                    buildUploadBody(targetUrl, urlFileMap, imageCompressor));
            // A failed upload becomes a null item, which RxJava 1 allows, so one bad file does not
            // abort the zip; it is recorded as unsuccessful instead.
            Observable safeUpload = upload.onErrorReturn((e) -> {
                LOG.w("failed to upload file", (Throwable) e);
                return null;
            });
            return safeUpload.flatMap(voidResponse -> {
                return onFileUploaded(targetUrl, batchUrls, target, urlFileMap, imageCompressor, (Response) voidResponse);
            });
        }


        private Observable onFileUploaded(
                String url,
                LocalAlbum.BatchUrls batchUrls,
                LocalAlbum.UploadObjectDef target,
                Map urlFileMap,
                ScreenPicUploaderHelper.ImageCompressor imageCompressor,
                Response resp) {
            // A null here comes from the onErrorReturn in uploadSingleFile. Both a null and a
            // non-2xx reply count as failure.
            if (resp == null) {
                LOG.w("response of error %s", url);
            }
            boolean success = resp != null && resp.isSuccessful();

            LOG.d("by retrofit, upload to FDS result %s %s", success, resp == null ? "" : resp.message());
            String groupId = batchUrls.groupId;
            long expirationTime = batchUrls.expirationTime;
            String filepath = getLocalPath(url, urlFileMap);
            // The result takes groupId and expirationTime from the URL batch, plus the local path
            // looked up by URL.
            ScreenPicUploaderHelper.UploadObject result = new ScreenPicUploaderHelper.UploadObject(target, filepath, groupId, expirationTime, success);
            // Each file's outcome is counted once in the shared tracker after its upload ends, and
            // then the compressor created for this file runs deleteCompressed.
            this.tracker.recordResult(success);
            imageCompressor.deleteCompressed();
            return Observable.just(result);
        }
    }

    /**
     * Starts a new run: reset stops any previous run before the tracker, pipeline and stream are
     * built. files must be non-null because its size is read right away.
     */
    public void upload(List files, OnUploadProgressListener listener) {
        LOG.i("invoke fresh, files size %s", files.size());
        reset();
        ScreenPicUploaderHelper.ProgressNotifier progressTracker = new ScreenPicUploaderHelper.ProgressNotifier(listener, files.size());
        UploadPipeline pipeline = new UploadPipeline(this, progressTracker);
        SyncOnSubscribe subscribeBuilder = new SyncOnSubscribe() {
            @Override
            protected Object next(Object state, Observer emitter) {
                return nextState((ScreenPicUploaderHelper.RequestUrlsRequest) state, emitter);
            }

            @Override
            protected ScreenPicUploaderHelper.RequestUrlsRequest generateState() {
                logStep("generateState");
                // Initial state has sequenceId 0 and remains equal to the file count; with an
                // empty list, the first step completes at once.
                ScreenPicUploaderHelper.RequestUrlsRequest state = new ScreenPicUploaderHelper.RequestUrlsRequest(ContainerUtil.getSize(files));
                state.sequenceId = 0;
                state.remains = state.total;
                return state;
            }

            // Each step either completes when nothing remains or emits the next page. nextPage
            // leaves remains at 0, so the step after a page completes.
            protected ScreenPicUploaderHelper.RequestUrlsRequest nextState(ScreenPicUploaderHelper.RequestUrlsRequest state, Observer emitter) {
                logStep("next");
                // if has no remains
                if (state.remains <= 0) {
                    emitter.onCompleted();
                    return state;
                }
                // emit the next page of files to request upload urls for
                final ScreenPicUploaderHelper.RequestUrlsRequest nextRequest = nextPage(state, files);
                emitter.onNext(nextRequest);
                return nextRequest;
            }
        };
        // concatMap runs pages one after another, and observeOn moves delivery to the main thread.
        // The subscription and subscriber are stored so reset can stop them.
        subscription = Observable.create(subscribeBuilder)
                .concatMap(pipeline)
                .onErrorReturn(error -> {
                    Throwable e = (Throwable) error;
                    LOG.e("upload exception " + e.getMessage(), e);
                    // UnknownHostException and ConnectException become pendingInfo and any other
                    // error becomes skippedInfo, so the subscriber sees one item and then
                    // completion instead of an error.
                    if (e instanceof UnknownHostException || e instanceof ConnectException) {
                        return ScreenPicUploaderHelper.EmptyUploadedFileInfo.pendingInfo;
                    }
                    return ScreenPicUploaderHelper.EmptyUploadedFileInfo.skippedInfo;
                }).doOnCompleted(() -> LOG.d("doOnCompleted, after first concatMap"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber = new ResultSubscriber(listener));

    }

    private static boolean isUploadCancelled(ScreenPicUploader uploader) {
        return uploader.isCancelled();
    }

    private static Context getAppContext(ScreenPicUploader uploader) {
        return uploader.appContext;
    }

    private static void bindUrlMapping(ScreenPicUploader uploader, Response response,
                                       ScreenPicUploaderHelper.RequestUrlsRequest request, Map map) {
        uploader.mapUrlsToFiles(response, request, map);
    }

    /**
     * Called at the start of every upload. It clears the cancelled flag, stops the previous
     * subscription and subscriber, and drops the references to them.
     */
    public void reset() {
        // The old subscriber is marked cancelled before unsubscribing, so a result already queued
        // for it on the main thread is dropped by its own check.
        cancelled.set(false);
        if (resultSubscriber != null) {
            resultSubscriber.cancelled = true;
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = null;
        resultSubscriber = null;
    }
}
