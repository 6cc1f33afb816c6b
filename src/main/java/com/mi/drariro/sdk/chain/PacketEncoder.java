/*
 * Serializes and encrypts a DrariRo request packet into a single frame. The connection state is
 * taken from the PendingRequest when the call is one, otherwise from the connection. The encode
 * type decides which token goes into the header and which cipher protects the body. Protocol
 * version 4 and above add a tag-length byte and an optional GCM tag before the body. The frame is
 * written into one ByteBuffer whose size is computed up front. Failures inside the build are
 * logged and leave the result null.
 */
package com.mi.drariro.sdk.chain;

import android.text.TextUtils;

import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.crypto.CipherUtils;
import com.mi.drariro.sdk.custom.DrariRoRequestData;
import com.mi.drariro.sdk.data.DrariRoOptions;
import com.mi.drariro.sdk.config.PortPresets;
import com.mi.drariro.sdk.client.ConnectionState;
import com.mi.drariro.sdk.utils.DrariRoApp;
import com.mi.drariro.sdk.utils.DrariRoConvertUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

import api.Call2;
import logging.LoggerFactory;
import app.net.call.RealLinkCall;
import app.net.call.RequestConverter;
import app.net.call.RequestKey;

/**
 * Turns a DrariRo request call into the framed bytes sent on the wire. It returns null when the
 * request is not DrariRo data, has no packet, fails to encrypt, or throws while building.
 */
public class PacketEncoder implements RequestConverter {

    @Override
    public byte[] convert(Call2 call) {
        byte[] bytes = null;
        // The cast requires every call handled here to be a RealLinkCall.
        RealLinkCall realCall = (RealLinkCall) call;
        RequestKey data = call.request().getRequestData();
        if (!(data instanceof DrariRoRequestData)) {
            return null;
        }
        ConnectionInfo client = (ConnectionInfo) realCall.client();
        ConnectionState connectionState = null;
        // For a PendingRequest, the state it carries is preferred, which is the same state
        // ConnectWaitInterceptor recorded for it.
        if(call instanceof PendingRequest){
            connectionState = ((PendingRequest) call).connectionState;
        }else{
            connectionState = client.getClient();
        }

        DrariRoRequestData data1 = (DrariRoRequestData) data;

        if (data1 == null || client == null) {
            return null;
        }

        PacketData packetData = data1.getRequestPacket();
        if (packetData != null) {
            int id = client.getOptions().getId();

            byte protocolVersion = DrariRoApp.getDrariRoProtocolVersion();
            byte encodeType = data1.getEncodeType();

            ByteBuffer packetBuffer = null;

            // Option flags start at zero and are ORed in: ping adds 0x100, no response needed adds
            // 0x10, global push adds 0x1000. For example, a ping with no response and global push
            // enabled gives 0x1110.
            int packetOption = DrariRoConvertUtils.bytes2Int(new byte[]{0x00, 0x00, 0x00, 0x00});

            if (data1.isPing()) {
                packetOption |= 0x100;
            }

            if (!packetData.isNeedResponse()) {
                packetOption |= 0x10;
            }

            DrariRoOptions option = client.getOptions();

            if (option.isGlobalPushEnable()) {
                packetOption |= 0x1000;
            }

            // The header carries the user id as a long. An empty id gives 0; a non-numeric id also
            // gives 0, after the parse error is logged.
            String userId = connectionState.getUserId();

            long userLongId = 0;
            try {
                if (!TextUtils.isEmpty(userId)) {
                    userLongId = Long.parseLong(userId);
                } else {
                    userLongId = 0;
                }
            } catch (Exception e) {
                LoggerFactory.get(id).error("DrariRoParser", "cast user id error:%s", e.toString());
            }

            byte[] tokenData = null;
            try {
                byte[] paddingDatas = null;
                byte[] encryptDatas = null;
                byte[] tag = null;

                boolean needClientInfo = packetData.isNeedClientInfo();
                String tokenStr = null;
                // Types 2, 8 and 10 send the connection token only when the packet needs client
                // info. Types 3, 7 and 9 always send the channel token. Type 5 uses a fixed
                // built-in string, and other types send none. An empty token counts as absent.
                switch (encodeType) {
                    case 2:
                    case 8:
                    case 10:
                        if (needClientInfo) {
                            tokenStr = connectionState.getToken();
                        }
                        break;
                    case 3:
                    case 7:
                    case 9:
                        tokenStr = connectionState.getChannelToken();
                        break;
                    case 5:
                        tokenStr = "bsJ0RccDL4JvKAR660A6wzHXxRKRXWPBMowLR4m7mWg=";
                        break;
                    default:
                        break;
                }
                if (tokenStr != null && tokenStr.length() > 0) {
                    tokenData = tokenStr.getBytes(StandardCharsets.UTF_8);
                }

                // The token is logged only as a mask, never as its value.
                LoggerFactory.get(id).debug("DrariRoParser", "current cmd:%s,secretType:%s,encodeType:%d,isNeedClientInfo:%b, token:%s",
                        packetData.getCommand(),
                        connectionState.getType(),
                        encodeType,
                        packetData.isNeedClientInfo(),
                        tokenStr == null ? null : "******");

                if (data1.isPing()) {
                    // 发送心跳包
                    paddingDatas = LogFiles.buildPingData().getBytes(StandardCharsets.UTF_8);
                } else {
                    // 封包
                    com.google.protobuf.MessageLite requestDataBuilder = LogFiles.buildRequest(client, packetData, encodeType, connectionState, userId);

                    // 加密
                    //0 不加密
                    //1 AES-CBC
                    //2 AES-GCM
                    //3 CipherUtils.encrypt
                    int encryptType = 0;
                    // Using the numbering in the comment above: types 2, 5, 8 and 10 get GCM from
                    // protocol 4 upward and CBC below it. Type 3 gets CBC and type 9 gets
                    // CipherUtils.encrypt. Other types, such as 7, stay unencrypted.
                    switch (encodeType) {
                        case 2:
                        case 5:
                        case 8:
                        case 10:
                            if ( protocolVersion >= 4) {
                                encryptType = 2;
                            } else {
                                encryptType = 1;
                            }
                            break;
                        case 3:
                            encryptType = 1;
                            break;
                        case 9:
                            encryptType = 3;
                            break;
                        default:
                            break;
                    }

                    // A null key skips every cipher, so the serialized body is sent as it is,
                    // whatever encryptType is.
                    String encryptKey = LogFiles.getEncryptKey(client, encodeType, connectionState);
                    paddingDatas = requestDataBuilder.toByteArray();
                    if (encryptKey != null) {
                        byte[] keyDatas = encryptKey.getBytes(StandardCharsets.UTF_8);

                        if (encryptType == 2) {
                            byte[] encrypted = null;
                            if (paddingDatas != null && paddingDatas.length != 0 && keyDatas != null && keyDatas.length != 0) {
                                try {
                                    Cipher encoder = CipherUtils.getCipher(id, keyDatas, "AES/GCM/NoPadding", true);
                                    if(encoder!=null) {
                                        encrypted = encoder.doFinal(paddingDatas);
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                            // The cipher output is split at its last tagSize bytes: the front
                            // becomes the body and the tail becomes the header tag. For example,
                            // 116 output bytes give a 100-byte body and a 16-byte tag. Output of
                            // 16 bytes or less, or a failed cipher, nulls the body.
                            int tagSize = 16;
                            if (encrypted != null && (encrypted.length - tagSize) > 0) {
                                byte[] temp = encrypted;
                                int paddingSize = encrypted.length - tagSize;
                                encrypted = Arrays.copyOfRange(temp, paddingSize, temp.length);
                                paddingDatas = Arrays.copyOfRange(temp, 0, paddingSize);
                            } else {
                                paddingDatas = null;
                                encrypted = null;
                            }
                            tag = encrypted;
                        } else if (encryptType == 1) {
                            encryptDatas = keyDatas;

                            // An empty key, an empty body, a null cipher or any thrown error nulls
                            // the body.
                            if (encryptDatas != null && encryptDatas.length != 0 && paddingDatas != null && paddingDatas.length != 0) {
                                try {
                                    Cipher encoder = CipherUtils.getCipher(id, encryptDatas, "AES/CBC/PKCS5Padding", true);
                                    if(encoder!=null) {
                                        paddingDatas = encoder.doFinal(paddingDatas);
                                    } else {
                                        paddingDatas = null;
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    paddingDatas = null;
                                }
                            } else {
                                paddingDatas = null;
                            }

                        } else if (encryptType == 3) {
                            // The result of CipherUtils.encrypt is used as the body without a null
                            // check here; a null result is caught by the check below.
                            paddingDatas = CipherUtils.encrypt(id, paddingDatas, encryptKey);
                        }
                    }
                }

                // A null body stops the build: nothing is written and null is returned.
                if (paddingDatas != null) {
                    short tokenLen = (short) (tokenData == null ? 0 : tokenData.length);
                    int tagLen = tag==null?0:16;
                    int capacity;
                    if ( protocolVersion < 4) {
                        // Field sizes: PACKET_HEADER 4, length 4, version 1, encode type 1,
                        // options 4, app id 4, user id 8, token length 2, token, a zero int 4, seq
                        // id 4, then in version 4 and above a tag length 1 and the tag, then the
                        // body. For example, a version-4 frame with a 20-byte token, a 100-byte
                        // body and a tag is 173 bytes. The leading 4 must match the length of
                        // PortPresets.PACKET_HEADER.
                        capacity = 4 + 4 + 1 + 1 + 4 + 4 + 8 + 2 + tokenLen + 4 + 4 + paddingDatas.length;
                    } else {
                        capacity = 4 + 4 + 1 + 1 + 4 + 4 + 8 + 2 + tokenLen + 4 + 4 + 1 + paddingDatas.length + tagLen;
                    }
                    packetBuffer = ByteBuffer.allocate(capacity);
                    packetBuffer.put(PortPresets.PACKET_HEADER);
                    // The length field holds the whole frame size, including the header bytes and
                    // the field itself.
                    packetBuffer.putInt(capacity);
                    packetBuffer.put(protocolVersion);
                    packetBuffer.put(encodeType);
                    packetBuffer.putInt(packetOption);
                    packetBuffer.putInt(option.getAppId());
                    packetBuffer.putLong(userLongId);
                    packetBuffer.putShort(tokenLen);
                    if (tokenLen > 0) {
                        packetBuffer.put(tokenData);
                    }
                    packetBuffer.putInt(0);
                    packetBuffer.putInt(packetData.getSeqId());
                    if (protocolVersion >= 4) {
                        // tagLen is 0 when there is no tag, so unencrypted or CBC bodies on
                        // protocol 4 still carry a zero tag-length byte.
                        packetBuffer.put((byte) tagLen);
                        if (tag != null) {
                            packetBuffer.put(tag);
                        }
                    }
                    packetBuffer.put(paddingDatas);
                    ((Buffer) packetBuffer).flip();
                    // array() returns the whole backing array, which is exactly the frame because
                    // the capacity was computed exactly. clear() only resets position and limit,
                    // so the returned bytes stay intact.
                    bytes = packetBuffer.array();
                    try {
                        ((Buffer) packetBuffer).clear();
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                } else {
                    LoggerFactory.get(id).error("DrariRoParser", "toByte encrypt error: encrypt packet is null.");
                }
            } catch (Exception e) {
                LoggerFactory.get(id).error("DrariRoParser", "toByte error:%s",
                        e.toString());
            }finally {
                try {
                    if (packetBuffer != null) {
                        ((Buffer) packetBuffer).clear();
                    }

                }catch (Throwable t){
                    t.printStackTrace();
                }
            }
        }
        return bytes;
    }
}
