package com.xiaomi.mico.common.application;

import com.xiaomi.mico.R;

/**
 * The models the app describes by itself, before (or without) the cloud's hardware list:
 * HardwareManager builds one Hardware from each. S12 is the default model, T646 the one for the
 * TV models (names starting with T).
 */
public enum HardwareLocalConfig {
    S12("S12", 23, true, false, R.string.bind_alias_default,
            R.drawable.icon_s12_menu, R.drawable.img_found_s12_big, R.drawable.img_found_s12),
    T646("T646", -1, false, true, R.string.bind_alias_t646_default,
            R.drawable.icon_t646_menu, R.drawable.img_found_t646_big, R.drawable.img_found_t646);

    private final String name;
    private final int bleType;
    private final boolean supportVoip;
    private final boolean hasScreen;
    private final int defaultAlias;
    private final int mainIcon;
    private final int imageBig;
    private final int scanIcon;

    HardwareLocalConfig(String name, int bleType, boolean supportVoip, boolean hasScreen, int defaultAlias,
                        int mainIcon, int imageBig, int scanIcon) {
        this.name = name;
        this.bleType = bleType;
        this.supportVoip = supportVoip;
        this.hasScreen = hasScreen;
        this.defaultAlias = defaultAlias;
        this.mainIcon = mainIcon;
        this.imageBig = imageBig;
        this.scanIcon = scanIcon;
    }

    public String getName() {
        return name;
    }

    public int getBLEType() {
        return bleType;
    }

    public int getAlarmVolume() {
        return 16;
    }

    public int getTimerVolume() {
        return 45;
    }

    /** The cloud's product id; the local models have none. */
    public int getProductId() {
        return -1;
    }

    public boolean isRTos() {
        return false;
    }

    public String getAIClientId() {
        return "YOUR_AI_CLIENT_ID";
    }

    public boolean isAndroidRom() {
        return false;
    }

    public boolean supportIR() {
        return false;
    }

    public boolean hasScreen() {
        return hasScreen;
    }

    public boolean supportVoip() {
        return supportVoip;
    }

    public boolean support5GHz() {
        return true;
    }

    /** A string resource. */
    public int getDefaultAlias() {
        return defaultAlias;
    }

    public int getMainIcon() {
        return mainIcon;
    }

    public int getImageBig() {
        return imageBig;
    }

    public int getScanIcon() {
        return scanIcon;
    }
}
