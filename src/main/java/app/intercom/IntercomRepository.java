/*
 * Wraps reactive server calls for intercom messaging behind one plain callback: fetching an auth
 * token, the home list, intercom settings and two kinds of message list, uploading a recorded
 * audio file as a group or single message, and marking a message read. Each method subscribes to
 * an ApiHelper or UserCredentialsManager observable and moves delivery onto
 * RxSchedulers.callbackScheduler(). On success it passes the typed response to
 * IntercomCallback.onSuccess as an Object; on error it logs and calls onFailure. No fields are
 * kept, so calls are independent, and the subscription is not stored, so a started request cannot
 * be cancelled here.
 */
package app.intercom;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.UserCredentialsManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.common.util.ObjectUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import schedulers.RxSchedulers;

public class IntercomRepository {

    /**
     * Requests the current auth token; onSuccess receives the token String, so callers must cast
     * the Object back to String.
     */
    public void fetchAccessToken(final IntercomCallback callback) {
        UserCredentialsManager.getInstance().getAuthTokenObservable().observeOn(RxSchedulers.callbackScheduler())
                .subscribe((String token) -> {
                    // A null callback is allowed: the request still runs and its result is simply
                    // dropped.
                    if (callback != null) {
                        callback.onSuccess(token);
                    }
                }, (Throwable error) -> {
                    // The error is logged with its stack via logException before failure is
                    // reported; the callback itself gets no detail about the cause.
                    LogChannels.speechLogger.logException("getAccessToken fail ", error);
                    if (callback != null) {
                        callback.onFailure();
                    }
                });
    }


    public void fetchHomeList(String accessToken, String passportUid, final IntercomCallback callback) {
        ApiHelper.getHomeList(accessToken, passportUid).observeOn(RxSchedulers.callbackScheduler())
                .subscribe((MessageModel.ResponseHomeList responseHomeList) -> {
                    if (callback != null) {
                        callback.onSuccess(responseHomeList);
                    }
                }, (Throwable error) -> {
                    LogChannels.speechLogger.logException("getHomeList fail : ", error);
                    if (callback != null) {
                        callback.onFailure();
                    }
                });
    }

    /**
     * Delivers a MessageModel.ResponseIntercomSettings; preferKeyUid is forwarded as the third
     * argument.
     */
    public void fetchIntercomSettings(String accessToken, String passportUid, String preferKeyUid, final IntercomCallback callback) {
        // ApiHelper.getIntercomSettings takes passportUid before accessToken, the reverse of the
        // other ApiHelper calls here; swapping them would send the token in the uid position.
        ApiHelper.getIntercomSettings(passportUid, accessToken, preferKeyUid).observeOn(RxSchedulers.callbackScheduler())
                .subscribe((MessageModel.ResponseIntercomSettings responseIntercomSettings) -> {
                    if (callback != null) {
                        callback.onSuccess(responseIntercomSettings);
                    }
                }, (Throwable error) -> {
                    LogChannels.speechLogger.logException("getIntercomSettings fail ", error);
                    if (callback != null) {
                        callback.onFailure();
                    }
                });

    }


    /**
     * Delivers a MessageModel.ResponseMessageList from the K03 list call, with the same argument
     * order as fetchIntercomMessageList but without a device category.
     */
    public void fetchK03MessageList(String accessToken, String passportUid, String preferKeyUid, final IntercomCallback callback) {
        ApiHelper.getK03MessageList(accessToken, passportUid, preferKeyUid).observeOn(RxSchedulers.callbackScheduler())
                .subscribe((MessageModel.ResponseMessageList responseMessageList) -> {
                    if (callback != null) {
                        callback.onSuccess(responseMessageList);
                    }
                }, (Throwable error) -> {
                    // Logs only error.getMessage() through logError, without the stack trace that
                    // logException records in the other methods.
                    LogChannels.speechLogger.logError("getIntercomMessageList failed  " + error.getMessage());
                    if (callback != null) {
                        callback.onFailure();
                    }
                });
    }

    /**
     * Passes the fixed category string "SOUNDBOX_APP", the same value the uploads put in
     * send_device_category.
     */
    public void fetchIntercomMessageList(String accessToken, String passportUid, String preferKeyUid, final IntercomCallback callback) {
        ApiHelper.getIntercomMessageList(accessToken, passportUid, preferKeyUid, "SOUNDBOX_APP").observeOn(RxSchedulers.callbackScheduler())
                .subscribe((MessageModel.ResponseMessageList responseMessageList) -> {
                    if (callback != null) {
                        callback.onSuccess(responseMessageList);
                    }
                }, (Throwable error) -> {
                    LogChannels.speechLogger.logError("getIntercomMessageList failed  " + error.getMessage());
                    if (callback != null) {
                        callback.onFailure();
                    }
                });

    }


    /**
     * 上传对讲消息
     *
     * @param audioFile
     * @param accessToken
     * @param passportUid
     * @param preferKeyUid
     * @param traceId
     */
    public void uploadSpeechFile(File audioFile, String accessToken, String passportUid, String preferKeyUid,
                                 String traceId, final IntercomCallback callback) {
        // Without a file nothing is sent and onFailure runs at once on the calling thread, unlike
        // the network outcomes, which arrive on the callback scheduler.
        if (audioFile != null) {
            try {
                // The file's contents become the audio part with media type audio/x-wav, while the
                // last text part labels the format "pcm".
                RequestBody speechFileRequestBody = RequestBody.create(MediaType.parse("audio/x-wav"), audioFile);
                // Sender metadata travels as one JSON string part; a group upload sets send_type
                // GROUP, send_device_type PERSONAL and send_device_category SOUNDBOX_APP.
                JSONObject sendInfoJson = new JSONObject();
                sendInfoJson.put("send_type", "GROUP");
                sendInfoJson.put("send_device_type", "PERSONAL");
                sendInfoJson.put("send_device_category", "SOUNDBOX_APP");

                // Each field after the audio is its own text/plain part, passed positionally: a
                // fresh request id from ObjectUtils.createRequestId(), the JSON, an empty part,
                // preferKeyUid twice, passportUid, traceId and "pcm". Reordering these arguments
                // changes what the server reads for each field.
                ApiHelper.uploadRecordAudio(accessToken, speechFileRequestBody,
                        RequestBody.create(MediaType.parse("text/plain"), ObjectUtils.createRequestId()),
                        RequestBody.create(MediaType.parse("text/plain"), sendInfoJson.toString()),
                        RequestBody.create(MediaType.parse("text/plain"), ""),
                        RequestBody.create(MediaType.parse("text/plain"), preferKeyUid),
                        RequestBody.create(MediaType.parse("text/plain"), preferKeyUid),
                        RequestBody.create(MediaType.parse("text/plain"), passportUid),
                        RequestBody.create(MediaType.parse("text/plain"), traceId),
                        RequestBody.create(MediaType.parse("text/plain"), "pcm")).observeOn(RxSchedulers.callbackScheduler())
                        .subscribe((MessageModel.Status status) -> {
                            if (callback != null) {
                                callback.onSuccess(status);
                            }
                        }, (Throwable error) -> {
                            LogChannels.speechLogger.logException("upload speech file failed ", error);
                            if (callback != null) {
                                callback.onFailure();
                            }
                        });

            } catch (JSONException ex) {
                LogChannels.speechLogger.logException("upload speech file failed ", ex);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } else {
            LogChannels.speechLogger.logError("upload speech file failed, audioFile is null");
            if (callback != null) {
                callback.onFailure();
            }
        }
    }


    /**
     * Fire-and-forget: sends the message state as the enum name of MESSAGE_STATE.READ, ignores the
     * returned Status and only logs failures, so callers learn nothing about the outcome.
     */
    public void markIntercomMessageRead(String accessToken, String passportUid, String messageUid) {
        ApiHelper.uploadIntercomMessageStatus(accessToken, passportUid, messageUid, MessageModel.MESSAGE_STATE.READ.name()).observeOn(RxSchedulers.callbackScheduler())
                .subscribe((MessageModel.Status status) -> {
                }, (Throwable error) -> {
                    LogChannels.speechLogger.logException("uploadIntercomMessageRead failed ", error);
                });
    }


    /**
     * 上传单播留言
     *
     * @param audioFile
     * @param accessToken
     * @param userId
     * @param traceId
     * @param contextUid
     * @param mico
     * @param callback
     */
    public void uploadSingleSpeech(File audioFile, String accessToken, String userId, String traceId,
                                   String contextUid, Admin.Mico mico, final IntercomCallback callback) {
        // Both the audio file and the target device are required, because the device's deviceID
        // and serialNumber go into the request.
        if (audioFile != null && mico != null) {
            try {
                RequestBody speechFileRequestBody = RequestBody.create(MediaType.parse("audio/x-wav"), audioFile);
                JSONObject sendInfoJson = new JSONObject();
                sendInfoJson.put("send_type", "SINGLE");
                sendInfoJson.put("send_device_type", "PERSONAL");
                sendInfoJson.put("send_device_category", "SOUNDBOX_APP");

                RequestBody.create(MediaType.parse("text/plain"), traceId);
                // Goes to a different ApiHelper call from uploadSpeechFile, with parts in this
                // order: request id, JSON, "MESSAGE_BOARD", device id, serial number, userId,
                // "SOUNDBOX_APP", traceId, contextUid and "pcm".
                ApiHelper.uploadK03RecordFile(accessToken, speechFileRequestBody,
                        RequestBody.create(MediaType.parse("text/plain"), ObjectUtils.createRequestId()),
                        RequestBody.create(MediaType.parse("text/plain"), sendInfoJson.toString()),
                        RequestBody.create(MediaType.parse("text/plain"), "MESSAGE_BOARD"),
                        RequestBody.create(MediaType.parse("text/plain"), mico.deviceID),
                        RequestBody.create(MediaType.parse("text/plain"), mico.serialNumber),
                        RequestBody.create(MediaType.parse("text/plain"), userId),
                        RequestBody.create(MediaType.parse("text/plain"), "SOUNDBOX_APP"),
                        RequestBody.create(MediaType.parse("text/plain"), traceId),
                        RequestBody.create(MediaType.parse("text/plain"), contextUid),
                        RequestBody.create(MediaType.parse("text/plain"), "pcm")).observeOn(RxSchedulers.callbackScheduler())
                        .subscribe((MessageModel.Status status) -> {
                            if (callback != null) {
                                callback.onSuccess(status);
                            }
                        }, (Throwable error) -> {
                            LogChannels.speechLogger.logException("upload speech file failed ", error);
                            if (callback != null) {
                                callback.onFailure();
                            }
                        });

            } catch (JSONException ex) {
                LogChannels.speechLogger.logException("upload speech file failed ", ex);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } else {
            // Also reached when only mico is null; the log does not say which of the two was
            // missing.
            LogChannels.speechLogger.logError("upload speech file failed, audioFile or device is null");
            if (callback != null) {
                callback.onFailure();
            }
        }
    }


}
