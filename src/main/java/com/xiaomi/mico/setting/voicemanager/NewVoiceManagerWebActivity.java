/*
 * Hosts a full-screen or dialog-style web page and backs it with native microphone recording, file
 * serving and back-key handling. startRecord claims the recording flag and starts a background
 * thread. That thread writes 16 kHz mono 16-bit PCM from the microphone into a timestamped file
 * under audioDirPath while feeding each chunk to a voice-activity detector. Recording stops when
 * speech ends, when 10 seconds of audio pass with no speech, or when stopRecord sets the shared
 * volatile flags; the callback then gets the file path or a failure string. WebResourceProxy
 * serves those files, or content from one provider, back to the page, and a back press asks the
 * page's script first.
 */
package com.xiaomi.mico.setting.voicemanager;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.xiaomi.mico.tool.embedded.activity.bridge.VoicePrintBridge;
import logging.Logger;
import app.audio.vad.AudioVadDetector;

import com.xiaomi.ai.android.vad.VadDetector;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.util.NetworkUtils;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.mico.web.MiuixWebActivity;
import com.xiaomi.mico.web.MiuixWebActivityWithHistory;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

@RouterUri(path = "mico://setting/voice_manager")
public class NewVoiceManagerWebActivity extends MiuixWebActivityWithHistory {

    private static final Uri smModelProviderUri = Uri.parse("content://com.miui.voicetrigger.SmModelProvider");

    /**
     * Recording format shared by the recorder, the VAD configure call and the 10-second cap, which
     * assumes 2 bytes per sample on one channel.
     */
    private static final int sampleRate = 16000;
    private static final int channelCount = 1;
    private static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * Directory for recordings; WebResourceProxy only serves plain files whose canonical path lies
     * inside it.
     */
    public final String audioDirPath = MicoApplication.globalContext.getFilesDir().getAbsolutePath() + "/app_webview/audio";

    /**
     * Passed unchanged to the VAD's configure call along with the audio format.
     */
    private final float vadThreshold = 0.5f;
    private final float vadEndThreshold = 0.25f;
    private final float vadMaxDuration = 10f;

    /**
     * These flags are written by the JS-facing methods and read by the recording thread, hence
     * volatile; setting vadEnded ends the read loop at its next check.
     */
    private volatile boolean vadEnded = false;
    private volatile boolean stopRequested = false;

    private volatile boolean isRecording;
    private AudioVadDetector vadDetector;

    /**
     * Owned by the recording thread while it runs, and released and nulled in its finally block.
     */
    private AudioRecord audioRecord;
    public String audioFilePath;
    private FileOutputStream audioFileStream;

    /**
     * Returns the versionCode of the package named in the code, or -1 when that package is not
     * installed.
     */
    public static int getMicoVersionCode(Context context) {
        try {
            if (!TextUtils.isEmpty("com.xiaomi.mico")) {
                return context.getPackageManager().getPackageInfo("com.xiaomi.mico", 0).versionCode;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            return -1;
        }
        return 0;
    }

    /**
     * Runs after the page's script answers asynchronously, so the activity may already be gone.
     * Order: the page handled it, else step back in web history, else the default back behaviour.
     */
    private void handleBackPressedResult(Boolean handledByPage) {
        if (isDestroyed()) {
            Logger.tag("NewVoiceManager").debug("onBackPressed activity is destroyed");
            return;
        }
        if (handledByPage) {
            Logger.tag("NewVoiceManager").debug("onBackPressed value is true");
        } else if (mWebView.canGoBack()) {
            Logger.tag("NewVoiceManager").debug("onBackPressed webView goBack");
            mWebView.goBack();
        } else {
            NewVoiceManagerWebActivity.super.onBackPressed();
        }
    }

    /**
     * Runs on the thread started by startRecord. resultRef carries the loop's outcome into the
     * finally block, which frees every resource and then calls back exactly once: the PCM path on
     * success, or "startRecord fail" with the file deleted. A VAD configure error or an exception
     * leaves resultRef false, so both end as a failure.
     */
    private void startRecordAndSave(AtomicBoolean resultRef, ValueCallback<String> callback) {
        Logger.tag("NewVoiceManager").debug("startRecord ");
        try {
            // The minimum buffer size for 16 kHz mono 16-bit input; recordUntilVadEnd reads chunks
            // of this same size.
            int mBufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_IN_DEFAULT,
                    audioFormat);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                    AudioFormat.CHANNEL_IN_DEFAULT,
                    audioFormat, mBufferSize);
            // Sends a key=value parameter string through the reflective setParameters call;
            // failure is only logged.
            setAudioParameters(audioRecord, "mic_mode=speech_recognition");
            File dir = new File(audioDirPath);
            if (!dir.exists()) {
                boolean result = dir.mkdirs();
                if (result) {
                    Logger.tag("NewVoiceManager").debug("make file success");
                }
            }
            // A millisecond timestamp names each file, so back-to-back recordings get distinct
            // paths.
            String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.getDefault()).format(new Date());
            audioFilePath = audioDirPath + File.separator + timeStamp + ".pcm";
            Logger.tag("NewVoiceManager").debug("startRecord pcm path:" + audioFilePath);
            try {
                // If the file cannot be opened the stream stays null and recording still runs; the
                // loop then skips writing.
                audioFileStream = new FileOutputStream(audioFilePath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // startRecording is skipped when the recorder failed to initialise.
            if (audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.startRecording();
                Logger.tag("NewVoiceManager").debug("startRecording ");
            }
            vadDetector = new VadDetector();
            // Set again here even though startRecord already claimed it, and vadEnded and
            // stopRequested are cleared so a stop left over from an earlier run cannot end this
            // one.
            isRecording = true;
            vadEnded = false;
            stopRequested = false;
            int errorCode = vadDetector.configure(sampleRate,
                    channelCount, audioFormat, vadThreshold, vadEndThreshold, vadMaxDuration);
            // 检查VAD初始化是否成功
            if (errorCode != 0) {
                Log.e("NewVoiceManager", "VAD init failed errorCode = " + errorCode);
                return;
            }
            try {
                // 录音数据传输到VAD裁剪
                boolean isSpeechEndTime = recordUntilVadEnd();
                resultRef.set(isSpeechEndTime);
            } catch (Exception e) {
                Log.e("NewVoiceManager", "MibrainException: " + e);
            }
        } finally {
            Logger.tag("NewVoiceManager").debug("startRecord  finally");
            isRecording = false;
            // 释放VAD资源
            if (vadDetector != null) {
                vadDetector.reset();
            }
            // 释放音频文件流等资源
            if (audioFileStream != null) {
                try {
                    audioFileStream.flush();
                    audioFileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    audioFileStream = null;
                }
            }
            if (audioRecord != null) {
                Logger.tag("NewVoiceManager").debug("startRecord mAudioRecord start ");
                // Sends a second parameter string to the recorder before it is released.
                setAudioParameters(audioRecord, "audio_record_aec_switch=off");
                audioRecord.release();
                audioRecord = null;
                Logger.tag("NewVoiceManager").debug("startRecord mAudioRecord: " + audioRecord);
            }
            // 根据VAD结果回调录音路径，失败时删除录音文件
            boolean isSpeechEndTime = resultRef.get();
            if (!isSpeechEndTime) {
                callback.onReceiveValue("startRecord fail");
                File file = new File(audioFilePath);
                if (file.exists()) {
                    boolean delete = file.delete();
                    Logger.tag("NewVoiceManager").debug("mAudioFilePath delete is " + delete);
                }
            } else {
                Logger.tag("NewVoiceManager").debug("Audio File Path is " + audioFilePath);
                callback.onReceiveValue(audioFilePath);
            }
        }
    }

    /**
     * Fills in default launch extras only when no page URL was supplied. It is called before
     * super.onCreate, so the extras are already on the intent when the inherited setup runs.
     */
    private void injectIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) return;
        if (TextUtils.isEmpty(intent.getStringExtra("common_web_url"))) {
            intent.putExtra("ssid", "voice.example");
            intent.putExtra("darkmode", false);
            intent.putExtra("common_web_url", ApiConstants.getNewVoiceManageUrl());
            intent.putExtra("common_web_title", "");
            intent.putExtra("fullscreen", true);
            intent.putExtra("common_flag", false);

            intent.putExtra("CLEAR_COOKIE_FIRST_TIME", true);
            intent.putExtra("COMM_FORCE_GET_TOKEN", true);
        }
    }

    /**
     * Reads chunks until stopped, writing each to the file and feeding a copy to the VAD. End of
     * speech is the first speech-to-silence change between two consecutive chunks, because
     * formerHasSpeak is overwritten with the current chunk's verdict each pass. Returns true on
     * that change or when stopRecord set stopRequested.
     */
    private boolean recordUntilVadEnd() {
        boolean result = false;
        int bufferSize = AudioRecord.getMinBufferSize(
                sampleRate,
                AudioFormat.CHANNEL_IN_DEFAULT,
                audioFormat);
        byte[] audioBuffer = new byte[bufferSize];
        int readNum = 0;
        Logger.tag("NewVoiceManager").debug("recordingToBuffer isStart " + isRecording + " mVadEnded " + vadEnded);
        int totalReadBytes = 0;
        boolean currentIsSpeak;
        boolean formerHasSpeak = false;
        boolean hasSpeak = false;
        while (isRecording && !vadEnded) {
            if (audioRecord == null) {
                Log.e("NewVoiceManager", "recorder == null");
                continue;
            }
            // Logs once every 100 reads to limit log volume.
            if (readNum % 100 == 0) {
                Logger.tag("NewVoiceManager").debug("read before readNum = " + readNum);
            }
            int readBytesCount = audioRecord.read(audioBuffer, 0, bufferSize); // 从麦克风获取当前音频
            if (audioFileStream != null && readBytesCount > 0) {
                try {
                    audioFileStream.write(audioBuffer, 0, readBytesCount);
                } catch (IOException e) {
                    Log.e("NewVoiceManager", "write FileNotFoundException", e);
                }
            }
            readNum += 1;
            // A stop can arrive while read blocks; the chunk is already written to the file but is
            // not fed to the VAD.
            if (!isRecording) {
                Log.e("NewVoiceManager", "!isStart break");
                break;
            }
            if (readBytesCount > 0) {
                totalReadBytes += readBytesCount;
                // Copies the chunk so the VAD gets exactly readBytesCount bytes.
                final byte[] audioFrame = new byte[readBytesCount];
                System.arraycopy(audioBuffer, 0, audioFrame, 0, readBytesCount);
                if (!vadEnded) {
                    currentIsSpeak = vadDetector.feed(audioFrame, readBytesCount);
                    if (!hasSpeak && (vadDetector.isVoiceDetected() || currentIsSpeak)) {
                        hasSpeak = true;
                    }
                    if (!formerHasSpeak && currentIsSpeak) {
                        formerHasSpeak = true;
                    }
                    Logger.tag("NewVoiceManager").debug("formerhasSpeak " + formerHasSpeak + " currentIsSpeak " + currentIsSpeak);
                    // VAD判停
                    if (formerHasSpeak && !currentIsSpeak) {
                        vadEnded = true;
                        Logger.tag("NewVoiceManager").debug("本地VAD判停");
                        result = true;
                    }
                    if (!currentIsSpeak && !vadEnded) {
                        // 16000 samples/s × 2 bytes × 10 s = 320000 bytes. The count covers all
                        // audio read, speech included, so the cap can only end a recording with
                        // result false, on a silent chunk once that total is reached.
                        if (totalReadBytes >= sampleRate * 2 * 10) { // 10s of 16-bit audio without speech
                            vadEnded = true;
                            Logger.tag("NewVoiceManager").debug("Invalid empty audio");
                        }
                    }
                    formerHasSpeak = currentIsSpeak;
                }
            } else {
                Log.e("NewVoiceManager", "audiorecord read error: " + readBytesCount);
            }
        }
        Logger.tag("NewVoiceManager").debug("while finish");
        return result || stopRequested;
    }

    /**
     * Looks up setParameters(String) on AudioRecord by reflection, so a missing method or any
     * invocation error is caught and logged instead of thrown. endSection sits after the try so
     * the trace section is always closed.
     */
    private void setAudioParameters(AudioRecord audioRecord, String arg) {
        Trace.beginSection("nr.setParameters");
        try {
            Class<?>[] parameterTypes = { String.class };
            Method method = AudioRecord.class.getMethod("setParameters", parameterTypes);
            int ret = (Integer) method.invoke(audioRecord, arg);
            Logger.tag("NewVoiceManager").debug("setParameters (" + arg + ") ret:" + ret);
        } catch (Exception e) {
            Log.e("NewVoiceManager", "setParameters " + e.getMessage());
        }
        Trace.endSection();
    }

    /**
     * Full-screen launch; deviceId is added only when it is non-empty.
     */
    public static void startVoiceManagerPage(Context context, String urlToLoad, String hiddenPrompt, String deviceId) {
        Intent intent = new Intent(context, NewVoiceManagerWebActivity.class);
        intent.putExtra("ssid", hiddenPrompt);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", urlToLoad);
        intent.putExtra("common_web_title", "");
        intent.putExtra("fullscreen", true);
        intent.putExtra("common_flag", false);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", true);
        intent.putExtra("COMM_FORCE_GET_TOKEN", true);
        if (!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("deviceId", deviceId);
        }
        context.startActivity(intent);
    }

    /**
     * Not full-screen; the PAGE_TYPE_DIALOG extra makes setTitle hide the title bar.
     */
    public static void startVoiceManagerDialog(Context context, String urlToLoad, String hiddenPrompt) {
        Intent intent = new Intent(context, NewVoiceManagerWebActivity.class);
        intent.putExtra("ssid", hiddenPrompt);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", urlToLoad);
        intent.putExtra("common_web_title", "");
        intent.putExtra("fullscreen", false);
        intent.putExtra("common_flag", false);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", true);
        intent.putExtra("COMM_FORCE_GET_TOKEN", true);
        intent.putExtra("PAGE_TYPE_DIALOG", "PAGE_TYPE_DIALOG");
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the page.
     */
    public static void startVoiceManagerNewTask(Context context, String urlToLoad, String hiddenPrompt) {
        Intent intent = new Intent(context, NewVoiceManagerWebActivity.class);
        intent.putExtra("ssid", hiddenPrompt);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", urlToLoad);
        intent.putExtra("common_web_title", "");
        intent.putExtra("fullscreen", true);
        intent.putExtra("common_flag", false);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", true);
        intent.putExtra("COMM_FORCE_GET_TOKEN", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Parses an intent: scheme URI into an Intent and starts it; a malformed URI is only printed.
     */
    public static void openIntentUri(Context context, String paramString) {
        try {
            context.startActivity(Intent.parseUri(paramString, Intent.URI_INTENT_SCHEME));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * WebViewClient that answers page requests for local recordings or provider content with a
     * stream opened here; any other request returns null and loads normally.
     */
    public class WebResourceProxy extends MiuixWebActivity.MiuixWebViewClient {
        public WebResourceProxy() {
            super();
        }

        private WebResourceResponse buildFileResponse(String filePath, String fileName) {
            try {
                Logger.tag("WebClientProxy").debug("interceptRequest path " + filePath);
                InputStream inputStream;
                if (filePath.startsWith("content://")) {
                    Uri uri = Uri.parse(filePath);
                    if (!smModelProviderUri.getAuthority().equals(uri.getAuthority())) {
                        Log.e("WebClientProxy", "content uri is outside model provider " + filePath);
                        return null;
                    }
                    inputStream = NewVoiceManagerWebActivity.this.getContentResolver().openInputStream(uri);
                } else {
                    File file = new File(filePath);
                    if (!isInsideAudioDir(file)) {
                        Log.e("WebClientProxy", "file is outside audio dir " + filePath);
                        return null;
                    }
                    inputStream = new FileInputStream(file);
                }
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(fileName));
                Logger.tag("WebClientProxy").debug("interceptRequest mimeType " + type);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Access-Control-Allow-Origin", "*");
                headers.put("Access-Control-Allow-Credentials", "true");
                headers.put("Access-Control-Allow-Headers", "content-md5, upload-time, x-xiaomi-meta-content-length");
                return new WebResourceResponse(type, "UTF-8", 200, "OK", headers, inputStream);
            } catch (IOException e) {
                Log.e("WebClientProxy", "FileNotFoundException " + e.getMessage());
            }
            return null;
        }

        /**
         * Canonical paths resolve ".." and symlinks, and the trailing separator stops a sibling
         * such as ".../audio2/x" from matching ".../audio".
         */
        private boolean isInsideAudioDir(File file) throws IOException {
            String base = new File(audioDirPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        // 解析请求，本地文件处理
        public WebResourceResponse resolveProxyRequest(WebResourceRequest request) {
            Uri uri = request.getUrl();
            if (uri == null) {
                Log.e("WebClientProxy", "request url is null");
                return null;
            }
            String host = uri.getHost();
            if ("/nativeProxy/files/".equals(uri.getPath()) && (WebViewUtils.hostMatches(host, "assistant.example")
                    || "preview.voice.example".equals(host))) {
                Map<String, String> headers = request.getRequestHeaders();
                String filePath = headers.get("filepath");
                if (filePath == null) {
                    Log.e("WebClientProxy", "filePath is null");
                    return null;
                }
                // Keeps the last two path segments for the MIME lookup: "/a/audio/rec.pcm" gives
                // "audio/rec.pcm". A path with no slash gives lastIndexOf -1 twice, so the whole
                // string is kept.
                int lastSlashIndex = filePath.lastIndexOf("/");
                int secondSlashIndex = filePath.lastIndexOf("/", lastSlashIndex - 1);
                String relativeFilePath = filePath.substring(secondSlashIndex + 1); // 提取相对文件路径
                return buildFileResponse(filePath, relativeFilePath);

            }
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Logger.tag("WebClientProxy").debug("shouldInterceptRequest");
            // A null response lets the WebView fetch the request itself.
            WebResourceResponse response = resolveProxyRequest(request);
            if (response != null) {
                Logger.tag("WebClientProxy").debug("shouldInterceptRequest interceptRequest success");
                return response;
            }
            return null;
        }
    }

    @Override
    protected boolean isTitleBarHidden() {
        return false;
    }

    @Override
    protected boolean isBackButtonHidden() {
        return false;
    }

    public boolean hasRecordPermission() {
        Logger.tag("NewVoiceManager").debug("checkPermissions");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        Logger.tag("NewVoiceManager").debug("checkPermissions true");
        return true;
    }

    public final String getNetworkType() {
        // Maps NetworkUtils codes to labels: 4 gives "data-4g", -1 gives "none", and any unlisted
        // code gives "unknown".
        int netType = NetworkUtils.getActiveNetworkType(this);
        switch (netType) {
            case 0:
                return "wifi";
            case 2:
                return "data-2g";
            case 3:
                return "data-3g";
            case 4:
                return "data-4g";
            case -1:
                return "none";
            default:
                return "unknown";
        }
    }

    public String getDeviceName() {
        return Build.DEVICE;
    }

    /**
     * True on the first wired headset, wired headphone, Bluetooth A2DP or SCO output device found.
     */
    public boolean isHeadphoneConnected() {
        Logger.tag("NewVoiceManager").debug("isHeadPhonesConnection");
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        boolean isHeadPhoneConnected = false;
        for (AudioDeviceInfo device : devices) {
            int type = device.getType();
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                isHeadPhoneConnected = true;
                break;
            }
        }
        return isHeadPhoneConnected;
    }

    /**
     * Probes the microphone with a throwaway recorder using a 16000-byte buffer. It counts as
     * available only if the recorder was stopped before startRecording and then reached the
     * recording state. The recorder is released in finally even if a call throws.
     */
    public boolean isMicAvailable() {
        Logger.tag("NewVoiceManager").debug("isMicAvailability");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Logger.tag("NewVoiceManager").debug("No recording permission");
            return false;
        }
        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = 16000;
        int channelConfig = AudioFormat.CHANNEL_IN_DEFAULT;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, 16000);
        boolean isAvailable = false;
        try {
            boolean wasStopped = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED;
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            } else {
                isAvailable = wasStopped;
            }
            audioRecord.stop();
        } finally {
            audioRecord.release();
        }
        return isAvailable;
    }

    // JS交互，询问页面是否拦截返回
    public void evaluateBackPress(WebView webView, final ValueCallback<Boolean> callback) {
        if (webView == null) {
            Logger.tag("NewVoiceManager").debug("onBackPressed webView is null");
            callback.onReceiveValue(false);
            return;
        }
        String js = "xiaoai_activity.onBackPress()";
        webView.evaluateJavascript(js, value -> {
            boolean intercept = Boolean.parseBoolean(value);
            callback.onReceiveValue(intercept);
            Logger.tag("NewVoiceManager").debug("onBackPressed intercept is " + intercept);
        });
    }

    @Override
    public void onBackPressed() {
        Logger.tag("NewVoiceManager").debug("onBackPressed");
        // The decision arrives asynchronously through handleBackPressedResult rather than before
        // this method returns.
        evaluateBackPress(mWebView, this::handleBackPressedResult);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        injectIntentExtras();
        super.onCreate(bundle);
    }

    @Override
    protected MicoBridge createBridge() {
        return new VoicePrintBridge(mWebView, this, mTitleBar);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        // Read on every title change, so a dialog launch keeps the title bar hidden.
        if ("PAGE_TYPE_DIALOG".equals(getIntent().getStringExtra("PAGE_TYPE_DIALOG"))) {
            mTitleBar.setVisibility(View.GONE);
        }
    }

    // JS交互，录音开始
    public void startRecord(ValueCallback<String> callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Logger.tag("NewVoiceManager").debug("No recording permission");
            callback.onReceiveValue("No recording permission");
            return;
        }
        // Checking and setting isRecording under the lock stops two callers from both starting a
        // recording thread.
        synchronized (this) {
            if (isRecording) {
                Logger.tag("NewVoiceManager").debug("The recording has begun ");
                callback.onReceiveValue("The recording has begun");
                return;
            }
            isRecording = true;
        }
        AtomicBoolean result = new AtomicBoolean(false);
        new Thread(() -> startRecordAndSave(result, callback)).start();
        Logger.tag("NewVoiceManager").debug("startRecord mAudioFilePath: " + audioFilePath);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        // Installs the proxy so page requests for local files are served from here.
        return new WebResourceProxy();
    }

    // JS交互，停止录音并保存录音
    public void stopRecord(){
        Logger.tag("NewVoiceManager").debug("stopRecord isStart " + isRecording + " mVadEnded " + vadEnded);
        if (isRecording && !vadEnded) {
            stopRequested = true;
            vadEnded = true;
        }
    }
}
