/*
 * Uploads a finished call record to a server, then stores the record and its peers in local
 * database tables and tells a listener proxy about the addition and about changed peer names or
 * avatars. upload does its work off the caller's thread through RxHelper, builds one user message
 * per peer plus a record message, and sends them as a single ADD request. On a zero response code
 * it counts the upload, notifies, and calls updateUsers. updateUsers then calls saveRecords, which
 * posts the database writes to the main thread. The singleton holds the DAOs plus the counters and
 * duplicate and retry state that all calls share.
 */
package app.calllog;

import app.core.WelriTecManager;

import com.xiaomi.channel.welritec.model.CallRecord;
import com.xiaomi.channel.welritec.model.PeerInfo;
import com.xiaomi.channel.welritec.proto.Account.DeviceInfo;
import com.xiaomi.channel.welritec.proto.Account.UserInfo;
import com.xiaomi.channel.welritec.proto.CallRecord.CallRecordAction;
import com.xiaomi.channel.welritec.proto.CallRecord.CallRecordRequest;
import com.xiaomi.channel.welritec.proto.CallRecord.CallRecordResponse;
import com.xiaomi.channel.welritec.utils.LogUtil;

import db.dao.CallLogDao;
import db.dao.CallUser;
import db.dao.CallUserDao;

import app.bus.RxHelper;

import app.database.DatabaseManager;

import app.drariro.adapter.DrariroAdapter;

import account.AccountManager2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Manage call history
 *
 */
public class CallLogManager {

    private final static String TAG = "CallLogManager";

    private static CallLogManager instance;

    /**
     * Incremented once for each upload whose response code is 0.
     */
    private long uploadCount = 0L;

    /**
     * Refreshed from the call log table's row count after each saveRecords batch.
     */
    private long recordCount = 0L;

    private int status = 0;

    private long lastSyncTime = 0L;

    /**
     * Id of the last record that passed validation in upload. Only that single id is remembered,
     * so uploading A, then B, then A sends A twice.
     */
    private String lastRecordId = "";

    /**
     * Identity-based, so two distinct CallRecord objects with equal contents get separate retry
     * marks. It is synchronized because it is touched both from the async upload work and from
     * retries posted to the main thread.
     */
    private final Set<CallRecord> retriedRecords =
            Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    /**
     * Created on first use; the constructor opens DAOs through WelriTecManager's application, so
     * that must already be set.
     */
    public static CallLogManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops a thread
        // that waited on the lock from building a second instance.
        if (null == instance) {
            synchronized (CallLogManager.class) {
                if (null == instance) {
                    instance = new CallLogManager();
                }
            }
        }
        return instance;
    }

    private CallLogDao callLogDao;

    private CallUserDao callUserDao;

    private CallLogManager() {
        callLogDao = DatabaseManager.getDaoSession(WelriTecManager.getInstance().getApplication()).getCallLogDao();
        callUserDao = DatabaseManager.getDaoSession(WelriTecManager.getInstance().getApplication()).getCallUserDao();
    }

    /**
     * Writes one CallUser row per peer, built with the record's id, and replaces any row that
     * conflicts on key.
     */
    private void saveUsers(CallRecord callRecord) {
        for (PeerInfo peerInfo : callRecord.getPeers()) {
            callUserDao.insertOrReplace(peerInfo.toCallUser(callRecord.getId()));
        }
    }

    /**
     * Only a record that passes validation and has a different id from the previous one reaches
     * the network. The request, response handling and notifications all run in the async block.
     */
    public void upload(CallRecord callRecord) {
        RxHelper.subscribeAsync(() -> {

            if (!callRecord.isValid()) {

                // an invalid record is retried once after a short delay before it is reported
                if (!retriedRecords.add(callRecord)) {
                    // A failed add means this object is already marked, so this is its second
                    // invalid attempt. The mark is cleared so a later upload of the same object
                    // starts over, and the error is then reported.
                    retriedRecords.remove(callRecord);
                    LogUtil.warn(TAG, "invalid call record, id is " + callRecord.getId());
                    WelriTecManager.getInstance().getCallListenerProxy().onError(100,
                            101, "");
                    return null;
                } else {
                    LogUtil.debug(TAG, "invalid call record, retry...");
                    // After 500 ms the retry re-enters upload on the main thread, and upload again
                    // moves the work off that thread. The record may have become valid in the
                    // meantime.
                    RxHelper.runOnMainThreadDelayed(() -> upload(callRecord), 500);
                    return null;
                }
            } else {
                // A valid record clears its retry mark.
                retriedRecords.remove(callRecord);
            }

            // Because lastRecordId is set before the request is sent, a record whose request fails
            // or gets no response is still skipped when the same id is uploaded again next.
            if (lastRecordId.equals(callRecord.getId())) {
                return null;
            } else {
                lastRecordId = callRecord.getId();
            }

            List<UserInfo> users = new ArrayList<>();
            for (PeerInfo peerInfo : callRecord.getPeers()) {
                UserInfo userInfo = new UserInfo.Builder()
                        .setUuid(peerInfo.getUuid())
                        .setAvatar(peerInfo.getAvatar())
                        .setMid(peerInfo.getMiId())
                        .setNickname(peerInfo.getNickName())
                        .setDeviceName(peerInfo.getDeviceName())
                        .setDevice(
                                new DeviceInfo.Builder()
                                        .setDeviceBrand(peerInfo.getDeviceBrand())
                                        .setDeviceFactory(peerInfo.getDeviceFactory())
                                        .setDeviceType(peerInfo.getDeviceType())
                                        .setDeviceCategory(peerInfo.getDeviceCategory())
                                        .setDeviceModel(peerInfo.getDeviceModel())
                                        .build()
                        ).build();
                users.add(userInfo);
            }

            // The full name is needed because the imported model CallRecord has the same simple
            // name.
            com.xiaomi.channel.welritec.proto.CallRecord.CallRecord requestCallRecord =
                    new com.xiaomi.channel.welritec.proto.CallRecord.CallRecord.Builder()
                            .setId(callRecord.getId())
                            .setCallStatus(callRecord.getCallState())
                            .setCallType(callRecord.getCallType())
                            .setCallWay(callRecord.getCallWay())
                            .setRoomid(callRecord.getRoomId())
                            .setTimeLong(callRecord.getDuration())
                            .setTimestamp(callRecord.getStartTime())
                            .setUsers(users)
                            .build();

            // The request carries exactly one record. A response of any other type than
            // CallRecordResponse would fail the cast.
            CallRecordResponse response = (CallRecordResponse) DrariroAdapter.sendRequest("welritec.signal.callrecord_manager",
                    new CallRecordRequest.Builder()
                            .action(CallRecordAction.ADD)
                            .appid(WelriTecManager.getInstance().getAppId())
                            .vuid(AccountManager2.getInstance().getUuid())
                            .records(Collections.singletonList(requestCallRecord))
                            .build(), CallRecordResponse.ADAPTER);

            if (null == response) {
                LogUtil.warn(TAG, "CallRecordResponse add record: rsp is null");
            } else {

                // Only code 0 counts as success. Any other code is logged and the record is
                // neither counted nor saved locally.
                if (response.getCode() == 0) {
                    uploadCount++;

                    WelriTecManager.getInstance().getCallListenerProxy().onAddCallRecord(callRecord);

                    // update user info
                    updateUsers(callRecord, true);
                } else {
                    LogUtil.warn(TAG, "CallRecordResponse add record return code : " + response.getCode());
                }
            }
            // The async result is discarded by the empty consumer below.
            return null;
        }, result -> {

        });
    }

    /**
     * Always saves the record locally. When real is true, it also compares each peer with every
     * stored user row that has the same uuid. A row counts as changed when its nickname or avatar
     * differs; it is then overwritten, and each peer triggers at most one notification however
     * many rows changed. The save is posted to the main thread before the comparison.
     */
    public void updateUsers(CallRecord callRecord, boolean real) {
        saveRecords(Collections.singletonList(callRecord));
        if (real) {
            RxHelper.runOnMainThread(() -> {
                LogUtil.debug(TAG, "update user info");
                for (PeerInfo peerInfo : callRecord.getPeers()) {
                    boolean noticed = false;
                    List<CallUser> users = callUserDao.queryBuilder()
                            .where(CallUserDao.Properties.Uuid.eq(peerInfo.getUuid())).list();
                    for (CallUser user : users) {
                        if (!user.getNickName().equals(peerInfo.getNickName())
                            || !user.getAvatar().equals(peerInfo.getAvatar())) {

                            user.setAvatar(peerInfo.getAvatar());
                            user.setNickName(peerInfo.getNickName());
                            callUserDao.insertOrReplace(user);
                            noticed = true;
                        }
                    }
                    if (noticed) {
                        LogUtil.info(TAG, "user info changed, notify");
                        WelriTecManager.getInstance().getCallListenerProxy().onUserInfoChanged(peerInfo);
                    }
                }
            });
        }
    }

    /**
     * The list is read later on the main thread, so the caller must not change it after this call.
     * recordCount is updated once per batch, not per record.
     */
    public void saveRecords(List<CallRecord> callRecords) {
        RxHelper.runOnMainThread(() -> {
            for (CallRecord callRecord : callRecords) {
                saveUsers(callRecord);
                callLogDao.insertOrReplace(CallRecordConverter.toCallLog(callRecord));
            }

            recordCount = callLogDao.count();
        });
    }
}
