package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Smart-home (MIoT) devices the speaker can control.
 */
public class Miot {

    public static class Room {
        public String dids;
        public String id;
        public String name;
    }

    public static class Home {
        public String dids;
        public String id;
        public String name;
        public List<Miot.Room> roomlist;
    }

    public static class Device {
        public String deviceID;
        public String imageURL;
        public boolean isOnline;
        public String name;
        public String productID;
        public List<Object> tips;
    }
}

