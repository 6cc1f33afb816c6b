/*
 * Collects a user feedback report, assembles it into one JSON object with app, OS and device
 * details, and posts it through a third-party API service. Callers fill a Builder, call build(),
 * then upload(). The private constructor copies each builder field, so later setter calls on the
 * builder do not reach a built uploader. upload() reads those fields through small helpers that
 * turn the device list, pictures and ROM logs into strings, and the optional Callback2 hears how
 * the network request ended.
 */
package app.diagnostics;

import app.diagnostics.LogChannels;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.common.util.GsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.schedulers.Schedulers;

public class FeedbackUploader {

    /**
     * Receives the outcome of upload(); neither method is called when building the report throws,
     * because those exceptions are only printed.
     */
    public interface Callback2 {
        void onSuccess();

        void onFailure(Throwable t);
    }

    private Context context;
    private Admin.Mico mico;
    private ThirdPartyResponse.WideTag wideTag;
    private ThirdPartyResponse.Tag tag;
    private String content;
    private String contactInfo;
    /**
     * Picture entries, serialized as a JSON array by buildImages; stays null when setImages is
     * never called.
     */
    private List pictures;
    private List romLogs;
    /**
     * Zero, the default, means unset and leaves occurrenceTimestamp out of the report.
     */
    private long occurrenceTime;
    private Callback2 callback;
    private String appName;
    /**
     * Expected to hold Admin.Mico elements; the raw list is cast only in the loops of buildModel
     * and buildCustomInfo, so other element types fail there.
     */
    private List devices;

    public static class Builder {
        private Context context;
        private Admin.Mico mico;
        private ThirdPartyResponse.WideTag wideTag;
        private ThirdPartyResponse.Tag tag;
        private String content;
        private String contactInfo;
        private List pictures;
        private long occurrenceTime;
        private List romLogs;
        private Callback2 callback;
        private String appName;
        private List devices;

        public Builder(Context context) {
            this.context = context;
        }

        public FeedbackUploader build() {
            return new FeedbackUploader(this);
        }

        public Builder setMico(Admin.Mico mico) {
            this.mico = mico;
            return this;
        }

        public Builder setDevices(List devices) {
            // A null list becomes empty, so the device loops then produce empty strings.
            this.devices = devices != null ? devices : new ArrayList();
            return this;
        }

        public Builder setWideTag(ThirdPartyResponse.WideTag wideTag) {
            this.wideTag = wideTag;
            return this;
        }

        public Builder setTag(ThirdPartyResponse.Tag tag) {
            this.tag = tag;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContactInfo(String info) {
            this.contactInfo = info;
            return this;
        }

        public Builder setImages(List images) {
            pictures = images != null ? images : new ArrayList();
            return this;
        }

        public Builder setRomLogs(List logs) {
            this.romLogs = logs != null ? logs : new ArrayList();
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder setAppName(String an) {
            // Null becomes "", which also makes withLog false in buildMeta.
            this.appName = an != null ? an : "";
            return this;
        }

        public Builder setOccurrenceTime(long time) {
            this.occurrenceTime = time;
            return this;
        }
    }

    /**
     * Joins the serial number, ROM version and hardware of each device into three comma-separated
     * lists and wraps them in a JSON-shaped string. For two devices with serials "A" and "B" and
     * hardware "h1" and "h2", the result is {"sn":"A,B","version":"…","hardware":"h1,h2"}.
     */
    private String buildCustomInfo() {
        StringBuilder sns = new StringBuilder();
        StringBuilder roms = new StringBuilder();
        StringBuilder hars = new StringBuilder();
        for (Admin.Mico m : (List<Admin.Mico>) devices) {
            sns.append(m.serialNumber).append(",");
            roms.append(m.getRomVersion()).append(",");
            hars.append(m.hardware).append(",");
        }

        // Drops the trailing comma left by the loop; with no devices the builder is empty, nothing
        // is removed and the value is "".
        if (sns.length() > 1) {
            sns.deleteCharAt(sns.length() - 1);
        }

        if (roms.length() > 1) {
            roms.deleteCharAt(roms.length() - 1);
        }

        if (hars.length() > 1) {
            hars.deleteCharAt(hars.length() - 1);
        }

        return "{\"sn\":\"" + sns + "\",\"version\":\"" + roms + "\",\"hardware\":\"" + hars + "\"}";
    }

    /**
     * Same join as the hardware part of buildCustomInfo, sent as the report's model field.
     */
    private String buildModel() {
        StringBuilder sb = new StringBuilder();
        for (Admin.Mico m : (List<Admin.Mico>) devices) {
            sb.append(m.hardware).append(",");
        }

        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    private String buildImages() {
        // The array is returned as text, so "images" holds a string rather than a nested JSON
        // array.
        JSONArray array = new JSONArray(pictures);
        return array.toString();
    }

    private String buildLogFile() {
        JSONArray array = new JSONArray(romLogs);
        // For appName "x" and logs ["a"] this gives {"app":"x","romLogs":["a"]}.
        return "{\"app\":\"" + appName + "\",\"romLogs\":" + array.toString() + "}";
    }

    private String buildMeta() throws JSONException {
        // withPic needs at least one picture; withLog depends only on appName being non-empty, not
        // on the contents of romLogs.
        boolean withPic = pictures != null && pictures.size() > 0;
        boolean withLog = appName != null && appName.length() > 0;
        JSONObject meta = new JSONObject();
        meta.put("withPic", withPic);
        meta.put("withLog", withLog);
        return meta.toString();
    }

    private String currentTimestamp() {
        // Uses the default time zone and locale, with hours, minutes and seconds packed together
        // after the date. A new formatter on each call keeps SimpleDateFormat, which is not
        // thread-safe, from being shared.
        SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
        Date date = new Date(System.currentTimeMillis());
        return dfs.format(date);
    }

    /**
     * Returns without waiting, since the request is subscribed on the RxJava io scheduler. If a
     * JSONException or NameNotFoundException occurs, it is printed and nothing is sent.
     */
    public void upload() {
        JSONObject info = new JSONObject();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = context.getApplicationInfo();
            String packageName = context.getPackageName();
            // Supplies this app's version name and code.
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

            info.put("uuid", LoginManager.getInstance().getPassportInfo().getUserId());
            info.put("problemClass", 2);
            info.put("problemType", 234);
            // A missing tag, wideTag or mico is sent as an empty string rather than being left
            // out.
            info.put("forumTitle", tag != null ? tag.tagContent : "");
            info.put("imeiSha2", mico != null ? mico.serialNumber : "");
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("miVersion", mico != null ? mico.getRomVersion() : "");
            info.put("model", buildModel());
            info.put("content", content);
            info.put("images", buildImages());
            info.put("language", ApiConstants.localeIdentifierUppercase());
            info.put("region", ApiConstants.getAreaCode());
            info.put("appName", pm.getApplicationLabel(appInfo));
            info.put("packageName", packageName);
            info.put("appVersionName", packageInfo.versionName);
            info.put("appVersionCode", packageInfo.versionCode);
            info.put("platform", 1);
            info.put("contactInfo", contactInfo);
            info.put("wideTagId", wideTag != null ? wideTag.wideTagId : "");
            info.put("tagId", tag != null ? tag.tagId : "");
            info.put("timestamp", currentTimestamp());
            // meta, customInfo and logFile are JSON text stored as string values, so a receiver
            // has to parse them a second time.
            info.put("meta", buildMeta());
            info.put("customInfo", buildCustomInfo());
            info.put("logFile", buildLogFile());
            // Sent as a decimal string, and only when positive.
            if (occurrenceTime > 0) {
                info.put("occurrenceTimestamp", String.valueOf(occurrenceTime));
            }

            // Logs the whole report, including the contact info and the user id.
            LogChannels.feedbackLogger.log("MiUILogUploader " + GsonUtil.toJson2(info));

            // The device id from mico, or "" without one, is passed beside the serialized report.
            // No observeOn is applied, so the callbacks run on whichever thread delivers the
            // response, not the caller's.
            ApiManager.getThirdPartyInstance()
                    .getService(ThirdPartyService.class, null)
                    .feedbackToMiUI(ApiConstants.getMiUIFeedbackUrl(), mico != null ? mico.deviceID : "", info.toString())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        // The response body is ignored; any delivered response counts as success.
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }, throwable -> {
                        if (callback != null) {
                            callback.onFailure(throwable);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Field-by-field copy; the lists are shared with the builder, not duplicated.
     */
    private FeedbackUploader(Builder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.mico = builder.mico;
        this.wideTag = builder.wideTag;
        this.tag = builder.tag;
        this.content = builder.content;
        this.contactInfo = builder.contactInfo;
        this.appName = builder.appName;
        this.devices = builder.devices;
        this.romLogs = builder.romLogs;
        this.pictures = builder.pictures;
        this.occurrenceTime = builder.occurrenceTime;
    }
}
