/*
 * Plain holders for smart-home homes, rooms and devices; homes and rooms list device ids in dids,
 * and a home also nests its rooms.
 */
package com.xiaomi.mico.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * Smart-home (MIoT) devices the speaker can control.
 */
public class Miot {

    public static class Room {
        public List<String> dids;
        public String id;
        public String name;
    }

    public static class Home {
        public List<String> dids;
        public String id;
        public String name;
        public List<Miot.Room> roomlist;
    }

    /**
     * Only Device is Serializable, so only it can go where a Serializable value is needed.
     */
    public static class Device implements Serializable {
        public String deviceID;
        public String imageURL;
        public boolean isOnline;
        public String name;
        public String productID;
        public List<String> tips;
    }
}

