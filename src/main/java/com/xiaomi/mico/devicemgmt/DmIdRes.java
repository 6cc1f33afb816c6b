/*
 * Holds compile-time int constants named for view ids; the class is abstract with no methods, so
 * it serves only as a namespace. Because static final primitives are copied into calling code at
 * compile time, a value altered here reaches a caller only after that caller is recompiled.
 */
package com.xiaomi.mico.devicemgmt;

public abstract class DmIdRes {
    /**
     * Entries are not sorted by value; this first one is far higher than the one right after it,
     * so look entries up by name, never by position.
     */
    public static final int tvHomeName = 2131365393;
    public static final int layoutHomeSelector = 2131363460;
    public static final int deviceImageContainer = 2131362670;
    public static final int detailContainer = 2131362651;
    public static final int devicePreviewCard = 2131362674;
    public static final int ivDeviceBg = 2131363299;
    public static final int dm_guide_anchor_device = 2131362748;
    public static final int dm_menu_add_device = 2131362749;
    public static final int dm_menu_create_combo = 2131362750;
    public static final int dm_menu_scan = 2131362751;
    /**
     * The switch entries are declared small-then-large, but their values run the other way, so
     * nothing may rely on declaration order matching numeric order.
     */
    public static final int dm_menu_switch_to_small = 2131362753;
    public static final int dm_menu_switch_to_large = 2131362752;
    public static final int llRightAction = 2131363576;
    public static final int dividerPlayVolume = 2131362731;
    public static final int sliderMediaVolume = 2131364886;
    public static final int sliderAlarmVolume = 2131364885;
    public static final int emptyContainer = 2131362866;
    public static final int playerControlView = 2131364427;
    public static final int cardView = 2131362330;
    public static final int btnEdit = 2131362170;
    public static final int tvDeviceStatus = 2131365370;
    public static final int btnVolume = 2131362188;
    public static final int devicePreviewContainer = 2131362675;
    public static final int deviceList = 2131362672;
    public static final int ivPlayPause = 2131363315;
    public static final int tvOfflineHeader = 2131365416;
    public static final int btnPlayPause = 2131362181;
    public static final int ivDeviceNameArrow = 2131363302;
    public static final int tvDeviceName = 2131365368;
    public static final int ivDeviceIcon = 2131363300;
    public static final int deviceSkeleton = 2131362678;
    public static final int tvSongName = 2131365449;
    public static final int tvArtistName = 2131365341;
    public static final int tvBatteryLevel = 2131365346;
    public static final int editBottomBar = 2131362807;
    public static final int albumCover = 2131361987;
    public static final int ivBatteryIcon = 2131363282;
    public static final int vBatterySeparator = 2131365738;
    public static final int callContainer = 2131362275;
    public static final int btnCall = 2131362159;
    public static final int ivSelectCircle = 2131363320;
    public static final int ivVideoCall = 2131363330;
    public static final int tvExtBadge = 2131365380;
    public static final int ivStatusIcon = 2131363325;
    public static final int llTextInfo = 2131363579;
    public static final int tvRoomName = 2131365442;
    public static final int chipGroupRooms = 2131362427;
}
