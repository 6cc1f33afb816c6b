/*
 * Models a speaker's hardware profile behind IHardware: identifiers, volumes and capability flags
 * come back through plain getters, and a group of setters put the device's pictures into an
 * ImageView. An instance is built in one of two ways. The no-argument constructor keeps the field
 * initializers as defaults. The HardwareLocalConfig constructor copies values from that config and
 * sets isLocalConfig. That flag makes setMainIcon, setImageBig and setImageSmall show drawable
 * resource ids from localConfig instead of loading the matching speakerIcon entries through
 * GlideUtils. Static helpers compare hardware name strings to decide PTZ support, video monitoring
 * and stereo pairing.
 */
package com.xiaomi.mico.api.model;

import android.widget.ImageView;

import com.xiaomi.mico.api.device.IHardware;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.common.application.HardwareLocalConfig;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.util.GlideUtils;

public class Hardware implements IHardware {
    private String name = "S12";
    private int bleType = 23;
    private int misc;
    private boolean multiColor = false;
    private int alarmVolume = 16;
    private int timerVolume = 45;
    private int productId = -1;
    /**
     * Every image setter reads a field of this object. The main-icon, big-image and small-image
     * setters skip it only when isLocalConfig is true, so every other path needs it non-null.
     */
    private SpeakerIcon speakerIcon;
    private SpeakerText speakerText;
    private boolean isRTos = false; //是不是rtos 操作系统
    private ExtraInfo extraInfo;
    private int effectiveVersion;
    /**
     * Returned by getDefaultAlias; the local-config constructor replaces it with a string looked
     * up from the config's resource id.
     */
    private String displayName = "示例AI音箱";
    private String aiClientId = "YOUR_AI_CLIENT_ID";
    private boolean isAndroidRom = false;
    private boolean supportIR = false;
    private boolean hasScreen = false;
    private boolean supportVoip = true;
    private boolean support5GHz = true;

    //本地信息
    private HardwareLocalConfig localConfig;
    /**
     * Set to true only by the local-config constructor, and also returned by isLocalConfig(); it
     * picks between local resources and remote icons in three image setters.
     */
    public boolean isLocalConfig = false;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAIClientId() {
        return aiClientId;
    }

    @Override
    public int getMisc() {
        return misc;
    }

    @Override
    public boolean isMultiColor() {
        return multiColor;
    }

    @Override
    public int getAlarmVolume() {
        return alarmVolume;
    }

    @Override
    public int getTimerVolume() {
        return timerVolume;
    }

    @Override
    public int getBleType() {
        return bleType;
    }

    @Override
    public int getProductId() {
        return productId;
    }

    @Override
    public boolean hasScreen() {
        return hasScreen;
    }

    @Override
    public boolean supportVoip() {
        return supportVoip;
    }

    @Override
    public boolean support5GHz() {
        return support5GHz;
    }

    @Override
    public boolean supportIR() {
        return supportIR;
    }

    @Override
    public boolean isAndroidRom() {
        return isAndroidRom;
    }

    /**
     * Only name, bleType, misc and displayName appear in the text.
     */
    @Override
    public String toString() {
        return "Hardware{" +
                "name='" + name + '\'' +
                ", bleType=" + bleType +
                ", misc=" + misc +
                ", displayName='" + displayName + '\'' +
                '}';
    }

    @Override
    public boolean isLocalConfig() {
        return isLocalConfig;
    }

    /**
     * GlideUtils is handed the view's own context and the URL or model from speakerIcon, and loads
     * it at the view's measured size.
     */
    @Override
    public void setWifiResetImage(ImageView imageView) {
        GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.resetTip, imageView);
    }

    @Override
    public void setFamilyAlbumImage(ImageView imageView) {
        GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.familyAlbum, imageView);
    }

    @Override
    public void setStereoImage(ImageView imageView) {
        GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.stereo, imageView);
    }

    @Override
    public void setStereoGroupImage(ImageView imageView) {
        GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.stereoGroup, imageView);
    }

    /**
     * Uses the same stereo source as setStereoImage but goes through loadBitmap instead of the
     * measured-size load.
     */
    @Override
    public void setOriginalSizeStereoImage(ImageView imageView) {
        GlideUtils.loadBitmap(imageView.getContext(), speakerIcon.stereo, imageView);
    }

    @Override
    public void setMainIcon(ImageView imageView) {
        // With a local config the main icon is a drawable resource id from localConfig; otherwise
        // it is loaded from speakerIcon.mineDevice.
        if (isLocalConfig) imageView.setImageResource(localConfig.getMainIcon());
        else
            GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.mineDevice, imageView);
    }

    @Override
    public void setMicImage(ImageView imageView) {
        GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.mic, imageView);
    }

    @Override
    public void setNightModeImage(ImageView imageView) {
        GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.nightMode, imageView);
    }

    @Override
    public void setImageBig(ImageView imageView) {
        if (isLocalConfig) imageView.setImageResource(localConfig.getImageBig());
        else
            GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.foundBig, imageView);
    }

    @Override
    public void setImageSmall(ImageView imageView) {
        // Local configs use the scan icon here, while remote data uses foundSmall.
        if (isLocalConfig) imageView.setImageResource(localConfig.getScanIcon());
        else GlideUtils.loadWithMeasuredSize(imageView.getContext(), speakerIcon.foundSmall, imageView);
    }

    @Override
    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    @Override
    public IHardware.SpeakerIcon getSpeakerIcon() {
        return speakerIcon;
    }

    @Override
    public IHardware.SpeakerText getSpeakerText() {
        return speakerText;
    }

    @Override
    public boolean isRTos() {
        return isRTos;
    }

    @Override
    public int getEffectiveVersion() {
        return effectiveVersion;
    }

    @Override
    public String getDefaultAlias() {
        return displayName;
    }

    /**
     * Case-insensitive match against "OH8" only; a null argument yields false because
     * equalsIgnoreCase(null) returns false.
     */
    public static boolean isPTZ(String hardware) {
        return "OH8".equalsIgnoreCase(hardware);
    }

    /**
     * Ignores any hardware name and defers entirely to MicoDeviceUtils.isPTZSupported().
     */
    public static boolean isPTZ() {
        return MicoDeviceUtils.isPTZSupported();
    }

    /**
     * Case-insensitive match against six names, for example "x6a" passes; null yields false.
     */
    public static boolean isSupportVideoMonitor(String hardware){
        return "OH27".equalsIgnoreCase(hardware) || "X10A".equalsIgnoreCase(hardware) ||
                "X6A".equalsIgnoreCase(hardware) ||  "X8F".equalsIgnoreCase(hardware) ||
                "OH8".equalsIgnoreCase(hardware) || "OH11".equalsIgnoreCase(hardware);
    }

    /**
     * Identical names always pair, so ("L16A","L16A") is true at the first check. Matching is
     * case-sensitive, unlike the other helpers. device must be non-null because device.equals runs
     * first.
     */
    public static boolean canSetupStereo(String device, String peer) {
        if (device.equals(peer)) {
            return true;
        }
        // Cross pairs are symmetric: ("L16A","L16B") and ("L16B","L16A") are both true, and LX06
        // and L06A pair either way. Any other pair of different names returns false.
        switch (device) {
            case "L16B":
                return "L16A".equals(peer);
            case "L16A":
                return "L16B".equals(peer);
            case "LX06":
            case "L06A":
                return "LX06".equals(peer) || "L06A".equals(peer);
            default:
                return false;
        }
    }

    public Hardware() {
    }

    /**
     * extraInfo, speakerText, speakerIcon and effectiveVersion are not copied and keep their
     * defaults of null or 0.
     */
    public Hardware(HardwareLocalConfig localConfig) {
        isLocalConfig = true;
        this.localConfig = localConfig;
        this.name = localConfig.getName();
        this.bleType = localConfig.getBLEType();
        this.alarmVolume = localConfig.getAlarmVolume();
        this.timerVolume = localConfig.getTimerVolume();
        this.productId = localConfig.getProductId();
        this.isRTos = localConfig.isRTos();
        this.aiClientId = localConfig.getAIClientId();
        this.isAndroidRom = localConfig.isAndroidRom();
        this.supportIR = localConfig.supportIR();
        this.hasScreen = localConfig.hasScreen();
        this.supportVoip = localConfig.supportVoip();
        this.support5GHz = localConfig.support5GHz();

        // Needs the global application context to exist, because the alias is resolved from a
        // string resource id.
        this.displayName = MicoApplication.getGlobalContext().getString(localConfig.getDefaultAlias());
        // A switch on a String throws NullPointerException when the string is null, so the
        // config's name must be non-null. Only these three names change multiColor and misc; for
        // example "L16S" gives multiColor true and misc 48. Every other name keeps multiColor
        // false and misc 0.
        switch (name) {
            case "L07A_GREEN":
                this.multiColor = true;
                this.misc = 32;
                break;
            case "L16S":
                this.multiColor = true;
                this.misc = 48;
                break;
            case "L07A_BLUE":
                this.multiColor = true;
                this.misc = 16;
                break;
        }
    }
}
