/*
 * Nested shapes of a service reply. MissResult pairs a code and a message with a MissModel, which
 * holds a version, key, region and signature plus a Vendor, whose VendorParams hold string
 * settings.
 */
package com.xiaomi.mico.api.model;

public class Model {

    // Vendor info for APP
    public static class VendorParams {
        public String p2p_id;
        public String license;
        public String init_string;
        public String crc_key;
    }

    public static class Vendor {
        public int vendor;
        public VendorParams vendor_params;
    }

    public static class MissModel {
        public String miss_version;
        public String public_key;
        public String region;
        public String sign;
        public Vendor vendor;
    }

    public static class MissResult {
        public int code;
        public MissModel result;
        public String message;
    }
}
