/*
 * Builds the request objects the SDK sends over its connection. Each factory fills a PacketData
 * with a command string, a sequence id and usually a serialized protobuf payload, then wraps it in
 * a DrariRoRequestData tagged with a request-type byte. Channel, handshake, fast-login and logoff
 * packets go through createInternalRequest, which adds the fixed internal timeout. Heartbeat and
 * ping return the bare RequestKey, and general packets go through the createRequest overloads,
 * which map a connection type to a request-type byte. Shared state lives outside the class: the
 * per-user cache holding the stored SUID and the app-wide sequence counter.
 */
package com.mi.drariro.sdk.data;

import android.text.TextUtils;

import com.google.protobuf.ByteString;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.chain.ConnectionInfo;
import com.mi.drariro.sdk.proto.SystemPacketProto.MnsCmdChannelReq;
import com.mi.drariro.sdk.proto.SystemPacketProto.MnsCmdFastloginReq;
import com.mi.drariro.sdk.proto.SystemPacketProto.MnsCmdHandShakeReq;
import com.mi.drariro.sdk.proto.SystemPacketProto.MnsCmdHeartBeat;
import com.mi.drariro.sdk.proto.SystemPacketProto.MnsCmdLoginOff;
import com.mi.drariro.sdk.cache.CacheStore;
import com.mi.drariro.sdk.utils.DrariRoApp;

import api.CoreLinkClient;
import api.Request;

import app.net.call.RequestKey;

public class RequestBuilder {
    /**
     * 7000 (1000 * 7). Only createInternalRequest applies it; createRequest uses whatever timeout
     * the caller passes.
     */
    private static final int INTERNAL_CALL_TIMEOUT = 1000 * 7;

    /**
     * Private constructor, so the class is used only through its static factories.
     */
    private RequestBuilder() {
    }

    /**
     * Assigns a fresh id only when the packet has none (seqId 0), so an id the caller already set
     * is kept. The packet is changed in place before it is wrapped.
     */
    public static RequestKey create(PacketData data, byte requestType) {
        if (data.getSeqId() == 0) {
            data.setSeqId(DrariRoApp.getUniqueSeqId());
        }
        return new DrariRoRequestData(data, requestType);
    }

    public static Request createChannelFastLogin(String channelTicket, String userId) {

        MnsCmdChannelReq channel;
        MnsCmdChannelReq.Builder builderChannel = MnsCmdChannelReq.newBuilder();

        builderChannel.setPrivacyKey(channelTicket);

        builderChannel.setDeviceinfo(userId);

        channel = builderChannel.build();

        PacketData data = new PacketData();
        data.setCommand("drariro.channel");
        data.setSeqId(DrariRoApp.getUniqueSeqId());
        data.setData(channel.toByteArray());

        // Request type 9. This method never sets need-response, so the value comes from
        // PacketData's own default.
        return createInternalRequest(new DrariRoRequestData(data, (byte) 9), data.isNeedResponse());
    }

    public static Request createHandshake() {
        MnsCmdHandShakeReq.Builder builder = MnsCmdHandShakeReq.newBuilder();
        builder.setType(1);
        MnsCmdHandShakeReq handShakeReq = builder.build();

        PacketData data = new PacketData();
        data.setCommand("drariro.handshake");
        data.setSeqId(DrariRoApp.getUniqueSeqId());
        data.setData(handShakeReq.toByteArray());

        return createInternalRequest(new DrariRoRequestData(data, (byte) 5), data.isNeedResponse());
    }

    public static RequestKey createHeartBeat(CoreLinkClient coreLinkClient, int userId) {
        // If no SUID is cached, the empty default is returned and the heartbeat is sent without
        // the SUID field rather than with an empty one.
        String cacheSuid = CacheStore.getInstance(userId).getString("real_name_suid", "");

        MnsCmdHeartBeat.Builder builder = MnsCmdHeartBeat.newBuilder();

        if (!TextUtils.isEmpty(cacheSuid)) {
            builder.setSUID(cacheSuid);
        }

        PacketData data = new PacketData();
        data.setCommand("drariro.heartbeat");

        data.setSeqId(DrariRoApp.getUniqueSeqId());

        data.setData(builder.build().toByteArray());
        // A ConnectionInfo client in mode 1 gets type 2; any other mode, or any other client
        // class, gets 10. This is the same mapping createRequest applies to connType.
        if (coreLinkClient instanceof ConnectionInfo) {
            ConnectionInfo connectionInfo = (ConnectionInfo) coreLinkClient;
            int connectionType = connectionInfo.getClientMode();
            return create(data, connectionType == 1 ? (byte) 2 : (byte) 10);
        }
        return create(data, (byte) 10);

    }

    private static Request createInternalRequest(RequestKey requestData, boolean isNeedResponse) {
        return new Request.Builder()
                .setRequestData(requestData)
                .setNeedResponse(isNeedResponse)
                .setTimeout(INTERNAL_CALL_TIMEOUT)
                .build();
    }

    /**
     * A ping carries no payload and is flagged as a ping on the request data. It is returned as a
     * bare RequestKey with type 0, with no need-response or timeout applied here.
     */
    public static RequestKey createPing() {
        PacketData data = new PacketData();
        data.setCommand("drariro.ping");
        data.setSeqId(DrariRoApp.getUniqueSeqId());
        DrariRoRequestData requestData = new DrariRoRequestData(data, (byte) 0);
        requestData.setPing(true);
        return requestData;
    }

    public static Request createPushAck(int pushId, int requestType) {

        // Negative ids are clamped to 0 before negation, so pushId 42 gives seqId -42 and pushId
        // -5 gives 0. A result of 0 is then replaced by create with a fresh unique id.
        pushId = Math.max(pushId, 0);

        PacketData packetData = new PacketData();
        packetData.setCommand("drariro.push.ack");
        packetData.setSeqId(pushId * -1);
        // The ack has an empty body and asks for no response and no client info, so createRequest
        // passes need-response false.
        packetData.setData(new byte[0]);
        packetData.setNeedResponse(false);
        packetData.setNeedClientInfo(false);
        return createRequest(packetData, requestType);
    }

    public static Request createRealNameFastLogin(byte[] extData, boolean supportCompress, int userId) {
        // Unlike the heartbeat, the SUID field is set even when the cache holds only the empty
        // default.
        String cacheSuid = CacheStore.getInstance(userId).getString("real_name_suid", "");

        String suid = cacheSuid;

        MnsCmdFastloginReq.Builder builder = MnsCmdFastloginReq.newBuilder()
                .setSUID(suid)
                .setPassportlogin(supportCompress)
                .setOnoff(true);

        // Extra bytes are copied into a ByteString only when given; null leaves the field unset.
        if (extData != null) {
            builder.setExtra(ByteString.copyFrom(extData));
        }

        MnsCmdFastloginReq fastLogin = builder.build();

        PacketData data = new PacketData();
        data.setCommand("drariro.fastlogin");
        data.setSeqId(DrariRoApp.getUniqueSeqId());
        data.setData(fastLogin.toByteArray());

        return createInternalRequest(new DrariRoRequestData(data, (byte) 3), data.isNeedResponse());
    }

    public static Request createRealNameLogoff(int userId) {
        String cacheSuid = CacheStore.getInstance(userId).getString("real_name_suid", "");
        MnsCmdLoginOff logOffMessage = MnsCmdLoginOff.newBuilder()
                .setSUID(cacheSuid)
                .build();
        PacketData data = new PacketData();
        data.setCommand("drariro.loginoff");
        data.setSeqId(DrariRoApp.getUniqueSeqId());
        data.setData(logOffMessage.toByteArray());
        // This is set before createInternalRequest reads isNeedResponse, so the logoff request
        // expects no reply.
        data.setNeedResponse(false);
        return createInternalRequest(new DrariRoRequestData(data, (byte) 2), data.isNeedResponse());
    }

    public static Request createRequest(PacketData data, int connType) {
        return createRequest(data, connType, null);
    }

    public static Request createRequest(PacketData data, int connType, Integer timeout) {
        // connType 1 maps to request type 2; every other value maps to 10.
        byte requestType = connType == 1 ? (byte) 2 : (byte) 10;
        RequestKey requestData = create(data, requestType);
        return createRequest(requestData, data.isNeedResponse(), timeout);
    }

    /**
     * The timeout may be null, since the two-argument overload passes null, and it is handed to
     * the builder unchanged.
     */
    public static Request createRequest(RequestKey requestData, boolean isNeedResponse, Integer timeout) {
        return new Request.Builder()
                .setRequestData(requestData)
                .setNeedResponse(isNeedResponse)
                .setTimeout(timeout)
                .build();
    }
}
