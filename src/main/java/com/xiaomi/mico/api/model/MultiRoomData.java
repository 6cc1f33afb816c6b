package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Multi-room groups: speakers in several rooms playing the same music.
 */
public class MultiRoomData {
    public List<MultiRoomGroup> groups;

    public static class MultiRoomGroup {
        public String groupId;
        public String groupName;
        /** The device that plays for the group. */
        public String server;
        /** 1 when the group plays together. */
        public int groupSwitch;
        public List<MultiRoomMember> members;
    }

    public static class MultiRoomMember {
        public String deviceId;
        public String name;
        public String hardWare;
        public String resource;
        public boolean unKnownError;
    }
}
