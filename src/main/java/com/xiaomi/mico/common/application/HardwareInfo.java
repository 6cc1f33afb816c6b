package com.xiaomi.mico.common.application;

/**
 * The fixed values of one speaker model in the bind flow: its names, codes, scan ranges, the
 * pictures and texts shown for it.
 */
public interface HardwareInfo {
    String getName();

    int getCode();

    int getNearRange();

    int getFarRange();

    int getFoundImage();

    int getFoundBigImage();

    String getBindSaveKey();

    int getResetWifiTip();

    int getUpgradeIcon();

    int getMenuIcon();

    int getDefaultAlias();

    String getProductId();
}
