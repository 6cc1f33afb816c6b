/*
 * Encodes Wire messages of the call protocol and decodes them back: a signal invite, a call record
 * request with nested users and devices, and a stat request carrying an action type value that
 * ActionType does not define.
 */
package com.xiaomi.channel.welritec.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.channel.welritec.proto.Account.DeviceInfo;
import com.xiaomi.channel.welritec.proto.Account.UserInfo;
import com.xiaomi.channel.welritec.proto.CallRecord.CallRecord;
import com.xiaomi.channel.welritec.proto.CallRecord.CallRecordAction;
import com.xiaomi.channel.welritec.proto.CallRecord.CallRecordRequest;
import com.xiaomi.channel.welritec.proto.Signal.ExtCustom;
import com.xiaomi.channel.welritec.proto.Stat.ActionType;
import com.xiaomi.channel.welritec.proto.Stat.ScribeStatRequest;
import com.xiaomi.channel.welritec.proto.Signal.SignalAction;
import com.xiaomi.channel.welritec.proto.Signal.SignalRequest;
import com.xiaomi.channel.welritec.proto.Signal.User;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

import org.junit.Test;

public class WelritecProtoTest {

    @Test
    public void inviteSurvivesEncodeAndDecode() throws Exception {
        // The callee travels as a nested message in a repeated field.
        User callee = new User.UserBuilder().setAccountId("42").setVuid(4200L).build();
        // The room id is larger than an int can hold, so the 64-bit field is exercised.
        SignalRequest invite = new SignalRequest.Builder()
                .setAction(SignalAction.INVITE)
                .setSignalSeq("seq-1")
                .setRoomId(9000000001L)
                .setFromId("7")
                .setFromVuid(700L)
                .setToUsers(Collections.singletonList(callee))
                .setSwitchCallWay(2)
                .setCustom(new ExtCustom.Builder().setType(1).setExt(ByteString.encodeUtf8("ext")).build())
                .setIsCustomMode(true)
                .build();

        SignalRequest decoded = SignalRequest.ADAPTER.decode(invite.encode());

        // Wire messages compare by value, so this one assert checks every field; the asserts below
        // name only a few.
        assertEquals(invite, decoded);
        assertEquals(SignalAction.INVITE, decoded.action);
        assertEquals("42", decoded.toUsers.get(0).accountId);
        // The builder's setSwitchCallWay fills the field named switch_callWay.
        assertEquals(Integer.valueOf(2), decoded.switch_callWay);
        assertEquals("ext", decoded.custom.ext.utf8());
    }

    @Test
    public void callRecordsKeepTheirUsersAndDevices() throws Exception {
        UserInfo peer = new UserInfo.Builder()
                .setUuid(1L)
                .setNickname("peer")
                .setDevice(new DeviceInfo.Builder().setDeviceModel("L05C").build())
                .build();
        // The same peer is listed twice; a repeated field keeps both copies.
        CallRecord record = new CallRecord.Builder()
                .setId("r1")
                .setTimeLong(65)
                .setRoomid(88L)
                .setUsers(Arrays.asList(peer, peer))
                .build();
        CallRecordRequest request = new CallRecordRequest.Builder()
                .action(CallRecordAction.ADD)
                .vuid(5L)
                .records(Collections.singletonList(record))
                .build();

        byte[] bytes = request.encode();
        // encodedSize must equal the number of bytes that encode writes.
        assertEquals(CallRecordRequest.ADAPTER.encodedSize(request), bytes.length);
        CallRecordRequest decoded = CallRecordRequest.ADAPTER.decode(bytes);

        assertEquals(CallRecordAction.ADD, decoded.action);
        CallRecord decodedRecord = decoded.records.get(0);
        assertEquals("r1", decodedRecord.id);
        assertEquals(2, decodedRecord.users.size());
        assertEquals("L05C", decodedRecord.users.get(1).device.deviceModel);
    }

    /** A newer peer's action type is kept as it came, not dropped, and the rest still decodes. */
    @Test
    public void statRequestKeepsAnActionTypeItDoesNotKnow() throws Exception {
        ScribeStatRequest request = new ScribeStatRequest.Builder()
                .setActionType(ActionType.OUT_ROOM).setVuid(5L).setDevice("L05C").build();
        assertEquals(request, ScribeStatRequest.ADAPTER.decode(request.encode()));

        // Only vuid is set, so these bytes hold no actionType field before the two appended ones.
        byte[] known = new ScribeStatRequest.Builder().setVuid(5L).build().encode();
        byte[] withUnknownAction = Arrays.copyOf(known, known.length + 2);
        withUnknownAction[known.length] = (byte) (8 << 3); // field 8 (actionType), varint
        // The tag byte 64 and the value 99 each fit in one varint byte, since both are under 128;
        // 99 is not an ActionType constant.
        withUnknownAction[known.length + 1] = 99;

        ScribeStatRequest decoded = ScribeStatRequest.ADAPTER.decode(withUnknownAction);

        // Wire keeps an unknown enum value among the message's unknown fields, so the typed field
        // is null while vuid still decodes.
        assertNull(decoded.actionType);
        assertEquals(Long.valueOf(5L), decoded.vuid);
        // Unknown fields are written back after the known ones, so re-encoding gives the same
        // bytes as the input.
        assertArrayEquals(withUnknownAction, decoded.encode());
    }
}
