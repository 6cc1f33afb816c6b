package com.xiaomi.mico.api.model;

import android.text.TextUtils;

import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.common.application.MicoCapability;

import java.util.List;
import java.util.Map;

/**
 * The account's devices as the cloud service lists them.
 */
public class Admin {

    /** A speaker bound to the account. */
    public static class Mico {
        public static final String PRESENCE_ONLINE = "online";
        public static final String PRESENCE_OFFLINE = "offline";

        public String deviceID;
        public String serialNumber;
        public String name;
        public String alias;
        /** The name a dongle shows before the user names it. */
        public String preDisplayName = "";
        public String hardware;

        public String miotDID;
        public String mac;
        public String ssid;
        public String address;
        public String presence;
        public String romVersion;
        public String deviceSNProfile;
        public Map<String, Integer> capabilities;
        public MicoLocation location;

        /** The name the user gave the device, else its own. */
        public String getDisplayName() {
            return TextUtils.isEmpty(alias) ? name : alias;
        }

        public String getMainName() {
            return name;
        }

        public String getRomVersion() {
            return romVersion;
        }

        /** The TV box (T646). */
        public boolean isTv() {
            return "T646".equalsIgnoreCase(hardware);
        }

        /** The ROM version of a whippet (Pangu) device, which its OTA check sends. */
        public String getPanguRomVersion() {
            return romVersion;
        }

        /** A Base64 text (deviceSNProfile) decoded as UTF-8; "" when it is absent or not Base64. */
        public static String decodeBase64(String encoded) {
            if (encoded == null) {
                return "";
            }
            try {
                return new String(android.util.Base64.decode(encoded, android.util.Base64.DEFAULT),
                        java.nio.charset.StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return "";
            }
        }

        public Map<String, Integer> getCapabilities() {
            return capabilities;
        }

        /**
         * The device's serial-number profile (deviceSNProfile, Base64 of a JSON object); an absent
         * profile reads as an empty one. Text that is not such JSON throws JsonSyntaxException.
         */
        public DeviceSNProfile parseDeviceSNProfile() {
            DeviceSNProfile profile = new com.google.gson.Gson().fromJson(decodeBase64(deviceSNProfile), DeviceSNProfile.class);
            return profile == null ? new DeviceSNProfile() : profile;
        }

        /** Whether the service lists the capability (a MicoCapability key) as on for this device. */
        public boolean hasCapability(String capability) {
            Integer value = capabilities == null ? null : capabilities.get(capability);
            return value != null && value > 0;
        }

        /** The description of its model, looked up by the hardware name. */
        public IHardware getHardwareType() {
            return MicoFactory.getHarWareManger().safeValueOf(hardware);
        }

        /** The capabilities on for this device whose key starts with prefix, comma separated; "" without any. */
        public String getCapabilitiesLike(String prefix) {
            StringBuilder names = new StringBuilder();
            if (capabilities != null) {
                for (Map.Entry<String, Integer> capability : capabilities.entrySet()) {
                    Integer value = capability.getValue();
                    if (capability.getKey().startsWith(prefix) && value != null && value > 0) {
                        names.append(names.length() == 0 ? "" : ",").append(capability.getKey());
                    }
                }
            }
            return names.toString();
        }

        /** The speaker has the app's premium dark (golden) theme. */
        public boolean hasPremiumDarkThemeFeature() {
            return hasCapability(MicoCapability.PREMIUM_DARK_THEME);
        }

        public boolean isOnline() {
            return PRESENCE_ONLINE.equals(presence);
        }

        public boolean isOffline() {
            return !isOnline();
        }

        public boolean isValid() {
            return !TextUtils.isEmpty(deviceID);
        }

        @Override
        public String toString() {
            return "Mico{deviceID=" + deviceID + ", hardware=" + hardware + ", presence=" + presence + "}";
        }

        /** What the app keeps about this device on the phone (not sent by the service). */
        private transient LocalState localState;

        public LocalState getLocalState() {
            if (localState == null) {
                localState = new LocalState();
            }
            return localState;
        }

        /** The device's state as the app last set it, e.g. the brain (server) level of the debug page. */
        public static class LocalState {
            private String brainlevel;

            public String getBrainlevel() {
                return brainlevel;
            }

            public void setBrainlevel(String brainlevel) {
                this.brainlevel = brainlevel;
            }
        }
    }

    /** Devices played together (a stereo pair or a wireless combination). */
    public static class DeviceGroupInfo {
        public String id;
        public String groupId;
        public String groupName;
        public String masterDeviceID;
        public List<SlaveDeviceInfo> wirelessDeviceList;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getMasterDeviceID() {
            return masterDeviceID;
        }

        public List<SlaveDeviceInfo> getWirelessDeviceList() {
            return wirelessDeviceList;
        }

        /** A device of the group besides the master, and the channel it plays. */
        public static class SlaveDeviceInfo {
            public String deviceId;
            public String hardware;
            public String soundChannel;

            public String getDeviceId() {
                return deviceId;
            }

            public String getSoundChannel() {
                return soundChannel;
            }
        }
    }

    /** The key a new device is bound to the account with. */
    public static class BindKeyData {
        public String bindKey;
    }

    /** What a device's serial-number profile tells: its vendor and whether it supports DTS sound. */
    public static class DeviceSNProfile {
        public String vendor;
        public boolean supportDTS;

        /** Devices made for Ximalaya. */
        public boolean isVendorXMLY() {
            return "xmly".equalsIgnoreCase(vendor);
        }
    }
}
