/*
 * Packages diagnostic logs and feedback details into one signed upload and reports the server's
 * reply through Callback. upload() can first zip matching files from the log directory. uploadLogs
 * then gathers email, image list, message, router log key, app version, device info and router
 * info into a JSON object, encodes it as extra_data, signs the query fields with md5 and signKey,
 * and posts them through ThirdPartyService.uploadLog. buildRouterInfo chooses which device the
 * report describes, while describeMico and maskString shorten identifiers in the trace log. The
 * static randomBytes, md5 and signKey are shared with ImageUploader.
 */
package app.upload;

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
import com.xiaomi.mico.common.util.EncodeUtils;
import com.xiaomi.mico.common.util.LayoutIds;
import com.xiaomi.mico.common.util.StreamUtils;
import com.xiaomi.mico.music.player.PlayerManager;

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

import logging.ErrorLog;
import reactive.Action;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class LogUploader {
    /**
     * Appended last, with no separator, to every string signed in this class and in ImageUploader.
     */
    public static String signKey = "<SIGN_KEY>";
    private final Context context;
    String email;
    String message;
    String routerLogKey;
    List imageList;
    /**
     * The constructor overwrites this initializer with Builder.zipLogs, which is false unless
     * setZipLogs(true) is called.
     */
    boolean zipLogs = true;
    /**
     * When true, router info describes the device being bound through BindDeviceInfo rather than a
     * Mico from the account.
     */
    boolean initFeedback = false;

    Admin.Mico selectedMico;
    private final Callback callback;
    /**
     * Set by zipLogFiles on an IOException and passed to onFailure by upload().
     */
    private IOException zipException;

    public interface Callback {
        void onSuccess(String message2);

        void onFailure(Throwable e);
    }

    /**
     * The result may be empty. The init-feedback path gives blank ids plus the bound hardware
     * name, or nothing at all without hardware. Otherwise the chosen Mico's four fields appear
     * only when it is valid, and a JSONException returns whatever had been put so far.
     */
    private JSONObject buildRouterInfo() {
        JSONObject routerInfo = new JSONObject();
        try {
            Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
            // A selected Mico is used only if it is non-null and valid; otherwise the account's
            // current Mico is used.
            Admin.Mico mico = this.selectedMico != null && this.selectedMico.isValid() ? this.selectedMico : currentMico;
            if (this.initFeedback && BindDeviceInfo.getInstance() != null) {
                IHardware hw = BindDeviceInfo.getInstance().getHardware();
                if (hw != null) {
                    AppLogger.instance.log("LogUploader buildRouterInfo from BindDeviceInfo, hardware=" + hw.getName()
                            + ", deviceId=" + maskString(BindDeviceInfo.getInstance().getDeviceId())
                            + ", name=" + BindDeviceInfo.getInstance().getName()
                            + ", selectedMico=" + describeMico(this.selectedMico)
                            + ", currentMico=" + describeMico(currentMico));
                    // Device id, serial number and ROM are sent as empty strings, so hardware is
                    // the only field that identifies the device.
                    routerInfo.put("deviceId", "");
                    routerInfo.put("serialNumber", "");
                    routerInfo.put("rom", "");
                    routerInfo.put("hardware", hw.getName());
                    return routerInfo;
                }
                // BindDeviceInfo exists but reports no hardware, so the object stays empty.
                return routerInfo;
            } else if (this.initFeedback) {
                AppLogger.instance.log("LogUploader buildRouterInfo skip init feedback without BindDeviceInfo, selectedMico="
                        + describeMico(this.selectedMico) + ", currentMico=" + describeMico(currentMico));
                return routerInfo;
            }

            if (mico.isValid()) {
                AppLogger.instance.log("LogUploader buildRouterInfo from feedback device, mico=" + describeMico(mico)
                        + ", selectedMico=" + describeMico(this.selectedMico)
                        + ", currentMico=" + describeMico(currentMico)
                        + ", isInitFeedback=" + this.initFeedback);
                routerInfo.put("deviceId", mico.deviceID);
                routerInfo.put("serialNumber", mico.serialNumber);
                routerInfo.put("rom", mico.getRomVersion());
                routerInfo.put("hardware", mico.hardware);
            } else {
                AppLogger.instance.log("LogUploader buildRouterInfo skip invalid mico, selectedMico=" + describeMico(this.selectedMico)
                        + ", currentMico=" + describeMico(currentMico)
                        + ", isInitFeedback=" + this.initFeedback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return routerInfo;
    }

    /**
     * Each byte comes from nextInt(256) narrowed to byte, so 200 becomes -56 and all 256 values
     * are equally likely; a length of 0 gives an empty array.
     */
    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        SecureRandom rng = new SecureRandom();
        for (int j = 0; j < length; j++) {
            bytes[j] = (byte) rng.nextInt(256);
        }
        return bytes;
    }

    // Keeps only the first and last three characters for logging
    private static String maskString(String value) {
        // Examples: null or "" give "", "ABC123" gives "***", "ABCDEFGH" gives "ABC***FGH".
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (value.length() <= 6) {
            return "***";
        }
        return value.substring(0, 3) + "***" + value.substring(value.length() - 3);
    }

    /**
     * Returns the 16-byte digest, or null when the MD5 algorithm is unavailable.
     */
    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String describeMico(Admin.Mico mico) {
        if (mico == null) {
            return "null";
        }
        // Device id and serial number are masked; hardware and name are logged as they are.
        return "deviceId=" + maskString(mico.deviceID)
                + ", hardware=" + mico.hardware
                + ", sn=" + maskString(mico.serialNumber)
                + ", name=" + mico.name;
    }

    private void uploadLogs(String zipLogPath) {

        String _n = EncodeUtils.encodeBytes(randomBytes(20), 16);
        String _t = String.valueOf(System.currentTimeMillis() / 1000);
        String payload;
        // Without zipping, payload is null and is also left out of the signature below, and the
        // zip path is never read.
        if (this.zipLogs) {
            payload=EncodeUtils.encodeFile(zipLogPath, 25);
        } else {
            payload=null;
        }

        String id = LayoutIds.encodeId(LoginManager.getInstance().getPassportInfo().getUserId());
        JSONObject extraDataJson = new JSONObject();

        String extraDataStr = null;
        try {
            if (!TextUtils.isEmpty(this.email)) {
                extraDataJson.put("email", this.email);
            }

            // Null or empty values are left out rather than sent as empty fields; imageList
            // becomes a JSON array of its elements.
            if (this.imageList != null && this.imageList.size() > 0) {
                extraDataJson.put("imageList", new JSONArray(this.imageList));
            }

            if (!TextUtils.isEmpty(this.message)) {
                extraDataJson.put("msg", this.message);
            }

            if (!TextUtils.isEmpty(this.routerLogKey)) {
                extraDataJson.put("routerLogKey", this.routerLogKey);
            }
            if (this.zipLogs) {
                extraDataJson.put("suffix", "zip");
            }
            extraDataJson.put("version", PlayerManager.getVersion(this.context));
            DeviceInfo deviceInfo = DeviceInfo.create(this.context);

            // DeviceInfo is serialized by Gson and parsed again so it nests as an object rather
            // than as a quoted string.
            extraDataJson.put("deviceInfo", new JSONObject(new Gson().toJson(deviceInfo)));
            extraDataJson.put("routerInfo", buildRouterInfo());
             extraDataStr = extraDataJson.toString();
            // The JSON text is passed as UTF-8 bytes through EncodeUtils.encodeBytes with 16, and
            // this encoded form is what gets sent and signed.
            extraDataStr =EncodeUtils.encodeBytes(extraDataStr.getBytes(StandardCharsets.UTF_8),16);
        } catch (JSONException e) {
            // After a JSONException, extraDataStr stays null, and StringBuilder.append then adds
            // the text "null" to the signed string.
            e.printStackTrace();
        }
        ErrorLog.tag("LogUploader").printer().printf("uploadLogs, extraDataStr: %s", extraDataStr);


        // Request signature: MD5 of the query string followed by the sign key
        StringBuilder stringBuilder = new StringBuilder();
        // Keys go in alphabetical order, _n, _t, extra_data, id, payload, matching the fields
        // sent; the payload pair appears only when zipping, to match the null payload sent
        // otherwise.
        stringBuilder.append("_n=");
        stringBuilder.append(_n);
        stringBuilder.append("&_t=");
        stringBuilder.append(_t);
        stringBuilder.append("&extra_data=");
        stringBuilder.append(extraDataStr);
        stringBuilder.append("&id=");
        stringBuilder.append(id);
        if (this.zipLogs) {
            stringBuilder.append("&payload=");
            stringBuilder.append(payload);
        }
        stringBuilder.append(signKey);
        byte[] signDigest = md5(stringBuilder.toString().getBytes(StandardCharsets.UTF_8));

        String sign =EncodeUtils.encodeBytes(signDigest,16);


            // Runs on Schedulers.io(); the server's msg goes to onSuccess and any Throwable goes
            // to onFailure, and both are skipped when no callback is set.
            ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null).uploadLog(ApiConstants.getLogReportUrl(),payload,_n,_t,extraDataStr,id,sign).e0(Schedulers.io()).c0(new Action<ThirdPartyResponse.UploadLog>() {
                @Override
                public void call(ThirdPartyResponse.UploadLog uploadLog) {
                    if (callback != null) {
                        callback.onSuccess(uploadLog.msg);
                    }
                }
            }, new Action<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    if (callback != null) {
                        callback.onFailure(throwable);
                    }
                }
            });

    }

    /**
     * Returns true once the archive is written, or false with the IOException logged and kept in
     * zipException; any other Throwable closes both streams and propagates.
     */
    private boolean zipLogFiles(String logDir, String zipLogPath) {
        IOException e;
        ZipOutputStream zipOutputStream = null;
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(zipLogPath, false);
            zipOutputStream = new ZipOutputStream(fo);
            StreamUtils.zipDirectory(zipOutputStream, new File(logDir), null, new FileFilter() {
                public boolean accept(File file) {
                    // Takes regular files whose names contain log, mico or config; the archive
                    // itself, upload.zip, matches none of them, so it is never packed into itself.
                    return file.isFile() && (file.getName().contains("log") || file.getName().contains("mico") || file.getName().contains("config"));
                }
            });
            // The zip stream is closed before fo so that its closing records are written before
            // the file is closed.
            StreamUtils.closeQuietly(zipOutputStream);
            StreamUtils.closeQuietly(fo);
            return true;
        } catch (IOException e2) {
            e = e2;
        } catch (Throwable th) {
            StreamUtils.closeQuietly(zipOutputStream);
            StreamUtils.closeQuietly(fo);
            throw th;
        }
        ErrorLog.log(e);
        this.zipException = e;
        boolean z = false;
        StreamUtils.closeQuietly(zipOutputStream);
        StreamUtils.closeQuietly(fo);
        return z;
    }

    public void upload() {
        String logDir = AppChannelProvider.getLogDir();
        // The archive is written into the same log directory it packs, e.g. logDir +
        // "/upload.zip".
        String zipLogPath = logDir + File.separator + "upload.zip";
        // When zipLogs is false, zipLogFiles is never called and the upload goes ahead without a
        // payload.
        if (!this.zipLogs || zipLogFiles(logDir, zipLogPath)) {
            uploadLogs(zipLogPath);
        } else if (this.callback != null) {
            this.callback.onFailure(this.zipException);
        }
    }

    /**
     * Copies every builder setting; settings never set stay null or false, and initFeedback and
     * selectedMico matter only to buildRouterInfo.
     */
    private LogUploader(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.zipLogs = builder.zipLogs;
        this.message = builder.message;
        this.email = builder.email;
        this.routerLogKey = builder.routerLogKey;
        this.imageList = builder.imageList;
        this.initFeedback = builder.initFeedback;
        this.selectedMico = builder.selectedMico;
    }

    /**
     * Setters return this so calls can chain before build(); context is used for the app version
     * and DeviceInfo.
     */
    public static class Builder {
        private final Context context;
        private String routerLogKey;
        private String email;
        private String message;
         private List imageList;
        private Callback callback;
        private boolean zipLogs;
        private boolean initFeedback;

        private Admin.Mico selectedMico;

        public Builder(Context context2) {
            this.context = context2;
        }

        public LogUploader build() {
            return new LogUploader(this);
        }

        public Builder setRouterLogKey(String routerLogKey2) {
            this.routerLogKey = routerLogKey2;
            return this;
        }

        public Builder setEmail(String email2) {
            this.email = email2;
            return this;
        }


        public Builder setImageList(List imageList2) {
            this.imageList = imageList2;
            return this;
        }

        public Builder setCallback(Callback callback2) {
            this.callback = callback2;
            return this;
        }

        public Builder setMessage(String message2) {
            this.message = message2;
            return this;
        }

        public Builder setSelectedMico(Admin.Mico selectedMico) {
            this.selectedMico = selectedMico;
            return this;
        }

        public Builder setInitFeedback(boolean initFeedback) {
            this.initFeedback = initFeedback;
            return this;
        }

        public Builder setZipLogs(boolean zipLogs2) {
            this.zipLogs = zipLogs2;
            return this;
        }
    }
}
