/*
 * A JavaScript bridge for the logout web page that answers two page actions: reading the Mi coin
 * balance and unbinding every device on the account. Unbinding loads the device list and, for each
 * device, removes it from any stereo pair and multi-room group it is in, disbands a wireless group
 * led by the current mico, and then unbinds it. Each step starts only after the previous one
 * succeeds. Per-device outcomes are gathered in the success and failure maps keyed by device ID,
 * and once every device has an outcome a single response with code 0 or 100 goes back to the page.
 * The unbindInProgress flag stops a second unbind request from starting while one is running.
 */
package com.xiaomi.mico.tool.embedded.activity.bridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.MicoApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MicoBridgeData;
import com.xiaomi.mico.api.model.MultiRoomData;
import com.xiaomi.mico.api.model.StereoData;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.ProgressDialogHost;
import com.xiaomi.mico.common.adapter.MiCoinPriceAdapter;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.MicoLogoutWebActivity;

import app.diagnostics.LogChannels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import rx.Subscriber;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class MicoBridgeForLogout extends VoicePrintBridge {

    /**
     * Keyed by device ID with the ID as value, so both maps act as sets and a device that reports
     * twice is counted once. Both are cleared at the start of every unbindAllSoundBox run.
     */
    private final HashMap successDevices = new HashMap();
    private final HashMap failedDevices = new HashMap();
    private ProgressDialogHost baseActivity;
    /**
     * The page's most recent message. Each postMessage replaces it, and its code and data are
     * overwritten before it is serialized back as the response.
     */
    private MicoBridgeData.JSPostData jsPostData;
    /**
     * Set when an unbind-all run starts and cleared only by sendUnbindSuccess or sendUnbindError.
     * While it is set, further unbind requests return at once.
     */
    private boolean unbindInProgress = false;

    public MicoBridgeForLogout(WebView webview, MicoLogoutWebActivity activity, TitleBar titleBar, ProgressDialogHost baseActivity) {
        super(webview, activity, titleBar);
        // Gives the bridge a response object before the page has posted any message.
        jsPostData = new MicoBridgeData.JSPostData();
        jsPostData.data = "";
        this.baseActivity = baseActivity;
    }

    /**
     * Returns the first cached device group whose master device ID equals the current mico's
     * device ID. It returns null when there is no group list or no match. The lookup uses
     * MicoManager's current mico, not the device being unbound.
     */
    private Admin.DeviceGroupInfo findMasterGroup() {
        Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
        List groupInfos = MicoManager.getInstance().getGroupInfos();
        if (groupInfos != null) {
            Iterator iterator = groupInfos.iterator();
            while (iterator.hasNext()) {
                Admin.DeviceGroupInfo gi = (Admin.DeviceGroupInfo) iterator.next();
                if (gi != null && gi.getMasterDeviceID() != null && gi.getMasterDeviceID().equals(currentMico.deviceID)) {
                    return gi;
                }
            }
        }
        return null;
    }

    /**
     * Removes the device from its groups before disbanding and unbinding it. Stereo must be
     * deleted before multi-room, and each later step runs only after the earlier one reports
     * success; otherwise the callback fails and the chain stops.
     */
    private void deleteGroupsThenDisband(
            Admin.Mico mico,
            StereoData.StereoGroup stereoGroup, MultiRoomData.MultiRoomGroup multiRoomGroup,
            List multiRoomDeletedParam, UnbindCallback callback
    ) {
        // In the paired case both deletes are wrapped as observables. The API calls start on an io
        // thread, and the final Boolean is handled on the main thread by onMultiRoomDeleted.
        if (stereoGroup != null && multiRoomGroup != null) {
            // The stereo group is deleted first, then the multi-room group
            stereoDeleteObservable(stereoGroup)
                    .flatMap(o -> onStereoDeleted(mico, multiRoomGroup, multiRoomDeletedParam, callback, o))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> onMultiRoomDeleted(mico, callback, o));
        } else if (stereoGroup != null) {
            // Stereo-only case. On a TRUE result the cached stereo data is cleared before moving on
            // to disbanding; a FALSE result fails like an error.
            ApiHelper.deleteStereoGroup(stereoGroup.groupId, new ApiRequest.Listener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    onDeleteSuccess(result);
                }

                public void onDeleteSuccess(Boolean result) {
                    if (!Boolean.TRUE.equals(result)) {
                        LogChannels.logoutLogger.infof("deleteStereoGroup failed  deviceID = %s", mico.deviceID);
                        if (callback != null) {
                            callback.onFailure();
                        }
                        return;
                    }
                    LogChannels.logoutLogger.infof("deleteStereoGroup success  deviceID = %s", mico.deviceID);
                    MicoManager.getInstance().clearStereoData(false);
                    MicoManager.getInstance().clearStereoService(stereoGroup.groupId);
                    disbandAndUnbind(mico, callback);
                }

                @Override
                public void onFailure(ApiError error) {
                    LogChannels.logoutLogger.infof("deleteStereoGroup fail  deviceID = %s, code : %s , message : %s ", mico.deviceID, error.getCode(), error.getMessage());
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else if (multiRoomGroup != null) {
            // In this branch any success response clears the cached multi-room group and moves on
            // to disbanding. Only onFailure fails the callback.
            ApiHelper.deleteMultiRoomGroup(multiRoomGroup.groupId, multiRoomDeletedParam, new ApiRequest.Listener<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    onDeleteSuccess(result);
                }

                public void onDeleteSuccess(Boolean result) {
                    LogChannels.logoutLogger.infof("deleteMultiRoomGroup success  deviceID = %s", mico.deviceID);
                    MicoManager.getInstance().setMultiRoomGroup(null);
                    disbandAndUnbind(mico, callback);
                }

                @Override
                public void onFailure(ApiError error) {
                    LogChannels.logoutLogger.infof("deleteMultiRoomGroup fail  deviceID = %s, code : %s , message : %s ", mico.deviceID, error.getCode(), error.getMessage());
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            });
        } else {
            // The device is in no group, so nothing needs deleting before disbanding.
            disbandAndUnbind(mico, callback);
        }
    }

    /**
     * Adapts the callback-based multi-room delete into an Observable. MultiRoomDeleteListener
     * emits one Boolean on the subscriber, FALSE on an API error.
     */
    private Observable multiRoomDeleteObservable(MultiRoomData.MultiRoomGroup multiRoomGroup, List multiRoomDeletedParam) {
        return Observable.create(emitter -> MicoBridgeForLogout.this.deleteMultiRoomGroup(multiRoomGroup, multiRoomDeletedParam, (Subscriber) emitter));
    }

    /**
     * Same adaptation for the stereo delete, through StereoDeleteListener.
     */
    private Observable stereoDeleteObservable(StereoData.StereoGroup stereoGroup) {
        return Observable.create(emitter -> MicoBridgeForLogout.this.deleteStereoGroup(stereoGroup, (Subscriber) emitter));
    }

    /**
     * Posts the dismissal to the UI thread so it can be called from any callback. It does nothing
     * without a host.
     */
    private void dismissProgress() {
        if (baseActivity == null) {
            return;
        }
        runOnUiThread(() -> baseActivity.dismissProgressDialog());
    }

    /**
     * Final stage for one device. If the current mico leads a wireless group, that group is
     * deleted first and DisbandListener continues to a list refresh and then unbindMico. Otherwise
     * the device is unbound directly.
     */
    private void disbandAndUnbind(Admin.Mico mico, UnbindCallback callback) {
        Admin.DeviceGroupInfo gi = findMasterGroup();
        if (gi != null) {
            MicoApiHelper.delWirelessGroup(gi.getGroupId(), new DisbandListener(MicoBridgeForLogout.this, mico, callback));
        } else {
            unbindMico(mico, callback);
        }
    }

    /**
     * Starts every device's unbind without waiting on the others. Each callback records the
     * device's outcome once and rechecks whether all micoList.size() devices are accounted for.
     */
    private void unbindEachMico(List micoList) {
        for (Admin.Mico mico : (List<Admin.Mico>) micoList) {
            LogChannels.logoutLogger.infof("exUBind mico : %s ", mico.deviceID);
            unbindFromGroups(mico, new UnbindCallback() {
                @Override
                public void onSuccess() {
                    // A repeated success for an already recorded device is only logged, so it
                    // cannot trigger another status check.
                    if (successDevices.containsKey(mico.deviceID)) {
                        LogChannels.logoutLogger.infof("exUBind  mico : %s has exBind", mico.deviceID);
                    } else {
                        LogChannels.logoutLogger.infof("exUBind mico success : %s ", mico.deviceID);
                        successDevices.put(mico.deviceID, mico.deviceID);
                        checkUnbindStatus(micoList.size());
                    }
                }

                @Override
                public void onFailure() {
                    // The same guard absorbs the double failure the paired chain raises when the
                    // stereo delete fails.
                    if (failedDevices.containsKey(mico.deviceID)) {
                        LogChannels.logoutLogger.infof("exUBind  mico failed : %s has exBind", mico.deviceID);
                    } else {
                        failedDevices.put(mico.deviceID, mico.deviceID);
                        LogChannels.logoutLogger.errorf("exUBind mico failed : %s ", mico.deviceID);
                        checkUnbindStatus(micoList.size());
                    }
                }
            });
        }
    }

    /**
     * flatMap step of the paired chain. A TRUE stereo result continues with the multi-room delete
     * observable. Otherwise the callback fails here and FALSE is emitted, which onMultiRoomDeleted
     * fails again; failedDevices counts it once.
     */
    private Object onStereoDeleted(Admin.Mico mico, MultiRoomData.MultiRoomGroup multiRoomGroup, List multiRoomDeletedParam, UnbindCallback callback, Object result) {
        if (result instanceof Boolean && ((Boolean) result).booleanValue()) {
            LogChannels.logoutLogger.infof("deleteStereo success  deviceID = %s", mico.deviceID);
            return multiRoomDeleteObservable(multiRoomGroup, multiRoomDeletedParam);
        }
        LogChannels.logoutLogger.infof("deleteStereo failed  deviceID = %s", mico.deviceID);
        if (callback != null) {
            callback.onFailure();
        }
        return Observable.just(Boolean.FALSE);
    }

    /**
     * Acts only on a Boolean result: TRUE moves on to disbanding, and FALSE fails the callback.
     */
    private void onMultiRoomDeleted(Admin.Mico mico, UnbindCallback callback, Object result) {
        if (result instanceof Boolean) {
            if (((Boolean) result).booleanValue()) {
                LogChannels.logoutLogger.infof("deleteMultiRoom success  deviceID = %s", mico.deviceID);
                disbandAndUnbind(mico, callback);
            } else {
                LogChannels.logoutLogger.infof("deleteMultiRoom failed  deviceID = %s", mico.deviceID);
                if (callback != null) {
                    callback.onFailure();
                }
            }
        }
    }

    private void deleteMultiRoomGroup(MultiRoomData.MultiRoomGroup multiRoomGroup, List multiRoomDeletedParam, Subscriber emitter) {
        ApiHelper.deleteMultiRoomGroup(multiRoomGroup.groupId, multiRoomDeletedParam, new MultiRoomDeleteListener(MicoBridgeForLogout.this, multiRoomGroup, emitter));
    }

    private void deleteStereoGroup(StereoData.StereoGroup stereoGroup, Subscriber emitter) {
        ApiHelper.deleteStereoGroup(stereoGroup.groupId, new StereoDeleteListener(MicoBridgeForLogout.this, stereoGroup, emitter));
    }

    /**
     * Calls the host directly, so callers must already be on the UI thread, as unbindAllSoundBox
     * ensures by posting it.
     */
    private void showProgress() {
        if (baseActivity == null) {
            return;
        }
        baseActivity.showProgressDialog();
    }

    /**
     * Ends the run with code 100. Dismissing the dialog and clearing the flag lets the page start
     * a new run.
     */
    private void sendUnbindError() {
        dismissProgress();
        unbindInProgress = false;
        LogChannels.logoutLogger.info("unbindAllSoundBox toH5Error " + GsonUtil.getGson().toJson(jsPostData));
        jsPostData.code = 100;
        sendResponse(jsPostData.response, GsonUtil.getGson().toJson(jsPostData));
    }

    /**
     * Ends the run with code 0, after the same dismissal and flag reset as the error path.
     */
    private void sendUnbindSuccess() {
        dismissProgress();
        unbindInProgress = false;
        LogChannels.logoutLogger.info("unbindAllSoundBox onSuccess toH5Success " + GsonUtil.getGson().toJson(jsPostData));
        jsPostData.code = 0;
        sendResponse(jsPostData.response, GsonUtil.getGson().toJson(jsPostData));
    }

    /**
     * Works out which groups the device belongs to from the stereo and multi-room JSON cached in
     * MicoManager, then passes them to deleteGroupsThenDisband.
     */
    private void unbindFromGroups(Admin.Mico mico, UnbindCallback callback) {
        LogChannels.logoutLogger.infof("unbind mico : %s ", mico.deviceID);
        List multiRoomDeletedParam = new ArrayList();
        List stereoGroups = (List) GsonUtil.getGson().fromJson(MicoManager.getInstance().getStereoGroupJson(), new TypeToken<List<StereoData.StereoGroup>>() {
        }.getType());
        StereoData.StereoGroup stereoGroup = null;
        // Picks the first stereo pair in which the device is either the left or the right speaker,
        // comparing IDs case-insensitively.
        if (ContainerUtil.isNotEmpty(stereoGroups)) {
            Iterator pairIterator = stereoGroups.iterator();
            while (true) {
                if (!pairIterator.hasNext()) {
                    break;
                }
                StereoData.StereoGroup sg = (StereoData.StereoGroup) pairIterator.next();
                if (sg != null && (sg.leftDeviceId.equalsIgnoreCase(mico.deviceID) || sg.rightDeviceId.equalsIgnoreCase(mico.deviceID))) {
                    stereoGroup = sg;
                    break;
                }
            }
        }
        MultiRoomData.MultiRoomGroup multiRoomGroup = null;
        boolean inMultiRoom = false;
        String mrJson = MicoManager.getInstance().getMultiRoomJson();
        // The device counts as a multi-room member if any member ID matches its own, ignoring
        // case.
        if (!TextUtils.isEmpty(mrJson)) {
            multiRoomGroup = GsonUtil.getGson().fromJson(mrJson, MultiRoomData.MultiRoomGroup.class);
            if (multiRoomGroup != null) {
                Iterator memberIterator = multiRoomGroup.members.iterator();
                while (memberIterator.hasNext()) {
                    MultiRoomData.MultiRoomMember mr = (MultiRoomData.MultiRoomMember) memberIterator.next();
                    if (mr.deviceId.equalsIgnoreCase(mico.deviceID)) {
                        inMultiRoom = true;
                    }
                    // For each multi-room member that is also one half of a stereo pair, that
                    // half's ID, hardware and resource are serialized into the delete parameters.
                    // Only the first matching pair per member is used. For example, members A and
                    // B with a pair (A, C) yield one entry, for A.
                    if (ContainerUtil.isNotEmpty(stereoGroups)) {
                        Iterator pairIterator = stereoGroups.iterator();
                        while (pairIterator.hasNext()) {
                            StereoData.StereoGroup sg = (StereoData.StereoGroup) pairIterator.next();
                            if (sg != null) {
                                if (mr.deviceId.equalsIgnoreCase(sg.leftDeviceId)) {
                                    MultiRoomData.MultiRoomMember leftMember = new MultiRoomData.MultiRoomMember();
                                    leftMember.deviceId = sg.leftDeviceId;
                                    leftMember.hardWare = sg.leftDeviceHardware;
                                    leftMember.resource = sg.leftDeviceResource;
                                    multiRoomDeletedParam.add(GsonUtil.getGson().toJson(leftMember));
                                    break;
                                } else if (mr.deviceId.equalsIgnoreCase(sg.rightDeviceId)) {
                                    MultiRoomData.MultiRoomMember rightMember = new MultiRoomData.MultiRoomMember();
                                    rightMember.deviceId = sg.rightDeviceId;
                                    rightMember.hardWare = sg.rightDeviceHardware;
                                    rightMember.resource = sg.rightDeviceResource;
                                    multiRoomDeletedParam.add(GsonUtil.getGson().toJson(rightMember));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A multi-room group the device is not a member of is dropped here and not deleted, so the
        // parameters built above are not sent.
        if (!inMultiRoom) {
            multiRoomGroup = null;
        }
        deleteGroupsThenDisband(mico, stereoGroup, multiRoomGroup, multiRoomDeletedParam, callback);
    }

    /**
     * Unbinds the device through MicoManager and maps the result onto the callback. It is
     * package-private so that DisbandRefreshListener can call it.
     */
    void unbindMico(Admin.Mico mico, UnbindCallback callback) {
        MicoManager.getInstance().unbindMico(mico, new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                LogChannels.logoutLogger.infof("uBind success  deviceID = %s", mico.deviceID);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (callback != null) {
                    callback.onFailure();
                }
                LogChannels.logoutLogger.errorf("uBind fail  deviceID = %s, code = %s , message = %s ", mico.deviceID, error.getCode(), error.getMessage());
            }
        });
    }

    /**
     * Success requires every expected device to be in the success map. Otherwise, once successes
     * plus failures reach the count, the run ends as an error. For example, 3 devices with 2
     * successes and 1 failure give 3 >= 3, so code 100 is sent; with 2 successes and no failure
     * yet, nothing is sent.
     */
    public void checkUnbindStatus(int expectedCount) {
        LogChannels.logoutLogger.infof("checkUnbindStatus mico success : %s/%s ", successDevices.keySet().size(), expectedCount);
        LogChannels.logoutLogger.infof("checkUnbindStatus mico failed : %s/%s ", failedDevices.keySet().size(), expectedCount);
        if (successDevices.keySet().size() == expectedCount) {
            sendUnbindSuccess();
        } else if (successDevices.keySet().size() + failedDevices.size() >= expectedCount) {
            sendUnbindError();
        }
    }

    @JavascriptInterface
    public void getUserAccountBalance() {
        ApiHelper.getMiCoinBalance(new ApiRequest.Listener<Long>() {
            @Override
            public void onSuccess(Long data) {
                onBalanceLoaded(data);
            }

            public void onBalanceLoaded(Long response) {
                LogChannels.logoutLogger.debugf("getUserAccountBalance success %s", response);
                // The balance arrives in hundredths, so 1234 becomes 12.34 before formatting.
                float balanceDouble = response.longValue() / 100.0f;
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("balance", MiCoinPriceAdapter.formatPrice(balanceDouble));
                    // The JSON text is URI-encoded twice before it is stored in data.
                    jsPostData.data = Uri.encode(Uri.encode(jsonObject.toString(), "UTF-8"), "UTF-8");
                    sendResponse(jsPostData.response, GsonUtil.getGson().toJson(jsPostData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override // com.xiaomi.mico.api.ApiRequest.Listener
            public void onFailure(ApiError error) {
                LogChannels.logoutLogger.debugf("getUserAccountBalance fail code : %s, message : %s", error.getCode(), error.getMessage());
                jsPostData.code = 100;
                jsPostData.data = "error";
                sendResponse(jsPostData.response, GsonUtil.getGson().toJson(jsPostData));
            }
        });
    }

    @Override
    @JavascriptInterface
    public void postMessage(String message) {
        super.postMessage(message);
        LogChannels.logoutLogger.debug("postMessage  queryAction :" + message);
        jsPostData = GsonUtil.getGson().fromJson(message, MicoBridgeData.JSPostData.class);
        if (BridgeMethod.GET_USER_ACCOUNT_BALANCE.toString().equals(jsPostData.action)) {
            getUserAccountBalance();
        } else if (BridgeMethod.UNBIND_ALL_SOUNDBOX.toString().equals(jsPostData.action)) {
            unbindAllSoundBox();
        }
    }

    @JavascriptInterface
    public void unbindAllSoundBox() {
        LogChannels.logoutLogger.info("unbindAllSoundBox");
        // A request made while a run is in progress is dropped without a response.
        if (unbindInProgress) {
            return;
        }
        // Without an activity the progress dialog is skipped, but the unbind still runs.
        if (activity == null) {
            LogChannels.logoutLogger.warn("unbindAllSoundBox: page destroyed, skip progress dialog");
        } else {
            runOnUiThread(() -> showProgress());
        }
        // Outcomes from any earlier run are cleared before the flag is set.
        successDevices.clear();
        failedDevices.clear();
        unbindInProgress = true;
        // Reloads the list from the server, then reads MicoManager's cached copy in onSuccess.
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                List micoList = MicoManager.getInstance().getMicoList();
                LogChannels.logoutLogger.info("getMicoList onSuccess " + GsonUtil.toJson2(micoList));
                // An account with no devices ends at once with success.
                if (micoList.size() == 0) {
                    sendUnbindSuccess();
                } else {
                    unbindEachMico(micoList);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.logoutLogger.errorf("getMicoList error code : %s , message : %s", error.getCode(), error.getMessage());
                sendUnbindError();
            }
        }, false);
    }

    /**
     * Per-device outcome callback. The implementation in unbindEachMico tolerates being called
     * more than once.
     */
    interface UnbindCallback {
        void onFailure();

        void onSuccess();
    }

}
