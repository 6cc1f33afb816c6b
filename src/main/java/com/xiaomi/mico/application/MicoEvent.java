/*
 * Declares the payload types sent over the event bus: each nested static class is a plain holder
 * that a subscriber selects by its class, with any fields set through the constructor and read
 * directly. Classes without fields only signal that something happened. Most fields are final, but
 * CurrentMicoInfoUpdate, MicroPhoneStatusErrorEvent and UpdateAssistant have public mutable fields
 * that can change after construction. Of these types, MicoManager posts MicoListUpdated,
 * CurrentMicoChanged, MicoAutoSwitched and MicoNameChangeEvent.
 */
package com.xiaomi.mico.application;

import com.xiaomi.mico.api.model.Admin;

/**
 * The app's EventBus events: the device list and the current device (posted by MicoManager), the
 * account, and device state pushed by the cloud.
 */
public class MicoEvent {

    /** A request was refused for the account's token: the user has to sign in again. */
    public static class AccountException {
    }

    public static class AccountLogin {
    }

    public static class AccountLogout {
    }

    public static class AccountLogoutEvent {
    }

    public static class AccountLogoutCompleted {
    }

    public static class LogoutEvent {
    }

    /** The device list was fetched again. */
    public static class MicoListUpdated {
    }

    /** Another device became the current one. */
    public static class CurrentMicoChanged {
        /**
         * MicoManager puts the new current device's deviceID here. Both places that post this
         * event pass null as reason, so a subscriber must accept a null reason.
         */
        public final String queryDeviceId;
        public final String reason;

        public CurrentMicoChanged(String queryDeviceId, String reason) {
            this.queryDeviceId = queryDeviceId;
            this.reason = reason;
        }
    }

    public static class CurrentMicoChangedEvent {
        /**
         * Carries the device object itself rather than its id, so a subscriber needs no lookup.
         * Nothing here stops reason from being null.
         */
        public final Admin.Mico currentMico;
        public final String reason;

        public CurrentMicoChangedEvent(Admin.Mico currentMico, String reason) {
            this.currentMico = currentMico;
            this.reason = reason;
        }
    }

    /** The current device was switched without the user: it was unbound, or a new one bound. */
    public static class MicoAutoSwitched {
        /**
         * MicoManager only uses UNBIND. setMicoList posts it whenever a fetched or rebuilt list no
         * longer shows the previous current device, not only after unbindMico. That includes the
         * case where the device became a hidden slave of a combination.
         */
        public enum Reason {
            BIND, UNBIND, LACK_OF_PERMISSION
        }

        public final Reason reason;
        /**
         * When setMicoList posts this event, both devices are non-null and have different
         * deviceIDs, and masterDeviceID is null.
         */
        public final Admin.Mico previousMico;
        public final Admin.Mico currentMico;
        public final String masterDeviceID;

        public MicoAutoSwitched(Reason reason, Admin.Mico previousMico, Admin.Mico currentMico, String masterDeviceID) {
            this.reason = reason;
            this.previousMico = previousMico;
            this.currentMico = currentMico;
            this.masterDeviceID = masterDeviceID;
        }
    }

    public static class CurrentMicoInfoUpdate {
        /**
         * Public and mutable. The no-argument constructor leaves it null, so a subscriber cannot
         * count on a device id.
         */
        public String queryDeviceId;

        public CurrentMicoInfoUpdate() {
        }

        public CurrentMicoInfoUpdate(String queryDeviceId) {
            this.queryDeviceId = queryDeviceId;
        }
    }

    public static class CurrentMicoInfoEvent {
    }

    public static class InitDeviceSuccess {
        public final String deviceId;
        public final String hardware;

        public InitDeviceSuccess(String deviceId, String hardware) {
            this.deviceId = deviceId;
            this.hardware = hardware;
        }
    }

    public static class MicoNameChangeEvent {
        /**
         * Holds only the new name, not which device got it. renameMicoByDeviceId posts it after
         * every successful rename, whether or not the renamed device is the current one.
         */
        public final String deviceName;

        public MicoNameChangeEvent(String deviceName) {
            this.deviceName = deviceName;
        }
    }

    public static class MicoBluetoothStatusChangeEvent {
        public final boolean connected;

        public MicoBluetoothStatusChangeEvent(boolean connected) {
            this.connected = connected;
        }
    }

    public static class MicroPhoneStatusChangeEvent {
        public final String deviceId;
        public final boolean isEnable;

        public MicroPhoneStatusChangeEvent(String deviceId, boolean isEnable) {
            this.deviceId = deviceId;
            this.isEnable = isEnable;
        }
    }

    public static class MicroPhoneStatusErrorEvent {
        /**
         * Unlike MicroPhoneStatusChangeEvent, the id here is mutable and the no-argument
         * constructor leaves it null.
         */
        public String deviceId;

        public MicroPhoneStatusErrorEvent() {
        }

        public MicroPhoneStatusErrorEvent(String deviceId) {
            this.deviceId = deviceId;
        }
    }

    public static class DelGroup {
        public final String groupId;

        public DelGroup(String groupId) {
            this.groupId = groupId;
        }
    }

    public static class RefreshGroup {
        public final String masterDeviceID;

        public RefreshGroup(String masterDeviceID) {
            this.masterDeviceID = masterDeviceID;
        }
    }

    public static class AddDongle {
    }

    public static class UpdateAssistant {
        public boolean forUpdate;
        public boolean forReply;
        public boolean needUpdateTrackPointState;
        public boolean needReplyTrackPointState;

        public UpdateAssistant(boolean forUpdate) {
            // The constructor copies forUpdate into needUpdateTrackPointState. forReply and
            // needReplyTrackPointState start false and have to be set on the instance after
            // construction.
            this.forUpdate = forUpdate;
            this.needUpdateTrackPointState = forUpdate;
        }
    }

    public static class NeedUpgrade {
        public final boolean needUpgrade;

        public NeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }
    }

    public static class UpdateMainMenu {
    }

    public static class SecondTabSwitched {
        public final boolean isHide;

        public SecondTabSwitched(boolean isHide) {
            this.isHide = isHide;
        }
    }

    public static class UploadLogEvent {
        public final int status;
        public final String msg;

        public UploadLogEvent(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    public static class SkillPopToastDismissEvent {
    }

    public static class QQRecomendSwitchEvent {
    }

    public static class XimalayaCustomStateChangedEvent {
    }

    public static class ServerEnvEvent {
    }

    public static class NewUserGuideSetEvent {
    }

    public static class MicoQueryEvent {
    }

    public static class DeviceQueryEvent {
        /**
         * Names a device both by its account device id and by its miotDID. MicoManager can resolve
         * the first through getMicoByDeviceId and the second through getMicoByMiotId.
         */
        public final String deviceId;
        public final String miotDID;

        public DeviceQueryEvent(String deviceId, String miotDID) {
            this.deviceId = deviceId;
            this.miotDID = miotDID;
        }
    }

    public static class DeviceVolumeChangedEvent {
        public final String deviceId;
        public final String miotDID;
        /**
         * Boxed, so a subscriber has to check for null before unboxing. The same holds for status
         * in DevicePlayChangedEvent and in the MQTT variants below.
         */
        public final Integer volume;

        public DeviceVolumeChangedEvent(String deviceId, String miotDID, Integer volume) {
            this.deviceId = deviceId;
            this.miotDID = miotDID;
            this.volume = volume;
        }
    }

    public static class DevicePlayChangedEvent {
        public final String deviceId;
        public final String miotDID;
        public final Integer status;

        public DevicePlayChangedEvent(String deviceId, String miotDID, Integer status) {
            this.deviceId = deviceId;
            this.miotDID = miotDID;
            this.status = status;
        }
    }

    public static class MQTTClientStateChangedEvent {
        public final String did;
        public final int state;

        public MQTTClientStateChangedEvent(String did, int state) {
            this.did = did;
            this.state = state;
        }
    }

    public static class MQTTTopicRespEvent {
        public final String did;
        public final String topic;
        /**
         * The payload stays the raw, unparsed string, kept next to the topic it arrived on.
         */
        public final String payload;

        public MQTTTopicRespEvent(String did, String topic, String payload) {
            this.did = did;
            this.topic = topic;
            this.payload = payload;
        }
    }

    public static class DeviceBrightnessChangedEvent {
        public final String deviceId;
        public final String miotDID;
        /**
         * The value is a String rather than a number, so subscribers convert it themselves.
         * DeviceAutoBrightnessChangedEvent has the same shape.
         */
        public final String value;

        public DeviceBrightnessChangedEvent(String deviceId, String miotDID, String value) {
            this.deviceId = deviceId;
            this.miotDID = miotDID;
            this.value = value;
        }
    }

    public static class DeviceAutoBrightnessChangedEvent {
        public final String deviceId;
        public final String miotDID;
        public final String value;

        public DeviceAutoBrightnessChangedEvent(String deviceId, String miotDID, String value) {
            this.deviceId = deviceId;
            this.miotDID = miotDID;
            this.value = value;
        }
    }

    public static class MQTTVolumeChangedEvent {
        /**
         * The MQTT events carry only miotDID. getMicoByMiotId maps it back to a visible device,
         * and returns null for an empty id or for a combination slave, which sits in the hidden
         * list.
         */
        public final String miotDID;
        public final Integer volume;

        public MQTTVolumeChangedEvent(String miotDID, Integer volume) {
            this.miotDID = miotDID;
            this.volume = volume;
        }
    }

    public static class MQTTPlayChangedEvent {
        public final String miotDID;
        public final Integer status;

        public MQTTPlayChangedEvent(String miotDID, Integer status) {
            this.miotDID = miotDID;
            this.status = status;
        }
    }
}
