/*
 * Captures the state of the current call as one statistics record, keeps it in the local stat
 * table until the server accepts it, and rebuilds unsent records from that table. create reads the
 * call state and the local audio and video config into fields. send builds a ScribeStatRequest
 * from them, inserts the record (type 1, JSON body) when it has no row id yet, and deletes the row
 * only after a response with code 0. loadFrom restores the row id, the timestamp and the fields
 * through fromJson, the inverse of toJson, so a record whose send failed can be sent again later.
 */
package app.stat;

import android.text.TextUtils;

import app.bus.RxHelper;
import app.call.CallStateManager;
import app.core.WelriTecManager;
import app.drariro.adapter.DrariroAdapter;

import account.AccountManager2;
import account.OwnUserInfoManager;

import com.xiaomi.channel.welritec.proto.Stat.ActionType;
import com.xiaomi.channel.welritec.proto.Stat.ScribeStatRequest;
import com.xiaomi.channel.welritec.proto.Stat.ScribeStatResponse;
import com.xiaomi.channel.welritec.utils.LogUtil;

import db.dao.StatDB;

import org.json.JSONException;
import org.json.JSONObject;

public class FeeStat extends PendingStat {
    private ActionType actionType;
    private AvFlags avFlags;
    private int engine;
    private int resolution;
    private long roomId;
    private long sessionId;

    /**
     * Four on/off states that encodeAvFlags packs into bits 0 to 3 of the AV_TYPE value and
     * decodeAvFlags unpacks.
     */
    public static class AvFlags {
        boolean cameraOff;
        boolean muted;
        boolean speakerOff;
        boolean videoOff;
    }

    /**
     * Its keys must match the ones fromJson reads. avFlags must be set before this runs, because
     * encodeAvFlags reads its fields. On a JSONException the object is returned holding only the
     * keys put before the failure.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("ACTION", this.actionType.getValue());
            json.put("ROOM_ID", this.roomId);
            json.put("SESSION_ID", this.sessionId);
            json.put("AV_TYPE", encodeAvFlags(this.avFlags));
            json.put("RESOLUTION", this.resolution);
            json.put("ENGINE", this.engine);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private static int encodeAvFlags(AvFlags flags) {
        // Bit 0 is cameraOff, bit 1 speakerOff, bit 2 muted and bit 3 videoOff; with muted and
        // videoOff set the result is 4 | 8 = 12, and decodeAvFlags(12) sets exactly those two
        // flags again.
        return ((boolToBit(flags.cameraOff) | (boolToBit(flags.speakerOff) << 1)) | (boolToBit(flags.muted) << 2)) | (boolToBit(flags.videoOff) << 3);
    }

    private static AvFlags decodeAvFlags(int code) {
        AvFlags flags = new AvFlags();
        flags.cameraOff = (code & 1) != 0;
        flags.speakerOff = (code & 2) != 0;
        flags.muted = (code & 4) != 0;
        flags.videoOff = (code & 8) != 0;
        return flags;
    }

    private static int boolToBit(boolean b) {
        return b ? 1 : 0;
    }

    // Maps the call type to the pixel count of its video resolution.
    private static int resolutionPixels(int callType) {
        // Types 0 and 3 give 307200, types 1 and 4 give 518400, and types 2 and 5 give 921600; any
        // other value, negatives included, gives 0.
        switch (callType) {
            case 0:
                return 307200;
            case 1:
                return 518400;
            case 2:
            case 5:
                return 921600;
            case 3:
                return 307200;
            case 4:
                return 518400;
            default:
                return 0;
        }
    }

    /**
     * Its toString becomes the device field in buildRequest.
     */
    private static JSONObject deviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("DEVICE_NAME", OwnUserInfoManager.getInstance().getDeviceName());
            json.put("DEVICE_TYPE", OwnUserInfoManager.getInstance().getDeviceType());
            json.put("DEVICE_CATEGORY", OwnUserInfoManager.getInstance().getCategory());
            json.put("DEVICE_FACTORY", OwnUserInfoManager.getInstance().getFactory());
            json.put("DEVICE_BRAND", OwnUserInfoManager.getInstance().getBrand());
            json.put("DEVICE_MODEL", OwnUserInfoManager.getInstance().getModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    void loadFrom(StatDB db) {
        this.rowId = db.getId().longValue();
        this.timestamp = db.getTs().longValue();
        try {
            fromJson(new JSONObject(db.getBody()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void fromJson(JSONObject json) {
        // optInt and optLong return 0 for missing keys, so a body without ROOM_ID or SESSION_ID
        // gives a record that send skips.
        this.actionType = ActionType.fromValue(json.optInt("ACTION"));
        this.roomId = json.optLong("ROOM_ID");
        this.sessionId = json.optLong("SESSION_ID");
        this.avFlags = decodeAvFlags(json.optInt("AV_TYPE"));
        this.resolution = json.optInt("RESOLUTION");
        this.engine = json.optInt("ENGINE");
    }

    private ScribeStatRequest buildRequest() {
        ScribeStatRequest.Builder builder = new ScribeStatRequest.Builder().setVuid(AccountManager2.getInstance().getUuid()).setDevice(deviceInfo().toString()).setActionType(this.actionType).setRoomId(Long.valueOf(this.roomId)).setSessionId(Long.valueOf(this.sessionId));
        // The scribe timestamp is set only when the record already has a row id. Because send
        // builds the request before it inserts a new record, the first send from create goes out
        // with a null timestamp, while a resend of a stored row carries the timestamp it was saved
        // with.
        long id = this.rowId;
        return builder.setScribeTs(id != 0 ? Long.valueOf(this.timestamp) : null).setAvType(Integer.valueOf(encodeAvFlags(this.avFlags))).setResolution(Integer.valueOf(this.resolution)).setEngineType(Integer.valueOf(this.engine)).build();
    }

    /**
     * Every field is read from the current CallStateManager and WelriTecManager state at the
     * moment this runs.
     */
    public static FeeStat create(ActionType action) {
        FeeStat stat = new FeeStat();
        stat.timestamp = System.currentTimeMillis();
        stat.setActionType(action);
        stat.setRoomId(CallStateManager.getInstance().getCallId());
        // The channel id is parsed as a long, and an empty id gives 0. If callSafely yields null,
        // sessionId stays 0 and send skips this record.
        Long sessionId = (Long) RxHelper.callSafely(() -> {
            String channelId = CallStateManager.getInstance().getChannelId();
            if (TextUtils.isEmpty(channelId)) {
                return 0L;
            }
            return Long.parseLong(channelId);
        });
        if (sessionId != null) {
            stat.setSessionId(sessionId.longValue());
        }
        stat.setResolution(resolutionPixels(CallStateManager.getInstance().getCallType()));
        stat.setEngine(CallStateManager.getInstance().getCallMode());
        AvFlags avFlags = new AvFlags();
        // Each flag is the negation of an enabled or active state, so true means that feature is
        // off.
        avFlags.videoOff = !WelriTecManager.getInstance().getConfig().isLocalVideoEnabled();
        avFlags.muted = !WelriTecManager.getInstance().getConfig().isLocalAudioEnabled();
        avFlags.speakerOff = !WelriTecManager.getInstance().getConfig().isSpeakerOn();
        avFlags.cameraOff = !WelriTecManager.getInstance().getConfig().isPreviewing();
        stat.setAvFlags(avFlags);
        return stat;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public void setAvFlags(AvFlags avFlags) {
        this.avFlags = avFlags;
    }

    public void setEngine(int engine) {
        this.engine = engine;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    /**
     * Type 1 is the only type that PendingStat.fromRecord turns back into a FeeStat. No row id is
     * set here; send keeps the one that insert returns.
     */
    public StatDB toStatDB() {
        StatDB statDB = new StatDB();
        statDB.setType(1);
        statDB.setBody(toJson().toString());
        statDB.setTs(this.timestamp);
        return statDB;
    }

    @Override
    public void send() {
        // A record lacking a room id or a session id is neither sent nor stored.
        if (this.roomId != 0 && this.sessionId != 0) {
            ScribeStatRequest request = buildRequest();
            LogUtil.trace("FeeStat", request.toString());
            // Only a record without a row id is inserted, so sending a stored row again does not
            // add a second copy of it.
            if (this.rowId == 0) {
                RxHelper.runAllSafely(() -> {
                    this.rowId = statDao().insert(toStatDB());
                });
            }
            ScribeStatResponse rsp = (ScribeStatResponse) DrariroAdapter.sendRequest("voip.assist.scribestat", request, ScribeStatResponse.ADAPTER);
            // After a null response or a non-zero code the row stays in the table, so uploadAll
            // can send it again.
            if (rsp != null && rsp.getCode().intValue() == 0) {
                statDao().deleteByKey(Long.valueOf(this.rowId));
            }
        }
    }
}
