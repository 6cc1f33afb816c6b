package com.xiaomi.mico.api.device;

import android.widget.ImageView;

import com.xiaomi.mico.api.model.ExtraInfo;

/**
 * A hardware model of speaker: what it can do and the pictures and texts the app shows for it.
 */
public interface IHardware {
    String getName();

    String getAIClientId();

    int getMisc();

    boolean isMultiColor();

    int getAlarmVolume();

    int getTimerVolume();

    int getBleType();

    int getProductId();

    boolean hasScreen();

    boolean supportVoip();

    boolean support5GHz();

    boolean supportIR();

    boolean isAndroidRom();

    boolean isLocalConfig();

    void setWifiResetImage(ImageView imageView);

    void setFamilyAlbumImage(ImageView imageView);

    void setStereoImage(ImageView imageView);

    void setStereoGroupImage(ImageView imageView);

    void setOriginalSizeStereoImage(ImageView imageView);

    void setMainIcon(ImageView imageView);

    void setMicImage(ImageView imageView);

    void setNightModeImage(ImageView imageView);

    void setImageBig(ImageView imageView);

    void setImageSmall(ImageView imageView);

    ExtraInfo getExtraInfo();

    SpeakerIcon getSpeakerIcon();

    SpeakerText getSpeakerText();

    boolean isRTos();

    int getEffectiveVersion();

    String getDefaultAlias();

    /** The pictures of the model, by where they show. */
    class SpeakerIcon {
        public String familyAlbum;
        public String foundBig;
        public String foundSmall;
        public String mic;
        public String mineDevice;
        public String nightMode;
        public String resetTip;
        public String stereo;
        public String stereoGroup;
    }

    /** The texts of the model. */
    class SpeakerText {
    }
}
