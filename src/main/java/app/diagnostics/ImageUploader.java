/*
 * Prepares a set of local images and sends them in one signed request, reporting the outcome
 * through ImageUploadCallback. start() runs the steps in order on the calling thread: it derives
 * cacheDir and zipPath, re-encodes each source image into cacheDir, packs the image files found
 * there into one zip, and only then hands the zip to uploadImages2(), whose network call runs on
 * an RxJava io scheduler. Each step returns false on failure, and start() stops at the first false
 * through notifyResult(false). The error field carries a stream exception to the failure callback,
 * and imageUrls carries the server's list to the success callback.
 */
package app.diagnostics;

import android.content.Context;
import android.graphics.Bitmap;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.common.application.AppChannelProvider;
import com.xiaomi.mico.common.util.Base64Util;
import com.xiaomi.mico.common.util.FileUtil;
import com.xiaomi.mico.common.util.HashUtils;
import com.xiaomi.mico.common.util.ImageFileUtil;
import com.xiaomi.mico.common.util.ObjectUtils;
import rx.functions.Action1;
import logging.Logs;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import retrofit2.Response;

import rx.schedulers.Schedulers;

public class ImageUploader {
    private Context context;

    /**
     * Read as String paths in compressImages; the constructor replaces this empty list with the
     * builder's value, which is null unless setImagePaths was called.
     */
    List imagePaths = new ArrayList<>();

    List imageUrls;

    /**
     * Always ends with a path separator, so file names are appended directly.
     */
    String cacheDir;

    String zipPath;

    private  ImageUploadCallback callback;

    /**
     * Holds the exception from compressImages or zipImages for onFailure; it stays null when a
     * step fails without setting it, as with an undecodable image or the availability check.
     */
    private Exception error;

    private ImageUploader(ImageUploadBuilder builder){
        this.context = builder.context;
        this.callback = builder.callback;
        this.imagePaths = builder.imagePaths;
    }

  //  压缩
    private boolean compressImages() {
        File cacheFileDir = new File(cacheDir);
        if(!cacheFileDir.exists() || !cacheFileDir.isDirectory()) {
            cacheFileDir.mkdirs();
        }
        for (String path : (List<String>) imagePaths) {
            File file = new File(path);
            FileOutputStream fileOutputStream = null;
            try {
                // Paths that do not exist are skipped without failing the batch.
                if (file.exists()) {
                    // The output keeps the source file name, so sources with the same name in
                    // different folders end in one cache file, and a .png source is written as
                    // JPEG bytes under its .png name.
                    File outputFile = new File(cacheDir + file.getName());
                    // A null bitmap ends the whole batch, leaving earlier outputs in the cache.
                    Bitmap bitmap = ObjectUtils.decodeBitmap(path, 1024, 1024);
                    if (bitmap == null) {
                        return false;
                    }
                    fileOutputStream = new FileOutputStream(outputFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        Logs.logException(e);
                    } finally {
                        // Frees the pixels once written, before the next image is decoded.
                        bitmap.recycle();
                    }
                }
            } catch (FileNotFoundException e) {
                Logs.logException(e);
                error = e;
                return false;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }
        return true;
    }

    //  压缩
    private boolean zipImages() {
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        InputStream fileInputStream = null;
        // Removes any earlier zip so the archive holds only this run's entries.
        File zipFile = new File(zipPath);
        if(zipFile.exists()){
            zipFile.delete();
        }
        try {
            fileOutputStream = new FileOutputStream(zipPath, false);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
            File sourceFile = new File(cacheDir);
            // Accepts regular files ending in the listed suffixes in all-lower or all-upper case,
            // so uploadImage.zip and a name like a.Jpg are left out; any matching file already in
            // cacheDir is packed, not only this run's outputs.
            File[] files = sourceFile.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isFile() && (file.getName().endsWith("png") || file.getName().endsWith("jpeg") || file.getName().endsWith("jpg")
                            || file.getName().endsWith("PNG") || file.getName().endsWith("JPEG") || file.getName().endsWith("JPG"));
                }
            });
            for (File file : files) {
                fileInputStream = new FileInputStream(file);
                // Entries use the bare file name, so the archive is flat.
                zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
                final byte[] buffer = new byte[4096];
                int count;
                // Copies in 4096-byte chunks until read returns -1 at end of file.
                while ((count = fileInputStream.read(buffer)) != -1) {
                    zipOutputStream.write(buffer, 0, count);
                }
                fileInputStream.close();
            }
        } catch (IOException e) {
            Logs.logException(e);
            error = e;
            return false;
        } finally {
            FileUtil.closeQuietly(fileInputStream);
            FileUtil.flushAndClose(zipOutputStream);
            FileUtil.flushAndClose(fileOutputStream);
        }
        return true;
    }


    public static class ImageUploadBuilder {
        private final Context context;
        private List imagePaths;
        private ImageUploadCallback callback;

        public ImageUploadBuilder(Context context) {
            this.context = context;
        }

        /**
         * Must be set with a non-null list before start(), since compressImages iterates it
         * without a null check.
         */
        public ImageUploadBuilder setImagePaths(List imagePaths){
            this.imagePaths = imagePaths;
            return this;
        }

        /**
         * Optional; with no callback, outcomes are dropped.
         */
        public ImageUploadBuilder setCallback(ImageUploadCallback callback){
            this.callback = callback;
            return this;
        }

        public ImageUploader build(){
            return new ImageUploader(this);
        }
    }

    public void start(){
        if(ObjectUtils.isUnavailable()){
            notifyResult(false);
            return;
        }
        // Example: an image dir of /a/img gives cacheDir /a/img/ and zipPath
        // /a/img/uploadImage.zip, beside the images it packs.
        cacheDir = AppChannelProvider.getImageDir()+ File.separator;
        zipPath = cacheDir + "uploadImage.zip";
        if(!compressImages()){
            notifyResult(false);
            return;
        }

        if(!zipImages()){
            notifyResult(false);
            return;
        }

        uploadImages2();
    }

    private void uploadImages2() {
        // Nonce comes from 20 random bytes, the timestamp is in whole seconds, and the user id is
        // sent only as its MD5 hash.
        String nonce  = Base64Util.encode(LogUploader.randomBytes(20), 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String userId = HashUtils.md5(LoginManager.getInstance().getPassportInfo().getUserId());
        String payload = null;
        payload = Base64Util.encodeFile(zipPath, 25);
        // The signed text lists keys in order _n, _t, id, payload and ends with signingSecret, so
        // any change to order, separators or encoding changes the signature.
        String builder = "_n=" + nonce + "&_t=" + timestamp + "&id=" + userId + "&payload=" + payload +
                LogUploader.signingSecret;
        String signature = Base64Util.encode(LogUploader.md5(builder.getBytes(StandardCharsets.UTF_8)), 16);
        // subscribeOn moves the request to an io thread and nothing moves results back, so both
        // callbacks may run off the caller's thread.
        ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null)
                .uploadImages(ApiConstants.getLogImageReportUrl(), payload, nonce, timestamp, userId, signature)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1() {
                    public void onResponse(Response imageUploadResponseHttpResult) {
                        ThirdPartyResponse.ImageUploadResponse imageUploadResponse =
                                (ThirdPartyResponse.ImageUploadResponse) imageUploadResponseHttpResult.body();
                        imageUrls = imageUploadResponse.data.list;
                        notifyResult(true);
                    }

                    @Override
                    public void call(Object o) {
                        onResponse((Response) o);
                    }
                }, new Action1() {
                    // Network errors go straight to onFailure without notifyResult, so the cache
                    // directory is kept on this path.
                    public void onError(Throwable throwable) {
                        if(callback != null) {
                            callback.onFailure(throwable);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }

    /**
     * On success the callback runs first and the cache directory is deleted afterward, with a
     * delete exception only logged; on failure nothing is deleted.
     */
    private void notifyResult(boolean result){
        if(result){
            if(callback != null) {
                callback.onSuccess(imageUrls);
            }
            try {
                ImageFileUtil.deleteDir(cacheDir);
            }catch (Exception e){
                Logs.logException(e);
            }
        }else {
            if(callback != null) {
                callback.onFailure(error);
            }
        }
    }

    public interface ImageUploadCallback{
        void onSuccess(List imageUrls);
        void onFailure(Throwable error);
    }
}
