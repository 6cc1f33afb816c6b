/*
 * Lets a web page pick an image natively, compress it, upload it and receive the server response.
 * handle stores the request's context, web view and URI in fields and starts UploadImageActivity.
 * The picked file comes back later as a ChooseImageFileEvent on the EventBus, which this object
 * joins in its constructor and leaves in clear. onChooseImageFile refreshes the "ai-service" token
 * when needed. uploadImage then compresses on the io scheduler, rejects oversize files, posts the
 * result, calls the page's callback and deletes the temporary compressed file.
 */
package web.action;

import logging.Logger3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.common.util.BitmapUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.tool.embedded.activity.UploadImageActivity;
import com.xiaomi.mico.tool.embedded.activity.event.ChooseImageFileEvent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Picture选择 + 上传
 */

public class PictureRecordAction implements WebAction {
    /**
     * Overwritten by every handle call, so an arriving event is answered with the page, callback
     * and id of whichever request was handled last.
     */
    private Context context;
    private WebView webView;
    private Uri uri;

    /**
     * Registration happens per instance here rather than in handle, so events reach this object
     * from construction until clear is called. The isRegistered check avoids EventBus rejecting a
     * second registration.
     */
    public PictureRecordAction() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getAction() {
        return "picturerecord";
    }

    @Override
    public void handle(final Context context, WebView webView, Uri url) {
        this.context = context;
        this.webView = webView;
        this.uri = url;
        Intent intent = new Intent(context, UploadImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void clear() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseImageFile(ChooseImageFileEvent event) {
        if (event == null) {
            return;
        }
        Logger3.tag("UploadImageAction:").print( "onChooseImageFile");
        // checkServiceToken both validates the token and installs the upload cookies. When it
        // fails, the token is refreshed on the io scheduler and the upload resumes on the main
        // thread.
        if (!checkServiceToken()) {
            LoginManager.getInstance().refreshServiceToken("ai-service").
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(serviceToken -> uploadChosenImage(event, serviceToken), t -> {
                        Logger3.logError( t);
                        ToastUtil.showToastResId(R.string.prepare_error);
                    });
        } else {
            uploadImage(context, webView, event.getFilePath(), event.getTempFilePath(), uri);
        }
    }

    /**
     * The refreshed token string is not used directly. uploadImage calls checkServiceToken again,
     * which reads the refreshed service info and rebuilds the cookies.
     */
    private void uploadChosenImage(final ChooseImageFileEvent event, String serviceToken) {
        uploadImage(context, webView, event.getFilePath(), event.getTempFilePath(), uri);
    }

    /**
     * 检查serviceToken并配置上传所需的cookie
     *
     * @return 配置是否可用
     */
    private boolean checkServiceToken() {
        // Returns false without setting any cookie when the ai-service info is absent or its token
        // is invalid, or when the passport cUserId is empty.
        AccountInfo.ServiceInfo aiService = LoginManager.getInstance().getServiceInfo("ai-service");
        if (aiService == null || !aiService.isServiceTokenValid()) {
            return false;
        }
        if (TextUtils.isEmpty(LoginManager.getInstance().getPassportInfo().getCUserId())) {
            return false;
        }

        // Three cookies, serviceToken, userId and cUserId, are scoped to the file service host and
        // registered with the shared third-party client.
        URI uri = URI.create(ApiConstants.getFileServiceUrl());
        List<Cookie> cookies = new ArrayList<>();
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("serviceToken").value(aiService.getServiceToken()).build());
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("userId").value(LoginManager.getInstance().getPassportInfo().getUserId()).build());
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("cUserId").value(LoginManager.getInstance().getPassportInfo().getCUserId()).build());
        ApiManager.getThirdPartyInstance().setCookie(ApiConstants.getFileServiceUrl(), cookies);
        return true;
    }


    private void uploadImage(final Context context, final WebView webView, final String filePath, final String tempFilePath, final Uri uri){
        // Checked again here because this same call writes the cookies the request needs. A
        // failure ends the flow with a toast before any loading dialog appears.
        if (!checkServiceToken()) {
            Logger3.tag("UploadImageAction:").print(" upload failed, unPrepared");
            Toast.makeText(context, R.string.image_upload_prepare_error, Toast.LENGTH_SHORT).show();
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        // The loading dialog is given its text and v is called only when the context is an
        // Activity that is not finishing.
        if (context != null && context instanceof Activity && !((Activity)context).isFinishing()) {
            loadingDialog.p(context.getString(R.string.image_upload_doing));
            loadingDialog.v();
        }
        // compressImage is subscribed on the io scheduler, and observeOn moves the following map
        // onto the main thread, so its toasts and dialog calls run on the UI thread.
        compressImage(filePath, tempFilePath)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(path -> {
                    File file = new File(path);
                    // 5242880 bytes is 5 × 1024 × 1024, so 5 MiB. The check applies to whichever
                    // path compressImage emitted: the WebP temp file, the original or a GIF. Going
                    // over shows a GIF-specific or a general toast, closes the loading dialog,
                    // deletes the temp file and passes null on.
                    if (file.length() > 5242880L) {
                        Logger3.tag("UploadImageAction:").print( " upload failed, file oversize");
                        if (BitmapUtil.isGif(path)) {
                            ToastUtil.showToastResId(R.string.image_over_size_gif);
                        } else {
                            ToastUtil.showToastResId(R.string.image_over_size);
                        }
                        if (loadingDialog != null && !((Activity)context).isFinishing()) {
                            loadingDialog.f();
                        }
                        File compressedFile = new File(tempFilePath);
                        if (compressedFile.exists()) {
                            compressedFile.delete();
                        }

                        return null;
                    }
                    return path;
                })
                .subscribeOn(Schedulers.io()).flatMap(path -> {
                    // A null path is the oversize marker coming from the map step above.
                    if (path == null) return null;
                    File file = new File(path);
                    RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                    RequestBody description = RequestBody.create(MediaType.parse("text/plain"), LoginManager.getInstance().getPassportInfo().getUserId());
                    return ApiManager.getThirdPartyInstance()
                            .getService(ThirdPartyService.class, null)
                            .uploadImage(ApiConstants.getImageServiceUrl(), description, body);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(el -> {
                    if (el == null) return;
                    Logger3.tag("UploadImageAction:").print("upload response JsonElement=" + el.toString());
                    ToastUtil.showToastResId(R.string.upload_image_success);
                    // The raw response JSON is forwarded unchanged with the request's callback and
                    // id, unlike the audio and video actions, which rebuild it as FileResp.
                    WebViewUtils.callJavascript(webView, uri.getQueryParameter("callback"),uri.getQueryParameter("id"), el.toString());
                    if (loadingDialog != null && !((Activity)context).isFinishing()) {
                        loadingDialog.f();
                    }
                    // The temporary compressed file is deleted on both the success and the error
                    // path.
                    File compressedFile = new File(tempFilePath);
                    if (compressedFile.exists()) {
                        compressedFile.delete();
                    }
                }, t -> {
                    Logger3.logError(t);
                    ToastUtil.showToastResId(R.string.image_upload_prepare_error);
                    if (loadingDialog != null && !((Activity)context).isFinishing()) {
                        loadingDialog.f();
                    }
                    File compressedFile = new File(tempFilePath);
                    if (compressedFile.exists()) {
                        compressedFile.delete();
                    }
                });

    }

    /**
     * Emits one path and then completes. For GIFs, when the temp file does not already exist, or
     * on any decoding or writing exception, it emits the original path. Otherwise the rotated
     * bitmap is written as WEBP at quality 40 into the temp file and that path is emitted.
     */
    private rx.Observable<String> compressImage(final String filePath, final String compressedFilePath) {
        return rx.Observable
                .create(emitter -> {
                    if (BitmapUtil.isGif(filePath)) {
                        emitter.onNext(filePath);
                        emitter.onCompleted();
                        return;
                    }

                    try {
                        // Decoded through BitmapUtil with the 800 and 480 bounds, then rotated by
                        // the file's EXIF data before re-encoding.
                        Bitmap original = BitmapUtil.decodeSampledBitmap(filePath, 800, 480);
                        // 处理旋转
                        Bitmap rotated = BitmapUtil.rotateBitmapByExif(filePath, original);

                        File compressedFile = new File(compressedFilePath);
                        // Compressed output only goes to a temp file that already exists;
                        // otherwise the uncompressed original path is emitted.
                        if (compressedFile.exists()) {
                            FileOutputStream out = new FileOutputStream(compressedFile);
                            try {
                                rotated.compress(Bitmap.CompressFormat.WEBP, 40, out);
                                out.flush();
                            } finally {
                                // Closing in finally releases the stream even if compress throws;
                                // that exception still reaches the outer catch, which falls back
                                // to the original path.
                                out.close();
                            }
                            emitter.onNext(compressedFilePath);
                        } else {
                            emitter.onNext(filePath);
                        }
                        original.recycle();
                        rotated.recycle();
                        emitter.onCompleted();
                    } catch (Exception e) {
                        Logger3.logError( e);
                        emitter.onNext(filePath);
                        emitter.onCompleted();
                    }
                });
    }
}
