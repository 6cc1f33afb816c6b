package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The icons of a hardware model.
 */
public class SpeakerIcon {
    public String familyAlbum;
    public String foundBig;
    public String foundSmall;
    public String mic;
    public String mineDevice;
    public int nightMode;
    public String resetTip;
    public String stereo;
    public String stereoGroup;
}

