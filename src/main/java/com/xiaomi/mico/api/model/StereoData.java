package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Stereo pairs: two speakers playing the left and the right channel.
 */
public class StereoData {
    public List<StereoGroup> stereoList;

    public static class StereoGroup {
        public String groupId;
        public String groupName;
        /** The device that plays for the pair. */
        public String server;
        public String leftDeviceId;
        public String leftDeviceName;
        public String leftDeviceHardware;
        public String leftDeviceResource;
        public String rightDeviceId;
        public String rightDeviceName;
        public String rightDeviceHardware;
        public String rightDeviceResource;
        /** Selected in the multi-room sheet (kept on the device, not sent). */
        public transient boolean select;
    }
}
