package com.mi.drariro.sdk.chain;

import com.google.protobuf.MessageLite;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.client.ConnectionState;
import com.mi.drariro.sdk.crypto.CipherUtils;
import com.mi.drariro.sdk.data.DrariRoResponse;
import com.mi.drariro.sdk.proto.SystemPacketProto.MnsPacket;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import api.Response;
import logging.LoggerFactory;

/**
 * The drariro link's file and packet helpers. Log folders are named by day (yyyy_MM_dd) under a
 * client's log directory; folders older than the days to keep are deleted, and each client's app
 * id is kept for its logs. Packets travel in a SystemPacketProto.MnsPacket envelope, sealed with
 * the session's key by the packet's encode type: 2, 8 and 10 with the session key, 3, 7 and 9 with
 * the channel key, the others (handshake, ping) open.
 */
public final class LogFiles {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final Map<Integer, String> APP_IDS = new ConcurrentHashMap<>();
    private static volatile int currentId;

    private LogFiles() {
    }

    public static void setAppInfo(String appId, int id) {
        if (appId != null) {
            APP_IDS.put(id, appId);
        }
    }

    public static void setId(int id) {
        currentId = id;
    }

    /** Deletes the day folders under logDir last written more than keepDays days ago. */
    public static void deleteExpired(String logDir, int keepDays) {
        File[] days = logDir == null ? null : new File(logDir).listFiles();
        if (days == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - keepDays * DAY_MILLIS;
        for (File day : days) {
            if (day.isDirectory() && day.lastModified() < oldest) {
                deleteRecursively(day);
            }
        }
    }

    /** Makes the file and its folders; false when it can't be written. */
    public static boolean prepareFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes every log under the directory. */
    public static void clearLogs(String logDir) {
        if (logDir != null) {
            File[] files = new File(logDir).listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
        }
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static String buildPingData() {
        return "ping";
    }

    /** The envelope of a request; the device info goes only with packets that ask for client info. */
    public static MessageLite buildRequest(ConnectionInfo client, PacketData packet, byte encodeType,
                                           ConnectionState state, String userId) {
        MnsPacket envelope = new MnsPacket();
        envelope.command = packet.getCommand() == null ? "" : packet.getCommand();
        envelope.seqId = packet.getSeqId();
        envelope.appId = client.getOptions().getAppId();
        envelope.userId = userId == null ? "" : userId;
        envelope.deviceInfo = packet.isNeedClientInfo() ? client.getDeviceInfo() : "";
        envelope.data = packet.getData();
        envelope.needResponse = packet.isNeedResponse();
        return envelope;
    }

    public static String getEncryptKey(ConnectionInfo client, byte encodeType, ConnectionState state) {
        if (state == null) {
            return null;
        }
        switch (encodeType) {
            case 2:
            case 8:
            case 10:
                return state.getSecurity();
            case 3:
            case 7:
            case 9:
                return state.getChannelSecurity();
            default:
                return null;
        }
    }

    /** The packet in a frame's body (after the 8 header bytes); null when it can't be read. */
    public static PacketData parsePacket(ConnectionInfo client, byte[] body, ConnectionState state) {
        if (body == null || body.length < 20) {
            return null;
        }
        int id = client == null ? 0 : client.getOptions().getId();
        try {
            ByteBuffer buffer = ByteBuffer.wrap(body);
            byte version = buffer.get();
            byte encodeType = buffer.get();
            buffer.position(18);
            buffer.position(20 + buffer.getShort() + 4 + 4);
            if (version >= 4) {
                buffer.position(buffer.position() + 1 + buffer.get(buffer.position()));
            }
            byte[] payload = Arrays.copyOfRange(body, buffer.position(), body.length);
            String key = getEncryptKey(client, encodeType, state);
            if (key != null) {
                payload = CipherUtils.decrypt(id, payload, key);
                if (payload == null) {
                    return null;
                }
            }
            MnsPacket envelope = MnsPacket.parseFrom(payload);
            PacketData packet = new PacketData();
            packet.setCommand(envelope.command);
            packet.setSeqId(envelope.seqId);
            packet.setData(envelope.data);
            packet.setAnswer(envelope.push, envelope.mnsCode, envelope.mnsErrorMsg, envelope.busiCode);
            return packet;
        } catch (IOException | RuntimeException e) {
            LoggerFactory.getLogger(id).error("DrariRoParser", "parse packet error:" + e);
            return null;
        }
    }

    public static PacketData parseResponse(ConnectionInfo client, byte[] body, ConnectionState state) {
        return parsePacket(client, body, state);
    }

    /** The packet of an answer read without a session (the handshake's). */
    public static PacketData parseResponse(Response response) {
        return response == null ? null : parsePacket(null, response.getBody(), null);
    }

    /** The packet that the response interceptor parsed, else the response read without a session. */
    public static PacketData toPacketData(Response response) {
        if (response instanceof DrariRoResponse) {
            return ((DrariRoResponse) response).getPacketData();
        }
        return parseResponse(response);
    }
}
