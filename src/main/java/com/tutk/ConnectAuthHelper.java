/*
 * Runs a three-step challenge handshake over a P2P client. startAuth sends command 190; onP2pData
 * answers a 191 challenge with an encrypted 192 reply, then reads the 193 result. The authState
 * field sets the order: 0 while idle, 1 after the 190 send succeeds, 2 after the 192 send
 * succeeds, and back to 0 once a 193 packet arrives. The parser built at step 1 is kept and reused
 * at step 2, so packets must reach onP2pData in that order.
 */
package com.tutk;

import protocol.BaseDialog;
import protocol.DescriptorFactory;
import protocol.IConnectListener;
import protocol.MessageParser;
import protocol.RemoteService;

import android.text.TextUtils;

import com.xiaomi.smarthome.camera.IXmConnectionClient;
import com.xiaomi.smarthome.camera.XmActionCallback;
import com.xiaomi.smarthome.camera.XmP2PInfo;

import java.util.Random;

import org.json.JSONObject;
import org.json.JSONTokener;

import camera.util.AvLog;

/**
 * <pre>
 *     desc   : TUTK验证连接
 * </pre>
 */
public class ConnectAuthHelper {

    private MessageParser parser;
    /**
     * Only the success callbacks and the 193 step change this, so a failed send leaves the state
     * where it was.
     */
    private int authState = 0;

    public void startAuth(IXmConnectionClient client) {
        // Sends command 190 with no payload and a count of 4, the same count the parser and the
        // 192 packet use. Only a successful send arms the handler for the 191 challenge.
        client.sendP2pCmd(256, DescriptorFactory.buildPacket(190, null, 4), new XmActionCallback() {
            @Override
            public void onSuccess(String data, Object tag) {
                authState = 1;
            }

            @Override
            public void onFailed(int code, String error) {

            }
        });
    }

    public void onP2pData(XmP2PInfo p2PInfo, IXmConnectionClient client, int channel, byte[] data) {
        if (authState == 1) {
            // A fresh parser is built for each packet seen in state 1 and kept in the field for
            // the 193 step. Packets whose command is not 191 are ignored and leave the state at 1.
            parser = new MessageParser(4);
            IConnectListener connectListener = parser.parse(data);
            if (connectListener.getCommand() == 191) {
                client.sendP2pCmd(256, buildAuthResponse(p2PInfo, connectListener), new XmActionCallback() {
                    @Override
                    public void onSuccess(String data, Object tag) {
                        authState = 2;
                    }

                    @Override
                    public void onFailed(int code, String error) {
                    }
                });
            }

        } else if (authState == 2) {
            // Uses the parser stored in state 1. Any 193 packet returns the state to 0, whatever
            // the check yields.
            IConnectListener listener = parser.parse(data);
            if (listener.getCommand() == 193) {
                checkConnectResult(listener);
                authState = 0;
            }
        }
    }

    //注册验证 验证1反馈
    private byte[] buildAuthResponse(XmP2PInfo mP2PInfo, IConnectListener listener) {
        AvLog.debug("HualaiTutkHelper", "handleMsg191() called with: info = [" + listener + "]");
        byte[] reply = null;
        byte[] connectCommand = listener.getData();
        // The challenge layout is byte 0 as a mode (1 or 3) followed by a 16-byte key in bytes 1
        // to 16. Anything shorter, or with another mode, yields null.
        if (connectCommand != null
                && connectCommand.length >= 17
                && (connectCommand[0] == 1 || connectCommand[0] == 3)) {
            byte[] authKey = new byte[16];
            System.arraycopy(connectCommand, 1, authKey, 0, 16);

            byte[] authKey1 = null;
            String R = "FFFFFFFFFFFFFFFF";
            String pwd = mP2PInfo != null ? mP2PInfo.getPwd() : "";
            // Mode 3 replaces the default R with the first 16 characters of the device password.
            // For example, a 20-character password gives its first 16 characters, while a
            // 10-character one keeps the default.
            if (connectCommand[0] == 3) {//判断验证指令
                if (pwd.length() >= 16) {
                    R = pwd.substring(0, 16);
                    AvLog.debug("HualaiTutkHelper", " protocolControl 191 使用R'验证");
                } else {
                    AvLog.debug("HualaiTutkHelper", " protocolControl 191 cameraSecretk <16");
                }
            }
            // Both branches leave R at exactly 16 characters, so this test passes whenever the
            // challenge checks above hold.
            if (!R.equals("")) {
                try {
                    byte[] md5Key = RemoteService.convertBytes(R.getBytes());
                    authKey1 = RemoteService.convertBytes(authKey);
                    reply = RemoteService.convertBytes(BaseDialog.encrypt(authKey1, md5Key));
                } catch (Exception e2) {
                    AvLog.errorFormat("HualaiTutkHelper", "handleMsg191: ", e2);
                }
                // Picks a random number from 0 to 999, seeded from the clock, as the decimal text
                // for sndData, and sets all three flags.
                byte[] packet = buildConnectAuth(reply, 4, String.valueOf(new Random(System.currentTimeMillis()).nextInt(1000)), true, true, true);
                AvLog.debug("HualaiTutkHelper", "protocolControl send command 192 data:" + RemoteService.bytesToString(packet));

                return packet;
            }
        }
        return null;
    }

    //注册验证-验证1
    // 组装192命令：r1、count、sndData及connectRequest、agentPrncplWanted、recordWanted三个标志位
    private byte[] buildConnectAuth(byte[] r1, int count, String sndData, boolean connectRequest, boolean agentPrncplWanted, boolean recordWanted) {
        AvLog.debug("HualaiTutkHelper", "k192_connectAuth:");
        // r1 must be exactly 16 bytes, the width of its slot in the 23-byte body; any other length
        // gives null.
        if (r1.length != 16) {//长度不对
            AvLog.debug("HualaiTutkHelper", " k192_connectAuth r2 is null");
            return null;
        } else {
            byte[] dataTransQ1 = new byte[23];// 0-15: r1, 16-19: sndData, 20-22: 标志位
            // Short numbers are padded by appending "1234". For example, 42 becomes "421234" and
            // 512 becomes "5121234", and only the leading bytes are copied into the body.
            if (sndData.length() < 4) {
                sndData = sndData + "1234";
            }
            RemoteService.copyBytes(dataTransQ1, 0, r1, 0, 15);
            RemoteService.copyBytes(dataTransQ1, 16, sndData.getBytes(), 0, 3);
            // Each flag takes one byte in slots 20 to 22, as 1 for true and 0 for false.
            dataTransQ1[20] = connectRequest ? (byte) 0x01 : (byte) 0x00;
            dataTransQ1[21] = agentPrncplWanted ? (byte) 0x01 : (byte) 0x00;
            dataTransQ1[22] = recordWanted ? (byte) 0x01 : (byte) 0x00;

            AvLog.debug("HualaiTutkHelper", " k192_connectAuth data=" + RemoteService.bytesToString(dataTransQ1));
            return DescriptorFactory.buildPacket(192, dataTransQ1, count);
        }
    }

    //注册验证 验证2反馈
    private boolean checkConnectResult(IConnectListener listener) {
        AvLog.debug("HualaiTutkHelper", "handleMsg193() called with: info = [" + listener + "]");

        String ConnectionRes = "";
        String cameraInfoString = "";
        byte[] protocolText = listener.getData();

        if (protocolText == null) {
            AvLog.error("HualaiTutkHelper", "handleMsg193: ProtocolText is null");
            return false;
        }

        try {
            // The 193 payload is JSON text. CameraInfo is read only when ConnectionRes equals "1",
            // ignoring case. A parse error, a non-object value or a missing key returns false.
            Object cameraInfo = new JSONTokener(new String(protocolText)).nextValue();
            JSONObject jsonText = (JSONObject) cameraInfo;
            ConnectionRes = jsonText.getString("ConnectionRes");
            if (!TextUtils.isEmpty(ConnectionRes)) {
                if (ConnectionRes.equalsIgnoreCase("1")) {
                    cameraInfoString = jsonText.getString("CameraInfo");
                }
            }
        } catch (Exception e1) {
            AvLog.errorFormat("HualaiTutkHelper", "handleMsg193: ", e1);
            return false;
        }

        // An empty cameraInfoString covers both a ConnectionRes other than "1" and an empty
        // CameraInfo.
        if (TextUtils.isEmpty(cameraInfoString)) {
            AvLog.error("HualaiTutkHelper", "protocolControl command 193 cameraInfoString is null");
            return false;
        } else {
            if (!TextUtils.isEmpty(ConnectionRes)) {
                if (ConnectionRes.equalsIgnoreCase("1")) {// 连接成功
                    try {
                        // CameraInfo holds a nested JSON string. Reading iCameraVideoParm only
                        // requires that key to exist; if it is missing, getString throws and the
                        // method ends false.
                        Object cameraInfo = new JSONTokener(cameraInfoString).nextValue();
                        JSONObject jsonCameraInfo = (JSONObject) cameraInfo;
                        jsonCameraInfo.getString("iCameraVideoParm");
                        // ChannelResquestResult is a further nested JSON string. Success needs the
                        // control, video and audio results each to be exactly "1".
                        String channelResult = jsonCameraInfo.getString("ChannelResquestResult");
                        try {
                            Object channelInfo = new JSONTokener(channelResult).nextValue();
                            JSONObject ChannelResquestResult = (JSONObject) channelInfo;
                            String controlchannelres = ChannelResquestResult.getString("controlchannelres");
                            String videochannelres = ChannelResquestResult.getString("videochannelres");
                            String audiochannelres = ChannelResquestResult.getString("audiochannelres");
                            if ("1".equals(controlchannelres) && "1".equals(videochannelres)
                                    && "1".equals(audiochannelres)) {
                                AvLog.debug("HualaiTutkHelper", "handleMsg193: CONNECT_CAMERA_SUCCESS");
                                return true;
                            }
                        } catch (Exception e2) {
                            AvLog.errorFormat("HualaiTutkHelper", "handleMsg193: ", e2);
                        }
                    } catch (Exception e3) {
                        AvLog.errorFormat("HualaiTutkHelper", "handleMsg193: ", e3);
                    }
                }
            }
        }
        // Every path except the all-channels-"1" case ends here.
        return false;
    }

}
