/*
 * Maps a call record model onto the CallLog entity that CallLogManager stores, copying its id,
 * state, type, way, duration, room and start time.
 */
package app.calllog;

import com.xiaomi.channel.welritec.model.CallRecord;

import db.dao.CallLog;

public abstract class CallRecordConverter {

    static CallLog toCallLog(CallRecord callRecord) {
        CallLog callLog = new CallLog();
        callLog.setLogId(callRecord.getId());
        callLog.setCallStatus(callRecord.getCallState());
        callLog.setCallType(callRecord.getCallType());
        callLog.setCallWay(callRecord.getCallWay());
        callLog.setDuration(callRecord.getDuration());
        callLog.setRoomId(callRecord.getRoomId());
        callLog.setStartTime(callRecord.getStartTime());
        // The log is listed under the uuid of the record's other peer.
        callLog.setShowUserId(callRecord.getOtherPeer().getUuid());
        return callLog;
    }

}
