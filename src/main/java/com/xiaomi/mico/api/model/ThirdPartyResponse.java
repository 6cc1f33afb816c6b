package com.xiaomi.mico.api.model;

import java.util.HashMap;
import java.util.List;

/**
 * Answers of the services beside the cloud service (updates, children's profiles, power, privacy ...).
 */
public class ThirdPartyResponse {

    public static class UploadLog {
        public String msg;
    }

    public static class ImageUploadResponse {
        public ImageList data;

        public static class ImageList {
            public List<String> list;
        }
    }

    public static class ScopesCode {
        public String code;
    }

    public static class WideTag {
        public List<Tag> tags;
        public String wideTag;
        public long wideTagId;
        private CustomInfo customInfo;

        /** The wide tag's limits; null when the server gives none. */
        public CustomInfo customInfo() {
            return customInfo;
        }
    }

    public static class CustomInfo {
        /** The hardware types the wide tag applies to; empty or null for every one. */
        public List<String> supportedHardwares;
    }

    public static class Tag {
        public String tagContent;
        public long tagId;
    }

    public static class PrimeTag {
        public String description;
        public String primeTag;
        public List<ThirdPartyResponse.WideTag> wideTagList;
    }

    public static class FeedbackTag {
        public List<ThirdPartyResponse.PrimeTag> problemTags;
    }

    public static class FeedbackTags {
        public TagList data;

        public static class TagList {
            public List<WideTag> list;
        }
    }

    public static class POIResponse implements java.io.Serializable {
        public String city;
        public String district;
        public double latitude;
        public double longitude;
        public String name;
    }

    public static class TrafficAddress {
        public String city;
        public String district;
        public double lat;
        public double lng;
        public String name;

        public TrafficAddress() {
        }

        /** The address of a place the user picked. */
        public TrafficAddress(POIResponse poi) {
            city = poi.city;
            district = poi.district;
            lat = poi.latitude;
            lng = poi.longitude;
            name = poi.name;
        }

        /** The address of the speaker's earthquake alarm location. */
        public TrafficAddress(LbsResponse.EarthQuakeAlarmConfig config) {
            city = config.city;
            district = config.district;
            lat = config.latitude;
            lng = config.longitude;
            name = config.name;
        }

        /** An address stored as JSON (origination, destination, speakerLocation); null when there is none. */
        public static TrafficAddress from(String json) {
            if (json == null || json.isEmpty()) {
                return null;
            }
            return new com.google.gson.Gson().fromJson(json, TrafficAddress.class);
        }

        /** The address as the address picker takes it back (SELECTED_ADDRESS). */
        public POIResponse toPOIResponse() {
            POIResponse poi = new POIResponse();
            poi.city = city;
            poi.district = district;
            poi.latitude = lat;
            poi.longitude = lng;
            poi.name = name;
            return poi;
        }
    }

    /** A device's ROM: its version, and the steps up to the newest one when it needs an upgrade. */
    public static class RomVersionInfo extends VersionInfo {
        public String changelogUrl;
        public String job;
        public List<UpgradeInfo> upgradeSteps;

        public String getDeviceId() {
            return deviceId;
        }

        /** The version the device upgrades to (the last step), else its own. */
        @Override
        public String getShowVersion() {
            if (needUpgrade && upgradeSteps != null && !upgradeSteps.isEmpty()) {
                return upgradeSteps.get(upgradeSteps.size() - 1).version;
            }
            return version;
        }
    }

    public static class UpgradeInfo {
        public String changelogUrl;
        public String channel;
        public String hash;
        public String link;
        public String otherParam;
        public int size;
        public String version;
    }

    public static class GrayUpgradeResponse {
        public GrayData data;

        public static class GrayData {
            public GrayUpdateInfo updateInfo;
        }
    }

    public static class LanguageMap {
        public List<Object> news;
    }

    public static class ChildProfile implements java.io.Serializable {
        /** Midnight UTC of the birthday, in milliseconds (as the edit page saves it). */
        public long birthday;
        public String nickName;
        /** 1 boy, 2 girl. */
        public int sex;

        public boolean isBoy() {
            return sex == 1;
        }

        /** The birthday as the edit page writes it, e.g. "2020-01-05". */
        public String getBirthText() {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT);
            format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            return format.format(new java.util.Date(birthday));
        }
    }

    public static class VoiceInfo {
        public String nickName;
        public boolean status;
        public String voiceId;
    }

    public static class BabySleepMode {
        public String end;
        public boolean isOpen;
        public String start;
    }

    public static class TrafficInfo {
        public String arriveTime;
        public String destination;
        public int navigationMode;
        public String origination;
        public String speakerLocation;
    }

    public static class PlateInfo {
    }

    public static class CityData {
        public List<HashMap<String, List<CityDetail>>> city;
    }

    public static class CityDetail {
        public String name;
    }

    public static class AiFileUploadResult {
        public String commitToken;
        public String fileId;
    }

    public static class AccessToken {
        public String accessToken;
    }

    public static class UserPrivacy {
        public boolean wakeWordUpload;

        /** The JSON object that mina/set_user_privacy takes. */
        public String toJSON() {
            try {
                return new org.json.JSONObject().put("wakeWordUpload", wakeWordUpload).toString();
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static class FeedbackHistoryResponse {
        public List<FeedbackHistory> feedbackList;
    }

    public static class FeedbackResponse {
    }

    public static class FeadbackTags {
        public String data;
    }

    public static class FeedbackReplies {
        private List<Reply> replyList;

        public List<Reply> getReplyList() {
            return replyList;
        }

        public static class Reply {
            public long feedbackId;
        }
    }

    public static class FeedbackTagRecommend {
        private String tagRecommend;

        public String getTagRecommend() {
            return tagRecommend;
        }
    }

    public static class UpdateData {
        public AppVersionInfo appInfo;
        public boolean conflict;
        public List<RomVersionInfo> deviceInfo;

        /** A device that must take its pending upgrade (a forced OTA). */
        public boolean needForceUpgrade() {
            if (deviceInfo != null) {
                for (RomVersionInfo info : deviceInfo) {
                    if (info != null && info.needUpgrade && info.forceOta) {
                        return true;
                    }
                }
            }
            return false;
        }

        /** The app or any device has an upgrade. */
        public boolean hasUpgrade() {
            if (appInfo != null && appInfo.needUpgrade) {
                return true;
            }
            if (deviceInfo != null) {
                for (RomVersionInfo info : deviceInfo) {
                    if (info != null && info.needUpgrade) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public static class VersionInfo {
        public String channel;
        public String deviceId;
        public String deviceName;
        public boolean forceOta;
        public String model;
        public boolean needUpgrade;
        public String version;

        public String getShowVersion() {
            return version;
        }
    }

    public static class UpdateResponse {
        public UpdateData data;
    }

    public static class GrayUpdateInfo {
        public String changelogUrl;
        public String description;
        public String diagnostics;
        public String hash;
        public String link;
        public int size;
        public String version;
    }

    public static class AppVersionInfo extends VersionInfo {
        public UpgradeInfo upgradeInfo;
    }

    public static class PowerStatus {
        public int dcStatus;
    }

    /** One feedback sent on a debug record: the record (response, a JSON text), its handling status and when it last changed. */
    public static class FeedbackHistory {
        public String response;
        /** Index into the status texts (array chatlog_feedback_status). */
        public int status;
        /** Milliseconds since the epoch. */
        public long updateTime;
    }

    public static class DidiPOIResponse implements java.io.Serializable {
        public String city;
        public String name;
    }

    public static class CmccDevice {
        public String cmccID;
        public String miotDID;
    }

    public static class ImsToken {
        public String accessToken;
    }

    public static class VoipConfig {
        public long freeSeconds;
        public long freeSecondsAiTelephone;
        public long freeSecondsCarrier;
    }
}

