/*
 * Holds an effect switch and a mode as plain ints; the constants give the values each field takes.
 */
package com.xiaomi.mico.api.model;

/**
 * Sound effects model and constants
 */
public class SoundEffect {
    public int effect;
    public int mode;

    public static final int DTS_EFFECT_ON = 1;
    public static final int DTS_EFFECT_OFF = 0;

    public static final int DTS_MODE_BASS = 0;
    public static final int DTS_MODE_VOX = 1;
    public static final int DTS_MODE_VOICE = 2;
}
