/*
 * Describes a device combination and its member devices; each member's role string is tested by
 * exact match.
 */
package com.xiaomi.mico.api.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CombinationInfoResponse {
    public int combine;
    public int cnt;
    public List<CombinationInfoDevice> devices;

    public static class CombinationInfoDevice {
        public String deviceid;
        public String mac;
        public String sn;
        public String model;
        public String role;
        public int channel;

        /**
         * Only exact lowercase strings match; isSaveMaster tests for slave.
         */
        public boolean isMaster() {
            return "master".equals(role);

        }

        public boolean isHelpMaster() {
            return "helpmaster".equals(role);
        }

        public boolean isSaveMaster() {
            return "slave".equals(role);
        }
    }
}
