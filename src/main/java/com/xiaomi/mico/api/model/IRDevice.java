package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Infrared remote controls the speaker learns: categories, brands, devices and their keys.
 */
public class IRDevice {

    public static class ControllerKeyList {
        public String result;
    }

    public static class Key {
        public String id;
    }

    public static class MinaKey {
        public String ac_key;
        public String failedOperation;
        public String id;
        public String keyDescription;
        public String keyDisplayName;
        public String keyIconUrl;
        public String keyId;
        public String keyImageUrl;
        public String keyTitle;
        public String successOperation;
        public String tipsAfterOperate;
        public String tipsBeforeOperate;
    }

    public static class MinaCategory {
        public String description;
        public String deviceImageUrl;
        public String id;
        public String imageUrl;
        public String model;
        public String name;
    }

    public static class AreaList {

        public static class Area {
            public String id;
            public String name;
        }
    }

    public static class LineupList {
        public String result;

        public static class Lineup {
        }
    }

    public static class BrandList {
        public String result;

        public static class Brand {
            public String en_name;
            public String id;
            public String name;
            public String pinyin;
        }
    }

    public static class CityList {

        public static class City {
            public String id;
            public String name;
        }
    }

    public static class ProvinceList {
        public String result;

        public static class Province {
            public String id;
            public String name;
        }
    }

    public static class CityId {
        public String result;
    }

    public static class MatchNodeList {
        public List<IRDevice.MatchNodeList.Key> keys;
        public String nodes;

        public static class Key {
            public String ac_key;
            public String failedOperation;
            public String id;
            public String keyDisplayName;
            public String keyIconUrl;
            public String keyId;
            public String successOperation;
            public String tipsAfterOperate;
            public String tipsBeforeOperate;
        }

        public static class Node {
            public String controller_id;
            public int count;
            public String cursor;
            public String id;
            public String key;
            public String matched;
            public String mismatched;
            public int total;
        }
    }

    public static class Controller {
        public String result;
    }

    public static class InputKey {
        public int code;
        public String keyId;
        public String name;
    }

    public static class KeyList {
        public int code;
        public List<IRDevice.MatchNodeList.Key> keys;
        public String message;
    }
}

