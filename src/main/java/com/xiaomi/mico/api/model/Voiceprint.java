/*
 * Groups the request and response shapes for voiceprint commands. A request names the app, device,
 * command, nickname and voice id, and a response carries a status plus data with voice entries,
 * payment and risk details and bank info.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Voiceprint {

    public static class RequestVoicePrint {
        public String appId;
        public String deviceId;
        public String cmd;
        public String nickname;
        public String voiceId;

    }

    public static class ResponseVoicePrint {
        public Status status;
        public ResponseVoicePrintData data;

    }

    public static class Status {
        public int code;
        /**
         * Read from and written to the JSON key error_type.
         */
        @SerializedName("error_type")
        public String errorType;

    }

    /**
     * Unlike its sibling types this class is not static, so each instance is tied to an enclosing
     * Voiceprint object.
     */
    public class ResponseVoicePrintData {
        public List<VoiceInfo> voiceInfos;
        public boolean isSuccess;
        public String errMsg;
        public int status;
        public BankInfo bankInfo;


    }

    public static class VoiceInfo {
        public String nickname;
        public boolean status;
        public String voiceId;
        public PayInfo payInfo;

    }

    public static class PayInfo {
        public boolean openStatus;
        public long registerTime;
        public boolean registerStatus;
        public RiskInfo riskInfo;

    }

    public static class RiskInfo {
        public String gps;
        public String phoneDid;
        public String ip;
        public String deviceType;
        public String bssid;
        public String did;

    }

    public static class BankInfo {
        public String bankName;
        public String bankCardNo;

    }

    public static class VoiceManageSPData {
        public boolean hasShow;
        public long time;

    }
}
