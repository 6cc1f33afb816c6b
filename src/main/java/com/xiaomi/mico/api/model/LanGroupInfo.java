package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The groups of devices on one local network that wake up together.
 */
public class LanGroupInfo {
    public List<LanGroup> groups;

    public static class LanGroup {
        public String groupId;
        public String groupName;
        public List<String> devices;
    }
}
