package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * What a speaker answers to the settings calls made through the cloud service.
 */
public class RemoteResponse {

    public static class Status {
        public int status;
    }

    public static class BaiduTokenState {
        public boolean expired;

        public boolean isExpired() {
            return expired;
        }
    }

    public static class AlarmRing implements java.io.Serializable {
        public String id;
        public String name;
        public String playUrl;
        public String query;
        public String tab;
        public String video;
        public String videoImage;
    }

    public static class BluetoothResponse implements java.io.Serializable {
        public int connect;
        public List<PairDevice> devices;
        public int discover;
        public boolean enable;
        public int isConnectBtout;
        public boolean isEnable;
        public String name;
        public int operationResult;
        public int operationState;
        public int role;
        /** Whether the speaker answered with the newer status form (roles and audio-out). */
        public boolean newApi;

        public boolean isNewApi() {
            return newApi;
        }

        public boolean hasDevices() {
            return devices != null && !devices.isEmpty();
        }
    }

    public static class AlarmVolumeResponse {
        public int volume;
    }

    public static class Tone {
        public List<ToneDetail> language;
        public List<ToneDetail> vendor;

        public static class ToneDetail {
            public String name;
            public String desc;
            public boolean selected;
        }
    }

    public static class OneShot {
        /** Whether the feature is on, as the matching set call writes it ("isOn"). */
        public boolean isOn;
        /** Whether the speaker model answers voice calls ("open"), as voice_support_get reads it. */
        public boolean open;

        public boolean isOn() {

            return isOn;
        }
    }

    public static class VoiceStatus {
        /** Whether the feature is on, as the matching set call writes it ("isOn"). */
        public boolean isOn;

        public boolean isOn() {
            return isOn;
        }
    }

    public static class BGSoundStatus {
        /** The sound types (1 to 7) the device listens for. */
        public List<Integer> open;
    }

    public static class MeshStatus {
        public int connect;
        public boolean isEnable;

        public boolean isEnable() {
            return isEnable;
        }
    }

    public static class PairDevice implements java.io.Serializable {
        public String addr;
        public boolean bind;
        public boolean connect;
        public String name;
    }

    public static class VoiceInteraction {
        /** Whether the feature is on, as the matching set call writes it ("isOn"). */
        public boolean isOn;

        public boolean isOn() {
            return isOn;
        }
    }

    public static class DormancyStatus {
        /** The timer is on. */
        public boolean status;
        /** Minutes. */
        public int time;

        public DormancyStatus() {
        }

        public DormancyStatus(boolean status, int time) {
            this.status = status;
            this.time = time;
        }
    }

    public static class LedClock {
        /** The clock is shown. */
        public boolean state;
        /** 24-hour time. */
        public boolean mode24;
        /** The clock dims at night. */
        public boolean night;

        public boolean isStateOn() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        public boolean isMode24() {
            return mode24;
        }

        public void setMode(boolean mode24) {
            this.mode24 = mode24;
        }

        public boolean isNightOn() {
            return night;
        }

        public void setNight(boolean night) {
            this.night = night;
        }
    }

    public static class AuxInVol {
        public int vol;
    }

    public static class ToneInfo {
        public String language_name;
        public String vendor_name;
    }

    public static class BluetoothScanInfo {
        /** The devices the speaker found in its last scan. */
        public List<PairDevice> devices;
    }

    public static class BluetoothScan {
        public int duration;
    }

    public static class CalibrationInfo {
        /** 1 while the device plays the calibrated sound. */
        public int apply;
    }

    public static class CalibrationStatus {
        public int errorCode;
        public int state;
    }

    public static class ScreenMode {
        public int mode;
        public boolean selected;
    }

    /**
     * A record of the speaker's debug log: what it heard (asr) and how it understood and answered
     * it (nlp). The record's asr and nlp come as JSON texts of Asr and RawMessage.
     */
    public static class DebugMessage {

        public static class Song implements java.io.Serializable {
            public String artist;
            public String originSong;
        }

        public static class NlpDirectiveItem implements java.io.Serializable {
            public String text;
            public String title;
            public String type;
        }

        public static class Content implements java.io.Serializable {
            public List<RemoteResponse.DebugMessage.NlpDirective> directive;
            public boolean expanded;
            public List<RemoteResponse.DebugMessage.Song> musics;
            public String toSpeak;
        }

        public static class Record implements java.io.Serializable {
            public String asr;
            public String nlp;
            /** Seconds since the epoch. */
            public long timestamp;
        }

        public static class Asr implements java.io.Serializable {
        }

        public static class RawMessage implements java.io.Serializable {
            public Response response;

            public static class Response implements java.io.Serializable {
                public List<RemoteResponse.DebugMessage.Nlp> answer;
            }
        }

        /** One understood answer: its domain ("music", "weather" ...), the query and what was said and played. */
        public static class Nlp implements java.io.Serializable {
            public String domain;
            public Intention intention;
            public Content content;
        }

        public static class Intention implements java.io.Serializable {
            public String query;
        }

        public static class NlpDirective implements java.io.Serializable {
            public List<RemoteResponse.DebugMessage.NlpDirectiveItem> items;
        }
    }

    public static class PlayerShutdownTimerResp {
        /** Minutes the player's sleep timer was set to; 0 when none runs. */
        public int time;
        /** Seconds left until the player stops. */
        public int remainTime;
    }

    public static class ScreenModes {
        public List<RemoteResponse.ScreenMode> modes;
        public int nextIndex;
        public String noStorageSpaceFlag;
        public String totalImages;
        public List<Object> uploadRecordInfoList;
        public int usedImagesCapacity;
    }

    public static class MiTvResponse {
        public List<MiTvDevice> devices;
        public int enable;
    }

    public static class MiTvDevice {
        public String name;
        public int selected;
        public String udn;
    }

    public static class ConnectTvState {
        public boolean on;

        public boolean isOn() {
            return on;
        }
    }

    public static class Memo {
        public long id;
        public long timestamp;
        public String value;
    }

    public static class SoundBoxNetworkStatus {
        public String ssid;
        public String bssid;
    }

    public static class VoicePrintStatus {
        public String status;
    }

    public static class CarrierType {
        public String type;
    }

    public static class VOIPStatus {
        public int status;
    }

    public static class CameraSleepStatus {
        public boolean isOn;
        public String notOpened;
        public String status;

        public boolean isOn() {
            return isOn;
        }
    }

    public static class CameraStatus {
        public int status;
        /** The camera's stream service state (1 or 2: ready for a new stream). */
        public int miss_server_status;
        public boolean isCalling;
        public boolean isClosed;
        public boolean isCovered;
        public boolean isOpened;

        public boolean isCalling() {
            return isCalling;
        }

        public boolean isClosed() {
            return isClosed;
        }

        public boolean isCovered() {
            return isCovered;
        }

        public boolean isOpened() {
            return isOpened;
        }
    }

    /** The speaker's sound effects (get_effect_status, version 2): the active one and each preset's bands. */
    public static class SoundEffectStatusV4 {
        public Effects effectStatus;
        public String status;

        public void setStatus(String status) {
            this.status = status;
        }

        public static class Effects {
            public EffectEq bw;
            public EffectEq balance;
            public EffectEq bose;
            public EffectEq focal;
            public EffectEq harman;
            public EffectEq monitor;
            /** The custom curve, with mode "custom" once one was saved. */
            public EffectEq eq;
        }
    }

    /** One effect's equalizer bands (and, for the custom curve, its mode). */
    public static class EffectEq {
        public String mode;
        public List<Integer> eq;
    }

    /** The legacy reply: the modes the speaker offers and the active one. */
    public static class SoundEffectStatus {
        public List<String> soundEffectModes = new java.util.ArrayList<>();
        public String status;
    }

    public static class NearFieldRelayStatus {
        public boolean enable;
    }

    public static class UltraSenseStatus {
        /** Whether ultra sense is on, as the set call writes it ("b"). */
        public boolean b;

        public boolean isOn() {
            return b;
        }
    }

    public static class DlnaStatus {
        public Integer status;
    }

    /** The numeric legacy effect (0, 1 or 2). */
    public static class EffectStatus {
        public int status;
    }

    /** The QH2P speakers' effects: the active mode and the bands of bass, balance and clear. */
    public static class SoundEffectStatusQH2P {
        public String status;
        public Modes soundEffectModes;

        public static class Modes {
            public EffectEq bass;
            public EffectEq balance;
            public EffectEq clear;
        }
    }

    /** The custom effect settings; mixEffect is "music" when the spatial sound field is on. */
    public static class CustomEffectStatusResponse {
        public String mixEffect;
    }
}

