/*
 * Runs a feedback submission as one RxJava chain: it uploads the attachments, then the target
 * device's ROM log, the app log and ROM logs of related devices, and finally an optional feedback
 * post that bundles every collected id. The steps hand results to each other through static fields
 * (logFiles, targetRomLogKey, uploadedLogId, romLogKeys, logDevices, uploadSuccess), so a step
 * must run after the steps that fill the fields it reads, and each call to onUpload or
 * onUploadFromInit overwrites them. Per-device ROM logs go through uploadRomLog, whose listeners
 * resolve to a key or null. The caller's callback receives uploadSuccess, and only the app-log
 * upload sets that flag.
 */
package feedback;

import logging.Logger;
import logging.Logger3;

import android.content.Context;
import android.util.Log;

import app.diagnostics.FeedbackUploader;
import app.diagnostics.ImageUploader;
import app.diagnostics.LogChannels;
import app.diagnostics.LogUploader;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.feedback.UploadLogCallback;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.api.service.ThirdPartyService;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.BleSetupManager;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.RxClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Func1;

/**
 * Abstract with only static members, so it cannot be instantiated directly and all of its state is
 * class-wide.
 */
public abstract class FeedbackUtils {

    /**
     * Tag selection for the current submission. filterWideTags narrows its currentWideTags, and
     * feedbackToMiUi reads its selected wide tag and tag. Every onUpload or onUploadFromInit call
     * overwrites it.
     */
    public static FeedbackTagSelector feedbackContext;
    /**
     * ROM log keys sent with the feedback, with logDevices listing the devices sent alongside
     * them. The fallback branch appends to both lists, while the device-log collectors replace
     * both lists.
     */
    private static List<String> romLogKeys = new ArrayList<>();
    /**
     * Holds the list emitted by the attachment step. It becomes null when there are no
     * attachments, because uploadLogFiles then emits null.
     */
    private static List<String> logFiles = new ArrayList<>();
    private static List<Admin.Mico> logDevices = new ArrayList<>();
    /**
     * ROM log key of targetDevice, or null when that step was skipped, the device was offline or
     * retries gave up.
     */
    private static String targetRomLogKey;
    private static Admin.Mico targetDevice;
    /**
     * Id returned by the app-log upload, passed to FeedbackUploader as the app name.
     */
    private static String uploadedLogId;
    /**
     * Set by UploadFileCallback and emitted as the final result of the chain.
     */
    private static boolean uploadSuccess;
    /**
     * Counts non-offline ROM log failures across all devices of one submission. RomLogListener
     * reads it, and resetState sets it back to 0.
     */
    private static int retryCount = 0;


    /**
     * Fetches the tag list, then starts a full onUpload with fixed options: no attachments, ROM
     * log, app log and MIUI post on, not from init, occurrence time 0, and a selector built from
     * the fetched list with ids 1521 and 11820.
     */
    public static void fetchFeedbackTags(Context context, Admin.Mico current, boolean isRTos, UploadLogCallback callback) {
        ThirdPartyService service = ApiManager.getThirdPartyInstance().getService(ThirdPartyService.class, null);
        // retryWhen resubscribes the request after failures as RetryWithDelay(2000, 5) allows, and
        // observeOn moves the response to the main thread before onUpload starts.
        service.getFeedbackTags(ApiConstants.getFeedbackTagsUrl(), "234", ApiConstants.localeIdentifierUppercase())
                .subscribeOn(Schedulers.io())
                .retryWhen((Func1) new RxClickUtils.RetryWithDelay(2000, 5))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ThirdPartyResponse.FeedbackTags tags = (ThirdPartyResponse.FeedbackTags) response;
                    onUpload(context, new ArrayList(), current, true, createUploadLogTitle(),
                            LoginManager.getInstance().getPassportInfo().getUserId(),
                            isRTos, false, true, false, true,
                            new FeedbackTagSelector(tags.data.list, 1521L, 11820L), 0L,
                            new FeedbackUploadCallback(callback));
                }, throwable -> {
                    LogChannels.feedbackLogger.logError("FeedBackUtils loadFeedbackTags failed ", (Throwable) throwable);
                    // A fetch that still fails reaches the caller through the same adapter used
                    // for upload results.
                    new FeedbackUploadCallback(callback).onFailure((Throwable) throwable);
                });
    }


    /**
     * Runs the chain on the io scheduler and reports on the main thread. attachFile must be
     * non-null, because uploadLogFiles calls size() on it. The callback gets
     * onSuccess(uploadSuccess) when the chain finishes. It gets onFailure when an error gets past
     * the onErrorResumeNext step, such as a failed app-log upload or a failed device-log zip.
     */
    public static void onUpload(Context context, List<String> attachFile,
                                Admin.Mico currentMico,
                                boolean uploadLog,
                                String userTitle,
                                String uid,
                                boolean isRTos,
                                boolean isFromInit,
                                boolean isUploadAppLog,
                                boolean isFromUploadLog,
                                boolean uploadMiui,
                                FeedbackTagSelector selectContext,
                                long feedbackTime,
                                UploadCallback callback) {
        LogChannels.feedbackLogger.log("onUpload device " + GsonUtil.toJson2(currentMico));
        Logger logger = LogChannels.feedbackLogger;
        StringBuilder builder = new StringBuilder()
                .append("onUpload context, selected=")
                .append(describeDevice(currentMico))
                .append(", current=")
                .append(describeDevice(MicoManager.getInstance().getCurrentMico()))
                .append(", isUploadLog=").append(uploadLog)
                .append(", isRtos=").append(isRTos)
                .append(", isFromInit=").append(isFromInit)
                .append(", isUploadApplog=").append(isUploadAppLog)
                .append(", isFromUploadLog=").append(isFromUploadLog)
                .append(", uploadMiui=").append(uploadMiui)
                .append(", tagContext=").append(selectContext == null ? "null" : "hasContext");
        logger.log(builder.toString());
        // Must be set before filterWideTags, which reads this selector and narrows it.
        feedbackContext = selectContext;
        filterWideTags(isFromInit, isFromUploadLog);
        // Set before resetState, which leaves targetDevice, targetRomLogKey and uploadedLogId
        // untouched. The latter two are overwritten by their own steps.
        targetDevice = currentMico;
        resetState();
        // The attachment upload runs first, because the app-log and feedback steps read the list
        // it stores in logFiles.
        uploadLogFiles(context, attachFile)
                .subscribeOn(Schedulers.io())
                .doOnNext(files -> {
                    // With no attachments this stores null. resetState replaces a null list on the
                    // next call.
                    logFiles = (List<String>) files;
                })
                .flatMap(v -> {
                    // The target's own ROM log is fetched only outside init mode, only when logs
                    // are requested, and only when the target has a non-empty device id.
                    boolean shouldUpload = !isFromInit && uploadLog
                            && targetDevice != null && targetDevice.deviceID != null
                            && targetDevice.deviceID.length() > 0;
                    return Observable.just(shouldUpload);
                })
                .flatMap(shouldUpload -> {
                    if ((Boolean) shouldUpload) {
                        // Emits the key, or null when the device is offline or RomLogListener's
                        // limit is passed. Any other failure is an error that reaches the
                        // retryWhen below. That operator resubscribes everything above it, so the
                        // attachment upload and the ROM log request both run again.
                        return uploadRomLog(targetDevice.deviceID, isRTos);
                    } else {
                        return Observable.just(null);
                    }
                })
                .retryWhen(new RxClickUtils.RetryWithDelay(3000, 10))
                .doOnNext(romLogKey -> {
                    // Overwritten on every emission, so a skipped or abandoned ROM step leaves
                    // null here.
                    targetRomLogKey = (String) romLogKey;
                })
                .flatMap(v -> {
                    // In init mode, when the selected wide tag equals this value, the BLE
                    // connection is closed before the app log is uploaded.
                    if (isFromInit && feedbackContext != null
                            && feedbackContext.getSelectedWideTag() != null
                            && feedbackContext.getSelectedWideTag().wideTag.equals("音箱配网")) {
                        return BleSetupManager.getInstance(context).disconnect();
                    } else {
                        return Observable.just(null);
                    }
                })
                .onErrorResumeNext(throwable -> {
                    // Every error still pending here is logged under this message and replaced by
                    // null, so the app-log step always runs. This includes an attachment or ROM
                    // log error that survives the retries, as well as a disconnect failure.
                    LogChannels.feedbackLogger.logError("ble trans file failed", (Throwable) throwable);
                    return Observable.just(null);
                })
                .flatMap(v -> uploadAppLog(context, uploadLog,
                        userTitle, uid, isFromInit, isUploadAppLog)
                )
                .doOnNext(appLogId -> {
                    // Reached only when the app-log step emits. A failed app-log upload is an
                    // error that skips all later steps and goes to onFailure.
                    uploadedLogId = (String) appLogId;
                })
                .flatMap(v -> {
                    // Logs from related devices are wanted only when wide tags remain after
                    // filtering, logs were requested, and a special tag or special wide tag is
                    // selected.
                    boolean hasSpecialTag = feedbackContext != null
                            && ContainerUtil.isNotEmpty(feedbackContext.currentWideTags)
                            && uploadLog
                            && (feedbackContext.isSpecialTagSelected()
                            || feedbackContext.isSpecialWideTagSelected());
                    return Observable.just(hasSpecialTag);
                })
                .flatMap(uploadRelatedLogs -> {
                    // Checks run in a fixed order. A group mastered by the target wins over the
                    // special-tag case, which wins over the dongle case. If none applies, only the
                    // target's own key and device are recorded.
                    Admin.DeviceGroupInfo groupInfo = findGroupOfCurrentDevice();
                    if (groupInfo != null) {
                        return uploadGroupLogs(groupInfo);
                    } else if ((Boolean) uploadRelatedLogs) {
                        // feedbackContext is non-null here because hasSpecialTag could only be
                        // true with a selector.
                        return uploadMicoDevicesLogs(feedbackContext.isSpecialWideTagSelected());
                    } else if (MicoDeviceUtils.isDongle(targetDevice)) {
                        return uploadDongleRomLogs();
                    } else {
                        // Appends to the lists that resetState cleared. A null key adds nothing,
                        // but the device is still added.
                        if (targetRomLogKey != null) {
                            romLogKeys.add(targetRomLogKey);
                        }
                        if (targetDevice != null) {
                            logDevices.add(targetDevice);
                        }
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .flatMap(ignore -> Observable.just(feedbackContext != null && uploadMiui))
                .flatMap(uploadRelated -> {
                    // The MIUI post needs a selector, because feedbackToMiUi reads its selected
                    // tags.
                    if ((Boolean) uploadRelated) {
                        // FeedbackResultCallback never emits an error, so a failed MIUI post does
                        // not change the outcome.
                        return feedbackToMiUi(context,
                                userTitle, uid, feedbackTime);
                    } else {
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .flatMap(ignore -> {
                    // The result is uploadSuccess alone. When isUploadAppLog is false, the
                    // callback therefore gets onSuccess(false) even if every other step worked.
                    return Observable.just(uploadSuccess);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    BleSetupManager.release();
                    if ((Boolean) result) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(false);
                        }
                    }
                    BleSetupManager.release();
                }, throwable -> {
                    LogChannels.feedbackLogger.logError("submit feedback failed", (Throwable) throwable);
                    BleSetupManager.release();
                    if (callback != null) {
                        callback.onFailure((Throwable) throwable);
                    }
                });
    }

    /**
     * Builds a one-line description for the logs. The id and serial number pass through maskId,
     * hardware and name are kept as they are, and a null device gives "null".
     */
    private static String describeDevice(Admin.Mico device) {
        if (device == null) {
            return "null";
        }
        StringBuilder detail = new StringBuilder();
        detail.append("deviceId=").append(maskId(device.deviceID))
                .append(", hardware=").append(device.hardware)
                .append(", sn=").append(maskId(device.serialNumber))
                .append(", name=").append(device.name);
        return detail.toString();
    }

    /**
     * Keeps the first and last three characters, so "ABCDEFGH" becomes "ABC***FGH". Values of one
     * to six characters become "***", since keeping three at each end would show the whole value.
     * Null or empty input gives "".
     */
    private static String maskId(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        if (value.length() <= 6) {
            return "***";
        }
        return value.substring(0, 3) + "***" + value.substring(value.length() - 3);
    }

    /**
     * Init-mode variant. It keeps only wide tag 1521, never fetches the target's ROM log and never
     * disconnects BLE. Here isUploadAppLog decides whether the app log is uploaded, and that log is
     * always marked as init feedback.
     */
    public static void onUploadFromInit(Context context, List<String> attachFile,
                                        Admin.Mico currentMico, boolean uploadLog, String userTitle,
                                        String uid, boolean isUploadAppLog, boolean isFromUploadLog,
                                        boolean uploadMiui,
                                        FeedbackTagSelector selectContext,
                                        long feedbackTime,
                                        UploadCallback callback) {
        LogChannels.feedbackLogger.log("onUploadFromInit device " + GsonUtil.toJson2(currentMico));
        Logger logger = LogChannels.feedbackLogger;
        StringBuilder builder = new StringBuilder()
                .append("onUploadFromInit context, selected=")
                .append(describeDevice(currentMico))
                .append(", current=")
                .append(describeDevice(MicoManager.getInstance().getCurrentMico()))
                .append(", isUploadLog=").append(uploadLog)
                .append(", isUploadAppLog=").append(isUploadAppLog)
                .append(", isFromUploadLog=").append(isFromUploadLog)
                .append(", uploadMiui=").append(uploadMiui)
                .append(", tagContext=").append(selectContext == null ? "null" : "hasContext");
        logger.log(builder.toString());
        feedbackContext = selectContext;
        // Init mode is passed as true, so at most the wide tag with id 1521 survives.
        filterWideTags(true, isFromUploadLog);
        targetDevice = currentMico;
        resetState();
        // Unlike onUpload, this chain has no retry and no error catch, so a failed attachment
        // upload goes straight to onFailure.
        uploadLogFiles(context, attachFile)
                .subscribeOn(Schedulers.io())
                .doOnNext(files -> {
                    logFiles = (List<String>) files;
                })
                .flatMap(v -> uploadAppLog(context, uploadLog,
                        userTitle, uid, true, isUploadAppLog)
                )
                .doOnNext(appLogId -> {
                    uploadedLogId = (String) appLogId;
                })
                .flatMap(v -> {
                    boolean hasSpecialTag = feedbackContext != null
                            && ContainerUtil.isNotEmpty(feedbackContext.currentWideTags)
                            && uploadLog
                            && (feedbackContext.isSpecialTagSelected()
                            || feedbackContext.isSpecialWideTagSelected());
                    return Observable.just(hasSpecialTag);
                })
                .flatMap(uploadRelatedLogs -> {
                    Admin.DeviceGroupInfo groupInfo = findGroupOfCurrentDevice();
                    if (groupInfo != null) {
                        return uploadGroupLogs(groupInfo);
                    } else if ((Boolean) uploadRelatedLogs) {
                        return uploadMicoDevicesLogs(feedbackContext.isSpecialWideTagSelected());
                    } else if (MicoDeviceUtils.isDongle(targetDevice)) {
                        return uploadDongleRomLogs();
                    } else {
                        if (targetRomLogKey != null) {
                            romLogKeys.add(targetRomLogKey);
                        }
                        if (targetDevice != null) {
                            logDevices.add(targetDevice);
                        }
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .flatMap(ignore -> Observable.just(feedbackContext != null && uploadMiui))
                .flatMap(uploadRelated -> {
                    if ((Boolean) uploadRelated) {
                        return feedbackToMiUi(context,
                                userTitle, uid, feedbackTime);
                    } else {
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .flatMap(ignore -> {
                    // As in onUpload, the result reflects only the app-log upload.
                    return Observable.just(uploadSuccess);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    BleSetupManager.release();
                    if ((Boolean) result) {
                        if (callback != null) {
                            callback.onSuccess(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(false);
                        }
                    }
                }, throwable -> {
                    LogChannels.feedbackLogger.logError("submit feedback failed", (Throwable) throwable);
                    BleSetupManager.release();
                    if (callback != null) {
                        callback.onFailure((Throwable) throwable);
                    }
                });
    }


    /**
     * Clears the per-submission state before a chain starts. Each list is cleared when present and
     * replaced by a new one when null.
     */
    private static void resetState() {
        // Must restart at 0, because RomLogListener stops retrying once the counter passes 10.
        retryCount = 0;
        uploadSuccess = false;

        if (romLogKeys != null) {
            romLogKeys.clear();
        } else {
            romLogKeys = new ArrayList<>();
        }

        // logFiles can be null here, because the previous chain may have stored a null emission
        // from the attachment step.
        if (logFiles != null) {
            logFiles.clear();
        } else {
            logFiles = new ArrayList<>();
        }

        if (logDevices != null) {
            logDevices.clear();
        } else {
            logDevices = new ArrayList<>();
        }

    }


    /**
     * Fills feedbackContext.currentWideTags from wideTags. With isAppActiveRepair it keeps only
     * the first tag with id 1521, giving zero or one tags. Otherwise it keeps every tag, except
     * that with fromUploadLog it drops tags whose hardware list leaves out the type of
     * MicoManager's current device (not targetDevice). With no selector or no wide tags it returns
     * and leaves currentWideTags unchanged.
     */
    public static void filterWideTags(boolean isAppActiveRepair, boolean fromUploadLog) {
        if (feedbackContext == null || feedbackContext.wideTags == null
                || feedbackContext.wideTags.size() == 0) {
            return;
        }
        ArrayList<ThirdPartyResponse.WideTag> currentTags = new ArrayList<>();
        if (isAppActiveRepair) {
            for (ThirdPartyResponse.WideTag wideTag : feedbackContext.wideTags) {
                if (wideTag.wideTagId == 1521) {
                    currentTags.add(wideTag);
                    break;
                }
            }
        } else {
            for (ThirdPartyResponse.WideTag wideTag : feedbackContext.wideTags) {
                boolean supported = true;
                // An absent or empty hardware list counts as supporting every hardware type.
                if (wideTag.customInfo() != null && wideTag.customInfo().supportedHardwares != null
                        && wideTag.customInfo().supportedHardwares.size() > 0) {
                    supported = wideTag.customInfo().supportedHardwares
                            .contains(MicoManager.getInstance().getCurrentMicoType());
                }
                if (!supported && fromUploadLog) {
                    continue;
                }

                currentTags.add(wideTag);
            }
        }
        feedbackContext.currentWideTags = currentTags;
    }

    /**
     * Matches the same ids as isAwakenTag, but returns false when
     * MicoCapability.hasGetTalkRecords() is false. That check comes first, so in that case even a
     * null tag logs the capability message.
     */
    public static boolean isDifficultAwakenTag(ThirdPartyResponse.Tag tag) {
        if (!MicoCapability.hasGetTalkRecords()) {
            Logger3.log("not hasWeakUpFeedbackRecord tag is null");
            return false;
        }
        if (tag == null) {
            Logger3.log("isDifficultAwaken tag is null");
            return false;
        }
        return tag.tagId == 20396 || tag.tagId == 7495 ||
                tag.tagId == 20395 || tag.tagId == 20397;
    }

    /**
     * Final report of onUpload and onUploadFromInit. onSuccess carries the uploadSuccess flag, not
     * the MIUI post result. onFailure gets the error that ended the chain.
     */
    public interface UploadCallback {
        void onSuccess(boolean remoteUpload);

        void onFailure(Throwable t);
    }

    /**
     * Only code 101 can count as offline, and only when the message holds one of the two fragments
     * checked below. RomLogListener uses this to emit null instead of an error, so offline devices
     * are not retried.
     */
    private static boolean isOfflineError(ApiError error) {
        if (error == null) return false;

        // 检查错误代码是否为 101
        if (error.getCode() == 101) {
            String message = error.getMessage();
            // 检查错误消息是否包含设备离线的关键词
            if (message != null && message.contains("MQTT device offline")) {
                return true;
            }
            // 检查是否有 code 608 的特定错误
            if (message != null && message.contains("\"code\":608")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first group whose master id equals the target's device id, falling back to
     * MicoManager's current device when there is no target. Returns null when no group matches.
     * The chosen device must be non-null whenever a group has a master id, because its deviceID is
     * read.
     */
    private static Admin.DeviceGroupInfo findGroupOfCurrentDevice() {
        Admin.Mico currentDevice = targetDevice != null ? targetDevice
                : MicoManager.getInstance().getCurrentMico();
        List<Admin.DeviceGroupInfo> groups = MicoManager.getInstance().getGroupInfos();
        if (groups != null) {
            for (Admin.DeviceGroupInfo info : groups) {
                if (info != null && info.getMasterDeviceID() != null
                        && info.getMasterDeviceID().equals(currentDevice.deviceID)) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * When isUploadAppLog is false, nothing is uploaded and uploadSuccess stays false. It reads
     * targetRomLogKey and logFiles, so it must run after the ROM log and attachment steps.
     */
    private static Observable uploadAppLog(Context context,
                                    boolean uploadLog, String userTitle,
                                    String uid,
                                    boolean isFromInit,
                                    boolean isUploadAppLog) {
        // Emits null, which the caller stores as uploadedLogId.
        if (!isUploadAppLog) {
            return Observable.just(null);
        } else {
            // The upload starts only when the stream subscribes. UploadFileCallback then emits the
            // log id or an error, and records the outcome in uploadSuccess.
            return Observable.create(emitter -> {
                LogUploader.LogUploadCallback imageUploadCallback = new UploadFileCallback((Subscriber) emitter);
                LogUploader uploader = new LogUploader.LogUploadBuilder(context)
                        .setRouterLogKey(targetRomLogKey)
                        .setZipEnabled(uploadLog)
                        .setMessage(userTitle)
                        .setEmail(uid)
                        .setImageList(logFiles)
                        .setInitFeedback(isFromInit)
                        .setCallback(imageUploadCallback)
                        .build();
                uploader.upload();
            });
        }
    }

    /**
     * Matches a single tag id, and logs when the tag is null.
     */
    public static boolean isLocationTag(ThirdPartyResponse.Tag tag) {
        if (tag == null) {
            Logger3.log("isLocationDialog tag is null");
            return false;
        }
        return tag.tagId == 10432;
    }

    /**
     * Matches the same four ids as isDifficultAwakenTag, without the capability check.
     */
    public static boolean isAwakenTag(ThirdPartyResponse.Tag tag) {
        if (tag == null) {
            Logger3.log("isAwakenDialog tag is null");
            return false;
        }
        return tag.tagId == 20396 || tag.tagId == 7495 ||
                tag.tagId == 20395 || tag.tagId == 20397;
    }

    /**
     * Requests ROM logs from every other online device in MicoManager's list, or only from devices
     * with STEREO_MODE when stereoUploadRelated is true. It then waits for all of them with zip.
     */
    private static Observable uploadMicoDevicesLogs(boolean stereoUploadRelated) {
        List<Observable<?>> uploadLogTaskLists = new ArrayList<>();
        List<Admin.Mico> logUploadList = new ArrayList<>();
        List<Admin.Mico> micoList = MicoManager.getInstance().getMicoList();

        for (Admin.Mico device : micoList) {
            if (targetDevice != null && device.deviceID.equals(targetDevice.deviceID)
                    ||device.isOffline()) {
                continue;
            }

            if (stereoUploadRelated
                    && !(device.hasCapability(MicoCapability.STEREO_MODE))) {
                continue;
            }

            // uploadRomLog uses Observable.create, so each request is sent when zip subscribes,
            // not here.
            uploadLogTaskLists.add(uploadRomLog(device.deviceID, device.getHardwareType().isRTos()));
            logUploadList.add(device);
        }

        // With no qualifying device it returns TRUE without touching romLogKeys or logDevices,
        // which stay as resetState left them.
        if (!ContainerUtil.isNotEmpty(uploadLogTaskLists)) {
            return Observable.just(Boolean.TRUE);
        }

        // zip emits once every request has produced its value. An error from any one request fails
        // the zip, and with it the submission.
        return Observable.zip(uploadLogTaskLists, array -> {
            List<String> uploadLogKeys = new ArrayList<>();
            List<Admin.Mico> uploadMicoList = new ArrayList<>();
            if (targetRomLogKey != null && targetDevice != null) {
                uploadLogKeys.add(targetRomLogKey);
                uploadMicoList.add(targetDevice);
            }

            // array[i] belongs to logUploadList.get(i) because both lists were appended together.
            // Null keys drop their device, so keys [k1, null, k2] keep devices 0 and 2.
            for (int i = 0; i < array.length; i++) {
                Object logKey = array[i];
                if (logKey != null && logKey instanceof String) {
                    uploadLogKeys.add((String) logKey);
                    uploadMicoList.add(logUploadList.get(i));
                }
            }

            // Replaces both lists instead of appending, so the target is kept only through the add
            // above.
            romLogKeys = uploadLogKeys;
            logDevices = uploadMicoList;
            return Boolean.TRUE;
        });
    }

    /**
     * Collects ROM logs from the group's online slaves plus up to four online dongles from the
     * full dongle list, skipping the target when there is one.
     */
    private static Observable uploadGroupLogs(Admin.DeviceGroupInfo group) {
        List<Observable<?>> uploadLogTaskLists = new ArrayList<>();
        List<Admin.Mico> logUploadList = new ArrayList<>();

        // Slave ids are resolved through getMicoFromAllList, and ids not found there are skipped.
        for (Admin.DeviceGroupInfo.SlaveDeviceInfo savedDevice : group.getWirelessDeviceList()) {
            Admin.Mico currentDevice = MicoManager.getInstance()
                    .getMicoFromAllList(savedDevice.getDeviceId());
            if (currentDevice == null) {
                continue;
            }

            if (targetDevice != null && currentDevice.deviceID.equals(targetDevice.deviceID)) {
                continue;
            }

            if (currentDevice.isOffline()) {
                continue;
            }

            uploadLogTaskLists.add(uploadRomLog(currentDevice.deviceID,
                    currentDevice.getHardwareType().isRTos()));
            logUploadList.add(currentDevice);
        }

        int count = 0;
        List<Admin.Mico> dongleList = MicoManager.getInstance().getDongleList();
        for (Admin.Mico device : dongleList) {
            if (device.isOffline()) {
                continue;
            }

            if (targetDevice != null && device.deviceID.equals(targetDevice.deviceID)) {
                continue;
            }

            count++;
            uploadLogTaskLists.add(uploadRomLog(device.deviceID, device.getHardwareType().isRTos()));
            logUploadList.add(device);


            if (count > 3) {
                break;
            }
        }

        if (!ContainerUtil.isNotEmpty(uploadLogTaskLists)) {
            return Observable.just(Boolean.TRUE);
        }

        // The resulting order is the target's key, then slave keys, then dongle keys, each in list
        // order with null keys dropped.
        return Observable.zip(uploadLogTaskLists, array -> {
            List<String> uploadLogKeys = new ArrayList<>();
            List<Admin.Mico> uploadMicoList = new ArrayList<>();
            // Whenever targetRomLogKey exists, it is added together with the target.
            if (targetRomLogKey != null) {
                uploadLogKeys.add(targetRomLogKey);
                uploadMicoList.add(targetDevice);
            }

            for (int i = 0; i < array.length; i++) {
                Object logKey = array[i];
                if (logKey != null && logKey instanceof String) {
                    uploadLogKeys.add((String) logKey);
                    uploadMicoList.add(logUploadList.get(i));
                }
            }

            romLogKeys = uploadLogKeys;
            logDevices = uploadMicoList;
            return Boolean.TRUE;
        });
    }

    /**
     * Null gives an empty string. Otherwise two traditional-character words are replaced with
     * their simplified forms and the result is trimmed.
     */
    public static String normalizeText(String content) {
        if (content == null) {
            return "";
        }
        String result = content.replace("建議", "建议");
        result = result.replace("問題", "问题");
        return result.trim();
    }

    /**
     * A fixed prefix followed by the current time in milliseconds.
     */
    public static String createUploadLogTitle() {
        return "配网失败再成功上传日志_" + System.currentTimeMillis();
    }

    /**
     * Returns a cold Observable that emits one key or null for the device. RTOS devices go through
     * postUploadLogCmd and status polling, whose listeners never call onError. Other devices use
     * RomLogListener, the only path here that can emit an error.
     */
    private static Observable uploadRomLog(String deviceId, boolean isRTos) {
        LogChannels.feedbackLogger.log("uploadRomLog  isRTos : " + isRTos);
        if (isRTos) {
            return Observable.create(emitter -> {
                postUploadLogCmd((Subscriber) emitter, deviceId);
            });
        } else {
            return Observable.create(emitter -> {
                ApiHelper.uploadRomLog(deviceId, new RomLogListener((Subscriber) emitter, deviceId));
            });
        }

    }

    /**
     * Collects ROM logs from up to eight other online dongles, since count is raised before the
     * check, plus the target's key when there is one.
     */
    private static Observable uploadDongleRomLogs() {
        List<Observable<?>> uploadLogTaskLists = new ArrayList<>();
        List<Admin.Mico> logUploadList = new ArrayList<>();
        int count = 0;
        List<Admin.Mico> dongleList = MicoManager.getInstance().getDongleList();
        for (Admin.Mico device : dongleList) {
            if (device.isOffline()) {
                continue;
            }

            if (targetDevice != null && device.deviceID.equals(targetDevice.deviceID)) {
                continue;
            }

            count++;
            // Each request's error becomes null, so a failing dongle is just left out and cannot
            // end the submission.
            uploadLogTaskLists.add(
                    uploadRomLog(device.deviceID, device.getHardwareType().isRTos())
                    .onErrorReturn(new Func1<Throwable, String>() {
                        @Override
                        public String call(Throwable throwable) {
                            return null;
                        }
                    })
            );
            logUploadList.add(device);

            if (count > 7) {
                break;
            }
        }

        // With no other dongle, only the target's key and device are kept, and only when both
        // exist.
        if (uploadLogTaskLists.isEmpty()) {
            if (targetRomLogKey != null && targetDevice != null) {
                List<String> uploadLogKeys = new ArrayList<>();
                List<Admin.Mico> uploadMicoList = new ArrayList<>();
                uploadLogKeys.add(targetRomLogKey);
                uploadMicoList.add(targetDevice);
                romLogKeys = uploadLogKeys;
                logDevices = uploadMicoList;
            }
            return Observable.just(Boolean.TRUE);
        }

        return Observable.zip(uploadLogTaskLists, array -> {
            List<String> uploadLogKeys = new ArrayList<>();
            List<Admin.Mico> uploadMicoList = new ArrayList<>();
            for (int i = 0; i < array.length; i++) {
                Object logKey = array[i];
                if (logKey != null && logKey instanceof String) {
                    uploadLogKeys.add((String) logKey);
                    uploadMicoList.add(logUploadList.get(i));
                }
            }

            // Here the target's key goes after the dongles' keys.
            if (targetRomLogKey != null && targetDevice != null) {
                uploadLogKeys.add(targetRomLogKey);
                uploadMicoList.add(targetDevice);
            }
            romLogKeys = uploadLogKeys;
            logDevices = uploadMicoList;
            return Boolean.TRUE;
        }).defaultIfEmpty(Boolean.TRUE);
    }

    /**
     * Uploads the attachments through ImageUploader and emits the list TagListCallback receives,
     * or emits null for an empty list. The parameter shadows the static logFiles field, and
     * onUpload copies the emitted list into that field.
     */
    private static Observable uploadLogFiles(Context context, List<String> logFiles) {
        if (logFiles.size() > 0) {
            return Observable.create(emitter -> {
                ImageUploader.ImageUploadCallback imageUploadCallback = new TagListCallback((Subscriber) emitter);
                ImageUploader
                        .ImageUploadBuilder imageUploadBuilder = new ImageUploader
                        .ImageUploadBuilder(context)
                        .setImagePaths(logFiles)
                        .setCallback(imageUploadCallback);
                ImageUploader uploader = imageUploadBuilder.build();
                uploader.start();
            });
        } else {
            return Observable.just(null);
        }
    }

    /**
     * postTime is taken before the request. Polling accepts only a speaker log whose id time is
     * later than postTime, so an older log on the device is not taken for this one.
     */
    private static void postUploadLogCmd(Subscriber emitter, String deviceId) {
        long postTime = System.currentTimeMillis();
        LogChannels.feedbackLogger.logFormat("postUploadLogCmd, postTime: %d", postTime);
        ApiHelper.uploadRomLog(deviceId, new RtosRomLogListener(deviceId, emitter, postTime));
    }


    /**
     * Package-level entry that the RTOS listener classes use to start the private poller.
     */
    static void waitForSpeakerUpload(Subscriber emitter, String deviceId,
                                     long postTime) {
        pollSpeakerUploadStatus(emitter, deviceId, postTime);
    }

    /**
     * Sends a status request immediately and then every 3 s, for 27 s. Tick values 0 to 8 arrive
     * by the 24 s mark, and SpeakerUploadStatusListener treats attempt 8 as the last one.
     */
    private static void pollSpeakerUploadStatus(Subscriber emitter, String deviceId, long postTime) {
        int time = 27;
        int interval = 3;
        Observable.interval(0, interval, TimeUnit.SECONDS)
                .take(TimeUnit.SECONDS.toMillis(time), TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    LogChannels.feedbackLogger.logFormat("fetchUploadStatus, value: %d", value);
                    ApiHelper.getSpeakerUploadLogStatus(deviceId,
                            new SpeakerUploadStatusListener(postTime, emitter, value, deviceId));
                }, throwable -> {
                    // Only a timer error ends the ROM step here with null. Normal completion
                    // relies on the listeners emitting.
                    emitter.onNext(null);
                    emitter.onCompleted();
                    LogChannels.feedbackLogger.log("uploadRomLog loop finish，deviceID: " + deviceId + ","
                            + Log.getStackTraceString(throwable));
                });
    }

    /**
     * Sends the final feedback with everything collected: target device, selected tags, text,
     * contact, logDevices, uploadedLogId as app name, logFiles and romLogKeys. feedbackContext
     * must be non-null, because the tags are read inside create, and both callers check it first.
     */
    private static Observable feedbackToMiUi(Context context,
                                      String userTitle,
                                      String uid, long feedbackTime) {
        LogChannels.feedbackLogger.log("doFeedbackToMiUI");
        LogChannels.feedbackLogger.logFormat("romLogKeys: %s", GsonUtil.toJson2(romLogKeys));
        if (feedbackContext != null && feedbackContext.getSelectedWideTag() != null) {
            LogChannels.feedbackLogger.logFormat("wideTag, wideTag: %s", feedbackContext.getSelectedWideTag().wideTag);
        }

        if (feedbackContext != null && feedbackContext.getSelectedTag() != null) {
            LogChannels.feedbackLogger.logFormat("tag, tag: %s", feedbackContext.getSelectedTag().tagContent);
        }
        // The static fields are read at subscription, after the device-log step has set romLogKeys
        // and logDevices.
        return Observable.create(emitter -> {
            FeedbackUploader.Callback2 feedbackUploadCallback = new FeedbackResultCallback((Subscriber) emitter);
            FeedbackUploader uploader = new FeedbackUploader
                    .Builder(context)
                    .setMico(targetDevice)
                    .setWideTag(feedbackContext.getSelectedWideTag())
                    .setTag(feedbackContext.getSelectedTag())
                    .setContent(userTitle)
                    .setContactInfo(uid)
                    .setDevices(logDevices)
                    .setAppName(uploadedLogId)
                    .setImages(logFiles)
                    .setRomLogs(romLogKeys)
                    .setOccurrenceTime(feedbackTime)
                    .setCallback(feedbackUploadCallback)
                    .build();
            uploader.upload();
        });
    }


    /**
     * Package-level accessors through which RomLogListener and UploadFileCallback reach the
     * offline check, retryCount and uploadSuccess.
     */
    static boolean isDeviceOffline(ApiError error) {
        return isOfflineError(error);
    }

    static int getRetryCount() {
        return retryCount;
    }

    static void setRetryCount(int count) {
        retryCount = count;
    }

    static void setUploadSuccess(boolean success) {
        uploadSuccess = success;
    }
}
