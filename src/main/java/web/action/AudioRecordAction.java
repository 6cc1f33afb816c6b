/*
 * Lets a web page record audio in a native dialog, upload the recording and receive the upload
 * result. handle shows a non-cancelable dialog holding an AudioRecordView and gives it a
 * RecordListener. When a recording is saved, the listener makes sure the "ai-service" token is
 * valid, refreshing it first if needed; uploadAudio then sets auth cookies, posts the file and
 * calls the page's callback. The recordDialog field also acts as a guard: a second request opens
 * nothing until a cancel or a successful upload clears it. recordDuration carries the saved length
 * from the listener to the upload response.
 */
package web.action;

import logging.Logger3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.xiaomi.mico.common.application.AppChannelProvider;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.common.widget.AudioRecordView;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Web调用录音控制
 */

public class AudioRecordAction implements WebAction {

    /**
     * Set in onRecordSaved and read in the upload success handler, so it holds the latest saved
     * recording's length at the moment the response arrives.
     */
    private long recordDuration;
    private CommonAlertDialog recordDialog;

    @Override
    public String getAction() {
        return "audiorecord";
    }

    @Override
    public void handle(Context context, WebView webView, Uri uri) {
        // 录音弹窗已显示时不再处理
        if (recordDialog != null) {
            return;
        }
        AudioRecordView recordView = (AudioRecordView)LayoutInflater.from(context).inflate(R.layout.audio_record_view, null);
        // Because the dialog is not cancelable, it only goes away through onRecordCancelled or a
        // successful upload, and both also null the field so the next request can proceed.
        recordDialog = new CommonAlertDialog.Builder(context).setView(recordView)
                .setCancelable(false)
                .setDimEnabled(false).create();
        recordDialog.showEdgeToEdge();

        // The listener captures this request's context, web view and URI, so the reply uses the
        // callback and id parameters of the request that opened the dialog.
        recordView.setListener(new RecordListener(context, webView, uri));
    }


    class RecordListener implements AudioRecordView.AudioRecordListener {

        Context context;
        WebView webView;
        Uri uri;

        RecordListener(Context context, WebView webView, Uri uri) {
            this.context = context;
            this.webView = webView;
            this.uri = uri;
        }

        @Override
        public String getSavePath() {
            // A fresh millisecond timestamp per call gives each recording its own name, in the
            // form <storage path>/<millis>.file.m4a.
            return AppChannelProvider.getStoragePath() + File.separator + System.currentTimeMillis() + ".file.m4a";
        }

        @Override
        public void onRecordSaved(File file, long recordDuration) {
            // Stored on the outer action rather than passed along, because the upload success
            // handler reads it later.
            AudioRecordAction.this.recordDuration = recordDuration;
            //上传录音文件
            AccountInfo.ServiceInfo aiService = LoginManager.getInstance().getServiceInfo("ai-service");
            // A missing or invalid token triggers a refresh whose result is observed on the main
            // thread. ServiceTokenRefreshSuccess ignores the token string and relies on
            // prepareCookies inside uploadAudio reading the refreshed service info.
            if (aiService == null || !aiService.isServiceTokenValid()) {
                LoginManager.getInstance().refreshServiceToken("ai-service").
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new ServiceTokenRefreshSuccess(file), new ServiceTokenRefreshFailure());
            } else {
                uploadAudio(context, webView, file, uri);
            }
        }

        /**
         * Keeps the saved file until the refreshed token arrives so the same recording can be
         * uploaded then.
         */
        class ServiceTokenRefreshSuccess implements Action1<String> {

            File file;

            ServiceTokenRefreshSuccess (File file) {
                this.file = file;
            }

            @Override
            public void call(String serviceToken) {
                uploadAudio(context, webView, file, uri);
            }
        }

        /**
         * On refresh failure there is only a log entry and a toast; the record dialog stays open
         * and the page receives no callback.
         */
        class ServiceTokenRefreshFailure implements Action1<Throwable> {

            @Override
            public void call(Throwable throwable) {
                Logger3.logFormat("request servicetoken[%s] failed.", "ai-service");
                Toast.makeText(context, R.string.something_error, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onRecordCancelled() {
            // Nulling the field is what lets handle show a new dialog on the next request.
            if (recordDialog != null) {
                recordDialog.dismiss();
                recordDialog = null;
            }
        }

    }

    private void uploadAudio(Context context, final WebView webView, final File file, final Uri uri) {
        // prepareCookies repeats the token check and also requires a non-empty cUserId. If either
        // fails, the upload is abandoned with a toast and the record dialog stays up.
        if (!prepareCookies()) {
            Toast.makeText(context, R.string.something_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // p is given the upload text and v is called before the request starts; both result
        // handlers call f.
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.p(context.getString(R.string.voice_upload_doing));
        loadingDialog.v();

        // The recording goes as an audio/m4a part to the file service URL, with the passport user
        // ID as a plain-text description part.
        RequestBody body = RequestBody.create(MediaType.parse("audio/m4a"), file);
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), LoginManager.getInstance().getPassportInfo().getUserId());
        ApiManager.getThirdPartyInstance()
                .getService(ThirdPartyService.class, null)
                .uploadAudio(ApiConstants.getFileServiceUrl(), description, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<JsonElement>() {
                    @Override
                    public void call(JsonElement el) {
                        Logger3.log("upload response JsonElement=" + el.toString());
                        Toast.makeText(context, R.string.upload_success, Toast.LENGTH_SHORT).show();
                        // The server JSON is mapped to AiTrack.FileResp so the recorded duration
                        // can be added before it is serialized again for the page.
                        AiTrack.FileResp fileResp = new Gson().fromJson(el.toString(), AiTrack.FileResp.class);
                        fileResp.fileDuration = recordDuration;
                        // Unlike AppInfoAction, this reply passes the request's id parameter along
                        // with the callback name.
                        WebViewUtils.callJavascript(webView, uri.getQueryParameter("callback"),uri.getQueryParameter("id"), new Gson().toJson(fileResp));
                        // The local recording is removed only after a successful upload; on
                        // failure it stays on disk.
                        if (file.exists()) {
                            file.delete();
                        }
                        recordDialog.dismiss();
                        recordDialog = null;
                        if (loadingDialog != null) {
                            loadingDialog.f();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The failure path calls f on the loading dialog but leaves the record
                        // dialog and its guard field as they are.
                        Logger3.logError(throwable);
                        Toast.makeText(context, R.string.something_error, Toast.LENGTH_SHORT).show();
                        if (loadingDialog != null) {
                            loadingDialog.f();
                        }
                    }
                });

    }


    /**
     * 配置上传所需的cookie
     */
    private boolean prepareCookies() {
        AccountInfo.ServiceInfo aiService = LoginManager.getInstance().getServiceInfo("ai-service");
        if (aiService == null || !aiService.isServiceTokenValid()) {
            return false;
        }
        if (TextUtils.isEmpty(LoginManager.getInstance().getPassportInfo().getCUserId())) {
            return false;
        }

        // The three cookies are scoped to the host of the file service URL, the same URL the audio
        // is posted to, and registered with the shared third-party client.
        URI uri = URI.create(ApiConstants.getFileServiceUrl());
        List<Cookie> cookies = new ArrayList<>();
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("serviceToken").value(aiService.getServiceToken()).build());
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("userId").value(LoginManager.getInstance().getPassportInfo().getUserId()).build());
        cookies.add(new Cookie.Builder().domain(uri.getHost()).name("cUserId").value(LoginManager.getInstance().getPassportInfo().getCUserId()).build());
        ApiManager.getThirdPartyInstance().setCookie(ApiConstants.getFileServiceUrl(), cookies);
        return true;
    }

    @Override
    public void clear() {

    }
}
