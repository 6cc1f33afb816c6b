/*
 * Lets a web page pick or record a video natively, upload it and receive the upload result. handle
 * stores the request's context, web view and URI in fields and starts UploadVideoActivity. The
 * chosen file comes back as a ChooseVideoFileEvent on the EventBus, which this object joins in its
 * constructor and leaves in clear. onChooseVideoFile refreshes the "ai-service" token when needed.
 * uploadVideo then checks the file, sets auth cookies and posts it, sending the response with the
 * event's duration added to the page's callback.
 */
package web.action;

import logging.Logger3;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.AiTrack;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.tool.embedded.activity.UploadVideoActivity;
import com.xiaomi.mico.tool.embedded.activity.event.ChooseVideoFileEvent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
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
 * Video选择 + 上传
 */

public class VideoRecordAction implements WebAction {
    /**
     * Replaced on every handle call and read by the event handler, so the reply goes to the
     * request handled last.
     */
    private Context context;
    private WebView webView;
    private Uri uri;

    public VideoRecordAction() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public String getAction() {
        return "videorecord";
    }

    @Override
    public void handle(final Context context, WebView webView, Uri url) {
        this.context = context;
        this.webView = webView;
        this.uri = url;
        Intent intent = new Intent(context, UploadVideoActivity.class);
        context.startActivity(intent);

    }

    @Override
    public void clear() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseVideoFile(ChooseVideoFileEvent event) {
        if (event == null) {
            return;
        }
        Logger3.tag("UploadVideoAction:").print("onChooseVideoFile");
        // If the refresh fails, showUploadError logs the error and shows a toast using the context
        // stored in the field.
        if (!checkServiceToken()) {
            LoginManager.getInstance().refreshServiceToken("ai-service").
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(serviceToken -> uploadChosenVideo(event, serviceToken), this::showUploadError);
        } else {
            uploadVideo(context, webView,  new File(event.getFilePath()), event.getFileDuration(), event.isFromCamera(), uri);
        }
    }

    /**
     * The token argument is unused; uploadVideo runs checkServiceToken again, which picks up the
     * refreshed service info and sets the cookies.
     */
    private void uploadChosenVideo(final ChooseVideoFileEvent event, String serviceToken) {
        uploadVideo(context, webView,  new File(event.getFilePath()), event.getFileDuration(), event.isFromCamera(), uri);
    }

    private void showUploadError(Throwable t) {
        Logger3.logError( t);
        Toast.makeText(context, R.string.video_upload_prepare_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * 检查serviceToken并配置上传所需的cookie
     *
     * @return 配置是否可用
     */
    private boolean checkServiceToken() {
        // Returns false without touching cookies when the ai-service token is missing or invalid,
        // or when the passport cUserId is empty. Otherwise it installs serviceToken, userId and
        // cUserId cookies for the file service host.
        AccountInfo.ServiceInfo aiService = LoginManager.getInstance().getServiceInfo("ai-service");
        if (aiService == null || !aiService.isServiceTokenValid()) {
            return false;
        }
        if (TextUtils.isEmpty(LoginManager.getInstance().getPassportInfo().getCUserId())) {
            return false;
        }

        URI uri = URI.create(ApiConstants.getFileServiceUrl());
        List<Cookie> cookies = new ArrayList<>();
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("serviceToken").value(aiService.getServiceToken()).build());
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("userId").value(LoginManager.getInstance().getPassportInfo().getUserId()).build());
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("cUserId").value(LoginManager.getInstance().getPassportInfo().getCUserId()).build());
        ApiManager.getThirdPartyInstance().setCookie(ApiConstants.getFileServiceUrl(), cookies);
        return true;
    }

    private void uploadVideo(Context context, final WebView webView, final File file, final long recordDuration, boolean byRecord, final Uri uri) {
        Logger3.tag("UploadVideoAction:").print( " start upload file");
        // Checks run in order: file existence, then size, then token. Each failure shows a toast
        // and returns before any dialog or request.
        if (file == null || !file.exists()) {
            Logger3.tag("UploadVideoAction:").print( " upload failed, file not exists");
            ToastUtil.showToastResId(R.string.video_upload_prepare_error);
            return;
        }

        // 10485760 bytes is 10 × 1024 × 1024, so 10 MiB, and the limit applies only to picked
        // files. For example, a 12 MiB gallery video is refused, while a 12 MiB camera recording
        // (isFromCamera true) is uploaded.
        if (!byRecord && file.length() > 10485760L) {
            Logger3.tag("UploadVideoAction:").print( " upload failed, file oversize");
            ToastUtil.showToastResId(R.string.video_over_size);
            return;
        }

        if (!checkServiceToken()) {
            Logger3.tag("UploadVideoAction:").print( " upload failed, unPrepared");
            ToastUtil.showToastResId(R.string.video_upload_prepare_error);
            return;
        }
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        // p is given the upload text and v is called before the request; both result handlers call
        // f.
        loadingDialog.p(context.getString(R.string.voice_upload_doing));
        loadingDialog.v();

        RequestBody body = RequestBody.create(MediaType.parse("video/*"), file);
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), LoginManager.getInstance().getPassportInfo().getUserId());
        ApiManager.getThirdPartyInstance()
                .getService(ThirdPartyService.class, null)
                .uploadVideo(ApiConstants.getVideoServiceUrl(), description, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(el -> {
                    Logger3.log("upload response JsonElement=" + el.toString());
                    ToastUtil.showToastResId(R.string.upload_video_success);
                    // The event's duration replaces fileDuration in the parsed response before it
                    // is serialized again for the page, along with the request's callback and id
                    // parameters.
                    AiTrack.FileResp fileResp = new Gson().fromJson(el.toString(), AiTrack.FileResp.class);
                    fileResp.fileDuration = recordDuration;
                    WebViewUtils.callJavascript(webView, uri.getQueryParameter("callback"),uri.getQueryParameter("id"), new Gson().toJson(fileResp));
                    if (loadingDialog != null) {
                        loadingDialog.f();
                    }
                }, t -> {
                    // On failure the page's callback is not called; only the log entry, the toast
                    // and the f call on the loading dialog happen.
                    Logger3.logError( t);
                    ToastUtil.showToastResId(R.string.video_upload_prepare_error);
                    if (loadingDialog != null) {
                        loadingDialog.f();
                    }
                });

    }

}
