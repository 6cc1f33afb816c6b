/*
 * Re-encodes a list of local images as JPEG copies in a working directory, packs those copies into
 * one zip, and posts the zip with a signed request, reporting the outcome through Callback.
 * start() runs the steps in a fixed order: a skip check, then compressImages, zipImages and
 * uploadImages2, with any failure ending in finish(false). The steps share dirPath, zipPath and
 * the exception field, so dirPath must be set before compression begins. Signing uses
 * LogUploader's randomBytes, md5 and signKey, so both uploaders build their signatures the same
 * way.
 */
package app.upload;

import android.content.Context;
import android.graphics.Bitmap;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.common.application.AppChannelProvider;
import com.xiaomi.mico.common.util.EncodeUtils;
import com.xiaomi.mico.common.util.FileUtils;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.LayoutIds;
import com.xiaomi.mico.common.util.StreamUtils;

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

import logging.ErrorLog;
import reactive.Action;
import retrofit2.Response;

import rx.schedulers.Schedulers;

public class ImageUploader {
    /**
     * Once start() sets it, it always ends with File.separator, so compressImages and zipPath can
     * append a file name directly.
     */
    String dirPath;
    String zipPath;
    List imagePaths = new ArrayList();
    /**
     * Filled only by a successful upload response, then handed to Callback.onSuccess.
     */
    List uploadedImages;
    private Context context;
    private Callback callback;
    /**
     * Holds the last IO failure from compressImages or zipImages; finish(false) passes it to
     * onFailure, so it stays null when a step fails without setting it.
     */
    private Exception exception;

    public interface Callback {
        void onSuccess(List uploadImages);

        void onFailure(Throwable e);
    }

    private boolean compressImages() {
        File dir = new File(dirPath);
        try {
            FileUtils.deleteDir(this.dirPath);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
        // If the directory cannot be created, the FileOutputStream below throws
        // FileNotFoundException and the batch fails there.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }
        for (String path : (List<String>) this.imagePaths) {
            File srcFile = new File(path);
            // Paths whose file does not exist are skipped without error, so the zip may hold fewer
            // images than were requested.
            if (srcFile.exists()) {
                FileOutputStream fos = null;
                Bitmap bitmap = null;
                try {
                    // The copy keeps the source name, e.g. /x/photo.png becomes dirPath +
                    // "photo.png" holding JPEG bytes; two sources with the same name overwrite
                    // each other's copy.
                    File destFile = new File(this.dirPath + srcFile.getName());
                    bitmap = ObjectUtils.decodeBitmap(path, 1024, 1024);
                    if (bitmap == null) {
                        // One undecodable image aborts the whole batch, so nothing is zipped or
                        // uploaded.
                        return false;
                    }
                    fos = new FileOutputStream(destFile);
                    // Always JPEG at quality 80, whatever the source format; the zip filter still
                    // accepts a .png name, so such copies are included.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        ErrorLog.log(e);
                    } finally {
                        // Recycling in finally frees the bitmap even when close throws.
                        bitmap.recycle();
                    }
                } catch (FileNotFoundException e2) {
                    ErrorLog.log(e2);
                    this.exception = e2;
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e3) {
                        }
                    }
                    return false;
                } catch (Throwable th) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e4) {
                        }
                    }
                    // Throwables other than FileNotFoundException leave start() after the stream
                    // is closed.
                    throw th;
                }
            }
        }
        return true;
    }

    private boolean zipImages() {
        File zipFile = new File(this.zipPath);
        if (zipFile.exists()) {
            zipFile.delete();
        }
        ZipOutputStream out = null;
        InputStream ins = null;
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(this.zipPath, false);
            out = new ZipOutputStream(fo);
            // Only files in the working directory are read, and compressImages clears it first, so
            // they come from compressImages in this run.
            for (File f : new File(this.dirPath).listFiles(new FileFilter() {
                public boolean accept(File f) {
                    // Accepts regular files ending in png, jpeg or jpg in all-lower or all-upper
                    // case: a.JPG passes, but a.Jpg and uploadImage.zip do not, so the archive
                    // never includes itself.
                    return !f.isFile() ? false : f.getName().endsWith("png") || f.getName().endsWith("jpeg") || f.getName().endsWith("jpg") || f.getName().endsWith("PNG") || f.getName().endsWith("JPEG") || f.getName().endsWith("JPG");
                }
            })) {
                ins = new FileInputStream(f);
                // Entries use the bare file name, which gives a flat archive; the loop then copies
                // the file 4096 bytes at a time.
                out.putNextEntry(new ZipEntry(f.getName()));
                byte[] b = new byte[4096];
                while (true) {
                    int count = ins.read(b);
                    if (count == -1) {
                        break;
                    }
                    out.write(b, 0, count);
                }
                ins.close();
            }
            return true;
        } catch (IOException e) {
            ErrorLog.log(e);
            this.exception = e;
            return false;
        } finally {
            // out is closed first so that ZipOutputStream writes its closing records before fo is
            // closed.
            StreamUtils.closeQuietly(ins);
            StreamUtils.closeQuietly(out);
            StreamUtils.closeQuietly(fo);
        }
    }

    /**
     * On failure it returns before the cleanup, leaving the working directory in place; on success
     * the callback runs first, and the directory, zip included, is deleted afterwards.
     */
    private void finish(boolean isSuccess) {
        if (!isSuccess) {
            if (this.callback != null) {
                this.callback.onFailure(this.exception);
            }
            return;
        } else if (this.callback != null) {
            this.callback.onSuccess(this.uploadedImages);
        }
        try {
            FileUtils.deleteDir(this.dirPath);
        } catch (Exception e) {
            ErrorLog.log(e);
        }
    }

    private void uploadImages2() {

        // _n is a nonce made from 20 random bytes; _t is the time in whole seconds, e.g.
        // 1700000123456 ms gives "1700000123".
        String _n = EncodeUtils.encodeBytes(LogUploader.randomBytes(20), 16);
        String _t = String.valueOf(System.currentTimeMillis() / 1000);
        String id = LayoutIds.encodeId(LoginManager.getInstance().getPassportInfo().getUserId());
        String payload = EncodeUtils.encodeFile(this.zipPath, 25);
        // Request signature: MD5 of the query string followed by the sign key
        byte[] signDigest = LogUploader.md5(("_n=" + _n + "&_t=" + _t + "&id=" + id + "&payload=" + payload + LogUploader.signKey).getBytes(StandardCharsets.UTF_8));

        // The digest is turned into text with the same EncodeUtils.encodeBytes call, with 16, that
        // produced _n.
        String sign = EncodeUtils.encodeBytes(signDigest, 16);


        // The request runs on Schedulers.io(); the first Action receives the response and the
        // second receives any Throwable.
        ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null).uploadImages(ApiConstants.getLogImageReportUrl(),payload,_n,_t,id,sign).e0(Schedulers.io()).c0(new Action<Response<ThirdPartyResponse.ImageUploadResponse>>() {
            @Override
            public void call(Response<ThirdPartyResponse.ImageUploadResponse> response) {
                uploadedImages = response.body().data.list;
                // Only this path reaches finish(true), which also deletes the working files.
                finish(true);
            }
        }, new Action<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Network errors go straight to the callback without finish, so the working
                // directory is kept.
                if (callback != null) {
                    callback.onFailure(throwable);
                }
            }
        });
    }

    public void start() {
        // finish(false) returns before it touches dirPath, which is still unset on this path, and
        // the exception field is still null here.
        if (ObjectUtils.isUnavailable()) {
            finish(false);
            return;
        }
        this.dirPath = AppChannelProvider.getImageDir() + File.separator;
        this.zipPath = this.dirPath + "uploadImage.zip";
        // Each step runs only if the previous one returned true; the network call starts only
        // after both file steps succeed.
        if (!compressImages()) {
            finish(false);
        } else if (!zipImages()) {
            finish(false);
        } else {
            uploadImages2();
        }
    }

    /**
     * Replaces the initial empty list with the builder's list, which is null unless setImages was
     * called.
     */
    private ImageUploader(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.imagePaths = builder.images;
    }

    public static class Builder {
        private final Context context;
        private List images;
        private Callback callback;

        public Builder(Context context2) {
            this.context = context2;
        }

        public ImageUploader build() {
            return new ImageUploader(this);
        }

        public Builder setImages(List images2) {
            this.images = images2;
            return this;
        }

        public Builder setCallback(Callback callback2) {
            this.callback = callback2;
            return this;
        }
    }
}
