package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The groups of devices on one local network: those that wake up together, those that can pair as
 * stereo and those that can play in several rooms.
 */
public class LanGroupInfo {
    public List<LanGroup> groups;
    public List<LanGroup> wakeUpLanList;
    public List<LanGroup> stereoLanList;
    public List<LanGroup> multiRoomLanList;

    public static class LanGroup {
        public String groupId;
        public String groupName;
        public List<DeviceState> devices;
    }
}
