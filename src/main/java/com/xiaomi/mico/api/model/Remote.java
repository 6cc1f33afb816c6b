package com.xiaomi.mico.api.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.xiaomi.mico.R;

import java.util.List;

/**
 * Calls to a speaker through the cloud service (ubus): what is sent and what the speaker answers.
 */
public class Remote {

    public static class Response {

        public static class NullInfo implements com.xiaomi.mico.api.model.bean.MicoResponse.INullInfo {
            public String alarm;
            public String color;
            public String data;
            public int dcStatus;
            public List<DeviceState> devices;
            public String enable;
            public String eventColor;
            public long eventDate;
            public String eventImg;
            public String eventName;
            public boolean hasResponse;
            public boolean isSuccess;
            public String lockScreenType;
            public List<RemoteResponse.ScreenMode> modes;
            public int nextIndex;
            public String noStorageSpaceFlag;
            public int status;
            public String timer;
            public String totalImages;
            public List<Object> uploadRecordInfoList;
            public int usedImagesCapacity;
            public String versionOfDrariRo;
            public String versionOfMiConnect;
        }

        public static class Alarm implements java.io.Serializable {
            public int circle;
            public String event;
            public String extra;
            public String id;
            public int status;
            public String timeReminder;
            public long timestamp;
            public int volume;

            /** What the speaker says when the alarm rings: its time (timestamp in ms), then the event, or the voice tip when there is none. */
            public String buildTimeReminder(android.content.Context context, long timestamp, String event) {
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.setTimeInMillis(timestamp);
                int hours = calendar.get(java.util.Calendar.HOUR_OF_DAY);
                int minutes = calendar.get(java.util.Calendar.MINUTE);
                return android.text.TextUtils.isEmpty(event)
                        ? context.getString(R.string.alarm_time_reminder, hours, minutes) + context.getString(R.string.alarm_voice_tip)
                        : context.getString(R.string.alarm_time_reminder_event, hours, minutes, event);
            }
        }

        public static class ToneInfo {
            public String language_name;
            public String vendor_name;
        }

        public static class EffectStatus {
            public int status;
        }

        public static class NightMode {
            public List<RemoteResponse.ScreenMode> modes;
            public String start;
            public String stop;
            public static final String DEFAULT_STOP_TIME = "default_stop_time";
            public static final String DEFAULT_START_TIME = "default_start_time";

            public String getStart() {
                return start;
            }

            public String getStop() {
                return stop;
            }
        }

        public static class ScreenModes {
            public List<RemoteResponse.ScreenMode> modes;
        }

        public static class ScreenMode {
            public String mode;
            public boolean selected;
            public String subTitle;
            public String title;
            public String url;
        }

        public static class WakeupState {
            /** 1 when distributed wake-up is on, as setWakeupState writes it ("enable"). */
            public int enable;

            public boolean isOn() {
                return enable == 1;
            }
        }

        public static class EyeProtection {
            public long forbidWatchVideoEndTime;
            public long forbidWatchVideoStartTime;

            public static class AntiAddictionType {
                public static final String ALL_FUNCTION = "all_function";
                public static final String VIDEO = "video";
                public static final String SCREEN_FUNCTION = "screen_function";
                public static final String VIDEO_AUDIO = "video_audio";
            }
        }

        public static class NearFieldRelayStatus {
            public boolean enable;
            public String versionOfDrariRo;
            public String versionOfMiConnect;
        }

        public static class VoiceStatus {
            public int status;

            /** 1 is on. */
            public boolean isOn() {
                return status == 1;
            }
        }

        public static class Power {
            /** Below this level the battery shows as low. */
            private static final int LOW_CAPACITY = 20;

            public int capacity;
            /** 1 while the speaker is charging. */
            public int dcStatus;

            /** The lowest level at which a speaker off power may take an OTA update. */
            private static final int OTA_MIN_CAPACITY = 50;

            /** An OTA update may start: the speaker is on power, or its battery holds enough. */
            public boolean canOTA() {
                return dcStatus == 1 || capacity >= OTA_MIN_CAPACITY;
            }

            /** The same rule for the battery speakers (LP01A, K03). */
            public boolean canOTA4k03() {
                return canOTA();
            }

            /** The same rule for the OH27. */
            public boolean canOTAOH27() {
                return canOTA();
            }

            /** The level as the battery text shows it, e.g. "50%". */
            public String getCapacity() {
                return capacity + "%";
            }

            public int getDCStatusImageRes() {
                if (dcStatus == 1) {
                    return R.drawable.ic_status_battery_charging;
                }
                if (capacity >= 100) {
                    return R.drawable.ic_status_battery_full;
                }
                return capacity < LOW_CAPACITY ? R.drawable.ic_status_battery_low : R.drawable.ic_status_battery_normal;
            }

            /** The colour of the level bar. */
            public int getColorRes() {
                if (dcStatus == 1) {
                    return R.color.power_charging;
                }
                return capacity < LOW_CAPACITY ? R.color.power_low : R.color.power_normal;
            }
        }

        public static class UltraSenseStatus {
            /** Whether ultra sense is on, as setUltraSenseStatus writes it ("b"). */
            public boolean b;

            public boolean isOn() {
                return b;
            }
        }

        public static class ChildModeStatus {
            public String eyeProtection;
            public boolean isChildMode;
        }

        public static class WallClockTime {
            public String hour;
            public String minute;
        }

        public static class AutoSleepStatus {
            /** Whether auto sleep is on, as setAutoSleepStatus writes it ("enable"). */
            public boolean enable;

            public boolean isOn() {
                return enable;
            }
        }

        public static class AudioRelayStatus {
            public boolean enable;
        }

        public static class PlayerStatus {
        }

        public static class Recent {
            public List<Object> track_list;
        }

        public static class TrackData {
            public String musicID;
            public String title;
        }

        public static class Directive {
            public String cover;
            public String origin;
            public String title;
        }

        public static class AlarmResponse {
            public List<Alarm> alarm;
            public List<Alarm> timer;
        }

        public static class VOIPStatus {
            public int status;
        }

        public static class MiTvResponse {
            public List<MiTvDevice> devices;
        }

        public static class MiTvDevice {
            public String name;
            public int online;
            public int selected;
        }
    }

    public static class Request {
        /** The message asking the speaker (pnshelper record_wakeup_audio) to record its wake-up audio for some seconds. */
        public static String buildVoiceRecordMessage(int seconds) {
            JsonObject message = new JsonObject();
            message.addProperty("duration", seconds);
            return message.toString();
        }

        /** The message of the speaker's voip_signal_op: op 0 asks the call state, 1 starts the call, 2 hangs up. */
        public static String buildVOIPOperatorMessage(int op) {
            JsonObject message = new JsonObject();
            message.addProperty("op", op);
            return message.toString();
        }

        /** The message of player_play_music that plays stations from index (list_id left out when null). */
        public static String buildStationListMessage(String listId, List<Music.Station> stations, int index) {
            return buildV3PlayStationListMessage(listId, stations, index, null);
        }

        /** The same for speakers of the 3.0 protocol, which also take the order (REVERSE or NOT_REVERSE). */
        public static String buildV3PlayStationListMessage(String listId, List<Music.Station> stations, int index, String order) {
            com.google.gson.Gson gson = new com.google.gson.Gson();
            JsonObject message = new JsonObject();
            message.addProperty("list_id", listId);
            message.addProperty("index", index);
            message.add("stations", gson.toJsonTree(stations));
            message.addProperty("order", order);
            message.addProperty("media", "app_android");
            return gson.toJson(message);
        }

        /** The child mode message (child_mode set) carrying the status to apply, as JSON. */
        public static String buildOpenChildModeMessage(Response.ChildModeStatus status) {
            return new Gson().toJson(status);
        }
    }
}

