/*
 * Shared model for calls between devices: integer device-type codes, call and answer state codes,
 * lookup tables from avatar keys and age values to drawable resource ids, and the JSON shapes for
 * contacts, users, callers, call records and help text. DeviceBase holds the display fields and
 * derives the name, icon, avatar and video ability from them. Caller is built from a Contact, User
 * or CallUser by copying those fields and parsing the id. Builder gathers a path, method and
 * parameters and sends them as one JSON body through ApiHelper.voipProxy.
 */
package com.xiaomi.mico.api.model;

import logging.Logger3;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.common.util.GsonUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Voip {

    /**
     * Device-type codes 100 to 105 are compared against DeviceBase.deviceType; NON_SPEAKER is the
     * only one that isNoScreen reports as screenless.
     */
    public static final int NON_SPEAKER = 105;

    public static final int PH_XIAOMI = 100;
    public static final int PH_OTHERS = 101;
    public static final int TV = 102;
    public static final int SPEAKER = 103;
    public static final int PC_XIAOMI = 104;


    /**
     * The code that isApp matches; such devices get the app icon from getIconRes and always count
     * as video-capable.
     */
    public static final int XIAOAI_APP = 1001;

    public static final int CALL_STATE_ALREADY_ANSWERED = 1;

    public static final int ANSWER_STATE_ALREADY_ANSWERED = 5;
    public static final int ANSWER_STATE_NOT_ANSWER = 6;

    public static final int CALL_WAY_IN = 1;
    public static final int CALL_WAY_OUT = 2;

    /**
     * Maps avatar keys to drawable resource ids for getAvatarRes; any other key gives 0.
     */
    public static final Map<String, Integer> AVATAR_RES = new HashMap<String, Integer>() {{
        put("younger_brother", 2131233837);
        put("brother", 2131233838);
        put("dad", 2131233839);
        put("grandpa", 2131233840);
        put("younger_sister", 2131233841);
        put("sister", 2131233842);
        put("mom", 2131233843);
        put("grandma", 2131233844);

    }};

    /**
     * Holds the same eight keys as AVATAR_RES in a fixed order, which a HashMap does not keep.
     */
    public static final String[] HEAD_NAMES = new String[]
            { "younger_brother", "brother", "dad", "grandpa", "younger_sister", "sister", "mom", "grandma"};

    /**
     * Keyed by exact values, so getBGRes(62) finds an entry while getBGRes(40) returns 0.
     */
    public static final Map<Integer, Integer> BG_RES = new HashMap<Integer, Integer>() {{
        put(36, 2131231170);
        put(62, 2131231171);
        put(90, 2131231174);
        put(150, 2131231169);
    }};

    public static int getBGRes(int age) {
        // Checking containsKey first avoids unboxing the null that get returns for a missing key.
        if (BG_RES.containsKey(age)) return BG_RES.get(age);
        return 0;
    }

    public static class DeviceBase implements Serializable {
        public String avatar;
        public String deviceName;
        public String nickName;
        public String defaultAvatar;
        public int deviceType;
        public String deviceModel;

        public DeviceBase() {
        }

        public DeviceBase(String deviceName, String nickName, String avatar, String defaultAvatar, int deviceType, String deviceModel) {
            this.deviceName = deviceName;
            this.nickName = nickName;
            this.avatar = avatar;
            this.defaultAvatar = defaultAvatar;
            this.deviceType = deviceType;
            this.deviceModel = deviceModel;
        }

        /**
         * Prefers the nickname; an empty or null nickname falls back to deviceName, so nickName ""
         * with deviceName "Kitchen" gives "Kitchen".
         */
        public String getName() {
            return isNickNameEmpty() ? deviceName : nickName;
        }

        public int getIconRes() {
            if (isApp()) {
                return 2131233850;
            } else {
                return 2131233851;
            }
        }

        public boolean isApp() {
            return deviceType == XIAOAI_APP;
        }

        public boolean isNickNameEmpty() {
            return TextUtils.isEmpty(nickName);
        }

        public int getAvatarRes() {
            if (AVATAR_RES.containsKey(avatar)) return AVATAR_RES.get(avatar);
            return 0;
        }

        /**
         * Picks one of two call icons according to canVideo, so the icon changes whenever
         * deviceType does.
         */
        public int getCallIconRes() {
            if (canVideo()) {
                return 2131233845;
            } else {
                return 2131233846;
            }
        }

        /**
         * True for SPEAKER, TV, PC_XIAOMI and the app code; PH_XIAOMI, PH_OTHERS, NON_SPEAKER and
         * any unknown code return false.
         */
        public boolean canVideo() {
            return deviceType == SPEAKER
                    || isApp()
                    || deviceType == TV
                    || deviceType == PC_XIAOMI;

        }


        public boolean isNoScreen() {
            return deviceType == NON_SPEAKER;

        }
    }

    public static class CallUser extends DeviceBase {
        public String uid;
        public int type;//3：陌生人

        public boolean isStranger() {
            return type == 3;
        }

        /**
         * Strangers get one fixed avatar whatever their avatar key; everyone else goes through the
         * AVATAR_RES lookup.
         */
        @Override
        public int getAvatarRes() {
            if (isStranger()) return 2131233836;
            return super.getAvatarRes();
        }
    }

    public static class CallTime {
        public long used;
        public String uid;
        public String deviceType;
        public String deviceName;

        public CallTime(String deviceName, long used) {
            this.deviceName = deviceName;
            this.used = used;
        }
    }

    public static class CallRecord {
        public int total;
        public List<Record> records;
    }

    /**
     * Assembles a request body in two maps: path, method and paramsType sit at the top level,
     * while every param call writes into a separate map that build nests under the params key.
     * Repeating a key overwrites the earlier value.
     */
    public static class Builder {
        private final HashMap<String, Object> mHashMap = new HashMap<>();
        private final HashMap<String, Object> body = new HashMap<>();

        private ApiRequest.Listener<String> mListener;

        public Builder listener(ApiRequest.Listener<String> listener) {
            mListener = listener;
            return this;
        }

        public Builder path(String path) {
            body.put("path", path);
            return this;
        }

        public Builder method(String method) {
            body.put("method", method);
            return this;
        }

        public Builder paramsType(String paramsType) {
            body.put("paramsType", paramsType);
            return this;
        }

        public Builder param(String key, String value) {
            mHashMap.put(key, value);
            return this;
        }

        public Builder param(String key, long value) {
            mHashMap.put(key, value);
            return this;
        }

        public Builder param(String key, boolean value) {
            mHashMap.put(key, value);
            return this;
        }

        public Builder param(String key, int value) {
            mHashMap.put(key, value);
            return this;
        }

        /**
         * Serializes the body with the shared Gson instance, giving a body such as
         * {"path":"p","method":"m","params":{"uid":5}}, and hands it with the listener to
         * ApiHelper.voipProxy; the listener stays null if listener was never called.
         */
        public ApiRequest build() {
            body.put("params", mHashMap);
            return ApiHelper.voipProxy(GsonUtil.getGson().toJson(body), mListener);
        }
    }

    public static class CallTimeOld {
        public String deviceId;
        public String deviceName;
        public long used;

        public CallTimeOld(String deviceId, String deviceName, long used) {
            this.deviceId = deviceId;
            this.deviceName = deviceName;
            this.used = used;
        }
    }

    public static class Config {
        public String freeCallTime;
    }

    public static class Record {
        public CallUser user;
        public int callStatus;
        public int callWay;
        public int callType;
        public long createTime;
        public int duration;
        private static final int CALL_STATUS_1 = 1;

    }

    /**
     * The constructor fixes both ends of the call; setValue fills in the outcome of the call
     * afterwards.
     */
    public static class RecordPara {
        public long uid;
        public int deviceType;
        public long remoteUid;

        public int callStatus;
        public int remoteDeviceType;

        private static final int CALL_STATUS_1 = 1;
        public int callType;
        public int callWay;
        public int duration;
        public long createTime;
        public String roomId;

        public RecordPara(long uid, int deviceType, long remoteUid, int remoteDeviceType) {
            this.uid = uid;
            this.deviceType = deviceType;
            this.remoteUid = remoteUid;
            this.remoteDeviceType = remoteDeviceType;

        }

        public void setValue(int callStatus, int callType, int callWay, int duration, long createTime, String roomId) {
            this.callStatus = callStatus;
            this.callType = callType;
            this.callWay = callWay;
            this.duration = duration;
            this.createTime = createTime;
            this.roomId = roomId;
        }
    }

    /**
     * contactId is read from the JSON key contactId, and uid is also accepted for it.
     */
    public static class Caller extends DeviceBase implements Serializable {
        @SerializedName(alternate = "uid", value = "contactId")
        public long contactId;
        public int callType;
        public boolean isVideo;
        public boolean isOffline;
        public int type;//3：陌生人

        public boolean isStranger() {
            return type == 3;
        }


        /**
         * Each constructor copies the DeviceBase fields and parses the string id; a non-numeric id
         * such as "abc" is logged and leaves contactId at 0.
         */
        public Caller(Contact contact) {
            super(contact.deviceName, contact.nickName, contact.avatar, contact.defaultAvatar, contact.deviceType, contact.deviceModel);
            try {
                this.contactId = Long.parseLong(contact.contactId);
            } catch (NumberFormatException e) {
                Logger3.error(e);
            }
        }

        public Caller(User user) {
            super(user.deviceName, user.nickName, user.avatar, user.defaultAvatar, user.deviceType, user.deviceModel);
            try {
                this.contactId = Long.parseLong(user.uid);
            } catch (NumberFormatException e) {
                Logger3.error(e);
            }
            // Only the User constructor sets isOffline; type is never copied, so a Caller made by
            // these constructors is not a stranger unless type is set later.
            isOffline = user.isOffline();
        }

        public Caller(CallUser user) {
            super(user.deviceName, user.nickName, user.avatar, user.defaultAvatar, user.deviceType, user.deviceModel);
            try {
                this.contactId = Long.parseLong(user.uid);
            } catch (NumberFormatException e) {
                Logger3.error(e);
            }

        }

        @Override
        public int getAvatarRes() {
            if (isStranger()) return 2131233836;
            return super.getAvatarRes();
        }
    }


    public static class Contact extends Voip.DeviceBase {
        public String contactId;
    }

    public static class User extends Voip.DeviceBase {
        public String uid;
        public String deviceId;
        public String presence;

        /**
         * Compares presence ignoring case, so "OFFLINE" counts as offline and a null presence does
         * not.
         */
        public boolean isOffline() {
            return "offline".equalsIgnoreCase(presence);
        }
    }

    public static class ContactsData {
        public List<Contact> contacts;
        public Contact localApp;
        public List<User> users;

    }

    /**
     * Five numbered title and description pairs, read from the JSON keys title_1 to title_5 and
     * desc_1 to desc_5.
     */
    public static class UsingHelp {
        @SerializedName("title_1")
        public String title1;
        @SerializedName("desc_1")
        public String desc1;
        @SerializedName("title_2")
        public String title2;
        @SerializedName("desc_2")
        public String desc2;
        @SerializedName("title_3")
        public String title3;
        @SerializedName("desc_3")
        public String desc3;
        @SerializedName("title_4")
        public String title4;
        @SerializedName("desc_4")
        public String desc4;
        @SerializedName("title_5")
        public String title5;
        @SerializedName("desc_5")
        public String desc5;
    }
}
