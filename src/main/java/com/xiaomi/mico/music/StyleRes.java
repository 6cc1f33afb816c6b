/*
 * Defines twelve int constants in an abstract class with no methods. Unlike the other constant
 * classes here, declaration order does not follow numeric order, so sorting by name says nothing
 * about the values.
 */
package com.xiaomi.mico.music;

public abstract class StyleRes {
    public static final int BaseDisplayItemTextStyle = 2132017534;
    public static final int FavHomeGuideDialog = 2132017592;
    public static final int Music_Dialog_FullScreen = 2132017799;
    public static final int Music_Widget_Button_Transparent = 2132017800;
    /**
     * The six MicoMusicFlutterActivity entries run consecutively from 2132017653 to 2132017658,
     * lower than the two Music_ entries declared before them.
     */
    public static final int MicoMusicFlutterActivity = 2132017653;
    public static final int MicoMusicFlutterActivityAnimation = 2132017654;
    public static final int MicoMusicFlutterActivityDialog = 2132017655;
    public static final int MicoMusicFlutterActivityNoAnimation = 2132017656;
    public static final int MicoMusicFlutterActivitySlideUp = 2132017657;
    public static final int MicoMusicFlutterActivityTranslucent = 2132017658;
    public static final int RoundedCorner8 = 2132018013;
    public static final int SpotlightGuideDialog = 2132018100;
}
