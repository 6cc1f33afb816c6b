/*
 * Holds the request and reply values of the infrared remote set-up: categories, brands, regional
 * lineups, keys, the node tree that matching steps through, and the learned-code reply. Most
 * replies wrap their list in a nested Result, so a caller reads result and then the list inside
 * it, and either may be null. Apart from InputKey's constructor and RPCIRRead.toString, the types
 * only carry fields.
 */
package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Infrared remote controls the speaker learns: categories, brands, devices and their keys.
 */
public class IRDevice {

    public static class ControllerKeyList {
        public int code;
        public Result result;

        public static class Result {
            public List<Key> keys;
        }
    }

    /**
     * This Key carries only a numeric id; KeyList and MatchNodeList use the richer
     * MatchNodeList.Key, a distinct type with the same simple name, so imports must name the one
     * meant.
     */
    public static class Key {
        public long id;
    }

    /**
     * The remote's key with its text, pictures and the tips shown before and after operating it;
     * every field is a String, including id, unlike the numeric ids elsewhere here.
     */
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
        public long id;
        public String imageUrl;
        public String model;
        public String name;
    }

    public static class AreaList {
        public Result result;

        public static class Result {
            public List<Area> areas;
        }

        public static class Area {
            public long id;
            public String name;
        }
    }

    public static class LineupList {
        public Result result;

        public static class Result {
            public List<Lineup> lineups;
        }

        /**
         * The field names start with capitals and must stay as they are, since the reply is
         * matched to fields by name.
         */
        public static class Lineup {
            public String Id;
            public String Name;
            public long SpId;
            public int SpType;
        }
    }

    public static class BrandList {
        public Result result;

        public static class Result {
            public List<Brand> brands;
            /**
             * A second Brand list next to brands; nothing here merges, orders or removes
             * duplicates between the two.
             */
            public List<Brand> brand_with_rank;
        }

        public static class Brand {
            public String en_name;
            public long id;
            public String name;
            public String pinyin;
        }
    }

    public static class CityList {
        public Result result;

        public static class Result {
            public List<City> cities;
        }

        public static class City {
            public long id;
            public String name;
        }
    }

    public static class ProvinceList {
        public Result result;

        public static class Result {
            public List<Province> provinces;
        }

        public static class Province {
            public long id;
            public String name;
        }
    }

    public static class CityId {
        public Result result;

        public static class Result {
            public long city_id;
        }
    }

    public static class MatchNodeList {
        public List<IRDevice.MatchNodeList.Key> keys;
        public List<IRDevice.MatchNodeList.Node> nodes;

        public static class Key {
            public String ac_key;
            public String failedOperation;
            public int id;
            public String keyDisplayName;
            public String keyIconUrl;
            public String keyId;
            public String successOperation;
            /** With ac_key: the air conditioner state the key sets, sent as send_key's target_key. */
            public String target_key;
            public String tipsAfterOperate;
            public String tipsBeforeOperate;
        }

        /**
         * The step of matching a remote: the key to try, its position (cursor) among total, and
         * counts of tries.
         */
        public static class Node {
            public long controller_id;
            public int count;
            public int cursor;
            public int id;
            public IRDevice.MatchNodeList.Key key;
            /**
             * matched and mismatched are boxed Integers, so unlike count, cursor and total they
             * can be null when absent rather than 0.
             */
            public Integer matched;
            public Integer mismatched;
            public int total;
        }
    }

    public static class Controller {
        public Result result;

        public static class Result {
            public String did;
        }
    }

    public static class InputKey {
        public String code;
        public long keyId;
        public String name;

        /**
         * The parameters run keyId, code, name, not the field order, so a call that swaps the two
         * Strings compiles and stores them in the wrong fields.
         */
        public InputKey(long keyId, String code, String name) {
            this.keyId = keyId;
            this.code = code;
            this.name = name;
        }
    }

    public static class KeyList {
        public int code;
        public List<IRDevice.MatchNodeList.Key> keys;
        public String message;
    }

    /** The speaker's answer to miIO.ir_read: the code it learned for the key, once there is one. */
    public static class RPCIRRead {
        public int code;
        public Result result;

        public static class Result {
            public String code;
            public String key;
        }

        @Override
        public String toString() {
            // Prints the key but never the learned code itself, only whether one exists: learned
            // is true only when result and result.code are both non-null, so a result with key set
            // and code null prints learned=false.
            return "RPCIRRead{code=" + code + ", key=" + (result == null ? null : result.key)
                    + ", learned=" + (result != null && result.code != null) + "}";
        }
    }
}
