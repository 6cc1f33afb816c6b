/*
 * Describes each supported speaker model as an enum constant whose overrides of the HardwareInfo
 * methods return fixed values: a display name, a numeric code, near and far range numbers,
 * drawable and string resource ids for the discovery, upgrade and menu screens, a preference key
 * used when binding, and a product id string. The static lookups fromCode and fromName scan
 * values() in declaration order and return the first match, or S12 when nothing matches, so
 * callers always receive a constant. Several constants share codes, keys, resources or product
 * ids, so those values alone do not always tell models apart.
 */
package com.xiaomi.mico.common.application;

import com.xiaomi.mico.R;

/**
 * Declaration order matters: both lookups return the first matching constant, so reordering
 * constants can change which model a shared code or name resolves to.
 */
public enum Hardware implements HardwareInfo {
    /**
     * LX05A borrows LX04 artwork for its found and upgrade images but keeps its own default alias.
     */
    LX05A {
        @Override
        public String getName() {
            return "LX05A";
        }

        @Override
        public int getCode() {
            // Codes are not in declaration order and not contiguous; no constant returns 2, so
            // fromCode(2) falls back to S12.
            return 7;
        }

        @Override
        public int getNearRange() {
            return 50;
        }

        @Override
        public int getFarRange() {
            return 60;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_lx04_01;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_lx04_big_1;
        }

        @Override
        public String getBindSaveKey() {
            // This key is shared by LX05A, LX05, LX04, M01 and LX01, so a value saved under it
            // cannot say which of these models it was saved for.
            return "bind_save_lx01";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_lx01;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_lx04_upgrade_1;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_lx04_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_lx05a_default;
        }

        @Override
        public String getProductId() {
            // The same product id is returned by LX05A, LX05 and LX01, so it cannot be used to
            // tell these three apart.
            return "262522317551175680";
        }
    },
    /**
     * LX05 reuses the LX01 found, upgrade and menu images; only its name, code and default alias
     * differ from LX01.
     */
    LX05 {
        @Override
        public String getName() {
            return "LX05";
        }

        @Override
        public int getCode() {
            return 6;
        }

        @Override
        public int getNearRange() {
            return 50;
        }

        @Override
        public int getFarRange() {
            return 60;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_lx01;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_lx01_big;
        }

        @Override
        public String getBindSaveKey() {
            return "bind_save_lx01";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_lx01;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_lx01_upgrade;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_lx01_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_lx05_default;
        }

        @Override
        public String getProductId() {
            return "262522317551175680";
        }
    },
    /**
     * LX04 has its own product id but shares the bind key and reset-wifi tip with the LX01 family.
     */
    LX04 {
        @Override
        public String getName() {
            return "LX04";
        }

        @Override
        public int getCode() {
            return 5;
        }

        @Override
        public int getNearRange() {
            return 50;
        }

        @Override
        public int getFarRange() {
            return 60;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_lx04;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_lx04_big;
        }

        @Override
        public String getBindSaveKey() {
            return "bind_save_lx01";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_lx01;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_lx04_upgrade;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_lx04_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_lx04_default;
        }

        @Override
        public String getProductId() {
            return "310807211611790336";
        }
    },
    /**
     * M01 uses the smaller 25/45 range pair of the S12 family while sharing the LX01 bind key and
     * reset-wifi tip.
     */
    M01 {
        @Override
        public String getName() {
            return "M01";
        }

        @Override
        public int getCode() {
            return 4;
        }

        @Override
        public int getNearRange() {
            // Near is below far for every model except S6, where both are 20.
            return 25;
        }

        @Override
        public int getFarRange() {
            return 45;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_m01;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_big_m01;
        }

        @Override
        public String getBindSaveKey() {
            return "bind_save_lx01";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_lx01;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_m01_upgrade;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_m01_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_default_m01;
        }

        @Override
        public String getProductId() {
            return "292009787862814720";
        }
    },
    /**
     * S12 is the fallback of both lookups, so any unknown code or name ends up with these values.
     */
    S12 {
        @Override
        public String getName() {
            return "S12";
        }

        @Override
        public int getCode() {
            // S12 and S12A both return code 0; fromCode(0) reaches S12 first in values(), so S12A
            // is never produced by a code lookup.
            return 0;
        }

        @Override
        public int getNearRange() {
            return 25;
        }

        @Override
        public int getFarRange() {
            return 45;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_s12;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_s12_big;
        }

        @Override
        public String getBindSaveKey() {
            return "bind_save_s12";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_s12;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_s12_upgrade;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_s12_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_default;
        }

        @Override
        public String getProductId() {
            return "2882303761517406012";
        }
    },
    /**
     * S12A returns exactly the same values as S12 apart from its name, so it is only reachable
     * through fromName.
     */
    S12A {
        @Override
        public String getName() {
            return "S12A";
        }

        @Override
        public int getCode() {
            return 0;
        }

        @Override
        public int getNearRange() {
            return 25;
        }

        @Override
        public int getFarRange() {
            return 45;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_s12;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_s12_big;
        }

        @Override
        public String getBindSaveKey() {
            return "bind_save_s12";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_s12;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_s12_upgrade;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_s12_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_default;
        }

        @Override
        public String getProductId() {
            return "2882303761517406012";
        }
    },
    /**
     * LX01 has code 1 and shares its product id and bind key with LX05 and LX05A.
     */
    LX01 {
        @Override
        public String getName() {
            return "LX01";
        }

        @Override
        public int getCode() {
            return 1;
        }

        @Override
        public int getNearRange() {
            return 50;
        }

        @Override
        public int getFarRange() {
            return 60;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_lx01;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_lx01_big;
        }

        @Override
        public String getBindSaveKey() {
            return "bind_save_lx01";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_lx01;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_lx01_upgrade;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_lx01_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_lx01_default;
        }

        @Override
        public String getProductId() {
            return "262522317551175680";
        }
    },
    /**
     * S6 is the only model with its own bind key, reset-wifi tip and product id outside the S12
     * pair.
     */
    S6 {
        @Override
        public String getName() {
            return "S6";
        }

        @Override
        public int getCode() {
            return 3;
        }

        @Override
        public int getNearRange() {
            // Near and far are both 20 here, so no distance separates the two ranges for this
            // model.
            return 20;
        }

        @Override
        public int getFarRange() {
            return 20;
        }

        @Override
        public int getFoundImage() {
            return R.drawable.img_found_s6;
        }

        @Override
        public int getFoundBigImage() {
            return R.drawable.img_found_s6_big;
        }

        @Override
        public String getBindSaveKey() {
            return "bind_save_s6";
        }

        @Override
        public int getResetWifiTip() {
            return R.string.setting_wifi_reset_s6;
        }

        @Override
        public int getUpgradeIcon() {
            return R.drawable.icon_s6_upgrade;
        }

        @Override
        public int getMenuIcon() {
            return R.drawable.icon_s6_menu;
        }

        @Override
        public int getDefaultAlias() {
            return R.string.bind_alias_s6_default;
        }

        @Override
        public String getProductId() {
            return "2882303761517405987";
        }
    };

    /**
     * Enum constructors are implicitly private; the explicit form adds nothing beyond that.
     */
    private Hardware() {
    }

    /**
     * Linear scan over all constants comparing getCode(); the first hit wins, so duplicates
     * resolve to the earlier declaration.
     */
    public static Hardware fromCode(int code) {
        for (Hardware hardware : Hardware.values()) {
            if (hardware.getCode() == code) {
                return hardware;
            }
        }
        // Unmatched codes, including negatives and values above 7, map to S12 rather than null.
        return Hardware.S12;
    }

    /**
     * Case-insensitive name match, so "lx04" and "LX04" both return LX04.
     */
    public static Hardware fromName(String hardware) {
        for (Hardware hw : Hardware.values()) {
            // String.equalsIgnoreCase returns false for a null argument, so a null name never
            // matches and reaches the fallback.
            if (hw.getName().equalsIgnoreCase(hardware)) {
                return hw;
            }
        }
        // Unknown or null names resolve to S12, the same default as fromCode.
        return S12;
    }
}
