/*
 * Packages the application's log files and feedback details into one signed request and reports
 * the outcome through LogUploadCallback. upload() optionally zips the log directory into
 * upload.zip inside it, then uploadLog2() builds a JSON object of user-supplied fields, app
 * version, device details and connected-device details from buildRouterInfo(). That JSON is
 * Base64-encoded, signed together with a nonce, timestamp, hashed user id and the zip payload, and
 * sent on an RxJava io scheduler. ImageUploader reuses randomBytes, md5 and signingSecret to sign
 * its own request the same way.
 */
package app.diagnostics;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BindDeviceInfo;
import com.xiaomi.mico.common.application.AppChannelProvider;
import com.xiaomi.mico.common.crash.DeviceInfo;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.Base64Util;
import com.xiaomi.mico.common.util.FileUtil;
import com.xiaomi.mico.common.util.HashUtils;
import rx.functions.Action1;
import logging.Logger;
import logging.Logs;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class LogUploader {
    private final Context context;

    private final LogUploadCallback callback;

    /**
     * Set by zipLogs on failure and passed to onFailure by upload().
     */
    private IOException uploadError;

    String email;

    String message;

    List imageList;

    /**
     * The constructor always overwrites this default with the builder's value, which is false
     * unless setZipEnabled(true) was called.
     */
    boolean zipEnabled = true;

    /**
     * Chooses the source buildRouterInfo reads: the device being bound when true, the current
     * device when false.
     */
    boolean initFeedback = false;

    String routerLogKey;

    /**
     * Appended to the end of the signed text in both uploaders; it is not sent as a field of its
     * own.
     */
    public static String signingSecret = "YOUR_SIGNING_SECRET";

    /**
     * Returns deviceId, serialNumber, rom and hardware, or an empty object. With initFeedback and
     * a bound hardware only hardware is filled and the other three are empty strings; with
     * initFeedback, a BindDeviceInfo and no hardware it returns empty without logging; without
     * initFeedback a valid current device fills all four, and the remaining cases log why they
     * skipped.
     */
    private JSONObject buildRouterInfo() {
        JSONObject routerInfo = new JSONObject();
        try {
            Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
            if (initFeedback && BindDeviceInfo.getInstance() != null) {
                IHardware hardware = BindDeviceInfo.getInstance().getHardware();
                if (hardware != null) {
                    // Identifiers in log lines pass through maskSecret, while names are logged as
                    // they are.
                    LogChannels.feedbackLogger.log("LogUploader buildRouterInfo from BindDeviceInfo, hardware="
                            + hardware.getName() + ", deviceId=" + maskSecret(BindDeviceInfo.getInstance().getDeviceId())
                            + ", name=" + BindDeviceInfo.getInstance().getName2()
                            + ", currentMico=" + describeMico(currentMico));
                    routerInfo.put("deviceId", "");
                    routerInfo.put("serialNumber", "");
                    routerInfo.put("rom", "");
                    routerInfo.put("hardware", hardware.getName());
                    return routerInfo;
                }
            } else if (!initFeedback && currentMico.isValid()) {
                LogChannels.feedbackLogger.log("LogUploader buildRouterInfo from currentMico, currentMico="
                        + describeMico(currentMico) + ", isInitFeedback=" + initFeedback);
                routerInfo.put("deviceId", currentMico.deviceID);
                routerInfo.put("serialNumber", currentMico.serialNumber);
                routerInfo.put("rom", currentMico.getRomVersion());
                routerInfo.put("hardware", currentMico.hardware);
            } else if (initFeedback) {
                LogChannels.feedbackLogger.log("LogUploader buildRouterInfo skip init feedback without BindDeviceInfo, currentMico="
                        + describeMico(currentMico));
            } else {
                LogChannels.feedbackLogger.log("LogUploader buildRouterInfo skip invalid currentMico, currentMico="
                        + describeMico(currentMico) + ", isInitFeedback=" + initFeedback);
            }
        } catch (JSONException e) {
            // A JSON failure keeps whatever keys were already added.
            e.printStackTrace();
        }
        return routerInfo;
    }

    /**
     * Uses a new SecureRandom per call; both uploaders pass 20 to make the nonce.
     */
    public static byte[] randomBytes(int length) {
        byte[] arr = new byte[length];
        new SecureRandom().nextBytes(arr);
        return arr;
    }

    /**
     * Example: ABCDEFGH becomes ABC***FGH, a value of six or fewer characters becomes *** in full,
     * and null or empty becomes an empty string.
     */
    private static String maskSecret(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (value.length() <= 6) {
            return "***";
        }
        return value.substring(0, 3) + "***" + value.substring(value.length() - 3);
    }

    /**
     * Returns the 16-byte MD5 digest, or null if the algorithm cannot be obtained.
     */
    public static byte[] md5(byte[] data) {
        byte[] hash = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            hash = md5.digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return hash;
    }

    /**
     * Builds a one-line device description for logs, masking deviceId and serial number.
     */
    private static String describeMico(Admin.Mico mico) {
        if (mico == null) {
            return "null";
        }

        return "deviceId=" + maskSecret(mico.deviceID)
                + ", hardware=" + mico.hardware
                + ", sn=" + maskSecret(mico.serialNumber)
                + ", name=" + mico.name;
    }

    /**
     * fileDir is the zip path; with zipping off, payload stays null, is left out of the signed
     * text, and is still passed to uploadLog.
     */
    private void uploadLog2(String fileDir) {
        String nonce  = Base64Util.encode(randomBytes(20), 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String payload = null;
        if (zipEnabled) {
            payload = Base64Util.encodeFile(fileDir, 25);
        }

        String userId = HashUtils.md5(LoginManager.getInstance().getPassportInfo().getUserId());
        JSONObject extraData = new JSONObject();
        String extraDataStr = null;
        try {
            if (!TextUtils.isEmpty(email)) {
                extraData.put("email", email);
            }

            // Only a non-empty list is added, as a JSON array of its elements.
            if (imageList != null && imageList.size() > 0) {
                JSONArray jsonArray = new JSONArray(imageList);
                extraData.put("imageList", jsonArray);
            }

            if (!TextUtils.isEmpty(message)) {
                extraData.put("msg", message);
            }
            if (!TextUtils.isEmpty(routerLogKey)) {
                extraData.put("routerLogKey", routerLogKey);
            }

            // Added only when zipping is on, marking the payload as a zip.
            if (zipEnabled) {
                extraData.put("suffix", "zip");
            }

            extraData.put("version", AppVersionUtil.getVersionName(context));
            DeviceInfo deviceInfo = DeviceInfo.create(context);
            // Serialized with Gson and parsed back so it nests as a JSON object rather than as a
            // quoted string.
            extraData.put("deviceInfo", new JSONObject(new Gson().toJson(deviceInfo)));
            extraData.put("routerInfo", buildRouterInfo());

            extraDataStr = extraData.toString();
            // The Base64 form of the UTF-8 JSON, not the JSON text, is what gets signed, logged
            // and sent.
            extraDataStr = Base64Util.encode(extraDataStr.getBytes(StandardCharsets.UTF_8), 16);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger logger = Logs.tag("LogUploader").build();
        logger.logFormat("uploadLogs, extraDataStr: %s", extraDataStr);

        // Keys appear in order _n, _t, extra_data, id, payload, and signingSecret follows the last
        // value with no separator, so any change to order, separators or encoding changes the
        // signature.
        StringBuilder builder = new StringBuilder();
        builder.append("_n=").append(nonce).append("&_t=").append(timestamp);
        builder.append("&extra_data=").append(extraDataStr);
        builder.append("&id=").append(userId);
        if (zipEnabled) {
            builder.append("&payload=").append(payload);
        }

        builder.append(signingSecret);

        // The signature is the MD5 of that text's UTF-8 bytes, encoded with Base64Util.
        String signature = Base64Util.encode(md5(builder.toString().getBytes(StandardCharsets.UTF_8)), 16);

        // subscribeOn puts the request on an io thread and nothing moves results back, so the
        // callbacks may run off the caller's thread.
        ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null)
                .uploadLog(ApiConstants.getLogReportUrl(), payload, nonce, timestamp, extraDataStr,
                        userId, signature)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1() {
                    public void onResponse(ThirdPartyResponse.UploadLog response) {
                        if (callback != null) {
                            // Only the response's msg reaches the caller.
                            callback.onSuccess(response.msg);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onResponse((ThirdPartyResponse.UploadLog) o);
                    }
                }, new Action1() {
                    public void onError(Throwable throwable) {
                        if (callback != null) {
                            callback.onFailure(throwable);
                        }
                    }

                    @Override
                    public void call(Object o) {
                        onError((Throwable) o);
                    }
                });
    }

    private boolean zipLogs(String fileDir, String zipFileDir) {
        FileOutputStream fileOutputStream = null;
        ZipOutputStream zipOutputStream = null;
        try {
            File sourceFileDir = new File(fileDir);
            // append is false, so an existing upload.zip is overwritten.
            fileOutputStream = new FileOutputStream(zipFileDir, false);
            zipOutputStream = new ZipOutputStream(fileOutputStream);
            FileUtil.zipFile(zipOutputStream, sourceFileDir, null, new FileFilter() {
                @Override
                public boolean accept(File file) {
                    // Picks regular files whose names contain one of the three listed substrings
                    // anywhere; upload.zip matches none, so the archive being written into the
                    // same directory is not packed into itself.
                    return file.isFile() && (file.getName().contains("log") || file.getName().contains("mico") || file.getName().contains("config"));
                }
            });
        } catch (IOException e) {
            Logs.logException(e);
            uploadError = e;
            return false;
        } finally {
            FileUtil.flushAndClose(zipOutputStream);
            FileUtil.flushAndClose(fileOutputStream);
        }
        return true;
    }

    /**
     * Example: a log dir of /a/logs gives /a/logs/upload.zip. A zip failure ends the call with
     * onFailure and sends nothing; with zipping off, the request goes out without a payload.
     */
    public void upload() {
        String dir = AppChannelProvider.getLogDir();
        String fileDir = dir + File.separator + "upload.zip";
        if (zipEnabled && !zipLogs(dir, fileDir)) {
            if (callback != null) {
                callback.onFailure(uploadError);
            }
            return;
        }

        uploadLog2(fileDir);
    }

    /**
     * Every setter is optional: unset strings and list stay null and are left out of the extra
     * data, and unset flags are false.
     */
    public static class LogUploadBuilder {
        private final Context context;
        private LogUploadCallback callback;
        private String routerLogKey;
        private String email;
        private String message;
        private List imageList;
        private boolean zipEnabled;
        private boolean initFeedback;

        public LogUploadBuilder(Context context) {
            this.context = context;
        }

        public LogUploadBuilder setRouterLogKey(String routerLogKey){
            this.routerLogKey = routerLogKey;
            return this;
        }

        public LogUploadBuilder setEmail(String email){
            this.email = email;
            return this;
        }

        public LogUploadBuilder setImageList(List imageList){
            this.imageList = imageList;
            return this;
        }

        public LogUploadBuilder setCallback(LogUploadCallback callback){
            this.callback = callback;
            return this;
        }

        public LogUploadBuilder setMessage(String message){
            this.message = message;
            return this;
        }

        public LogUploadBuilder setInitFeedback(boolean initFeedback){
            this.initFeedback = initFeedback;
            return this;
        }

        public LogUploadBuilder setZipEnabled(boolean zipEnabled){
            this.zipEnabled = zipEnabled;
            return this;
        }

        public LogUploader build(){
            return new LogUploader(this);
        }
    }

    /**
     * Copies each builder value once, so later builder changes do not affect this uploader, though
     * the image list object itself is shared.
     */
    private LogUploader(LogUploadBuilder builder){
        this.context = builder.context;
        this.callback = builder.callback;
        this.zipEnabled = builder.zipEnabled;
        this.message = builder.message;
        this.email = builder.email;
        this.routerLogKey = builder.routerLogKey;
        this.imageList = builder.imageList;
        this.initFeedback = builder.initFeedback;
    }

    /**
     * onSuccess receives the server's msg; onFailure receives either the zip IOException or the
     * request's throwable.
     */
    public interface LogUploadCallback{
        void onSuccess(String msg);
        void onFailure(Throwable error);
    }
}
