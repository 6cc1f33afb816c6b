/*
 * Holds int constants named for views and for option values such as colors, sizes, button kinds
 * and counts. As static final literals they are inlined into callers at compile time, and the
 * abstract class is only read statically.
 */
package com.xiaomi.mico.widget;

public abstract class IdResources {

    public static final int action = 2131361873;

    public static final int blue = 2131362124;

    public static final int btnLeft = 2131362174;

    public static final int btnRight = 2131362183;

    /**
     * bottom follows btnRight but has a smaller value, so declaration order does not match value
     * order here.
     */
    public static final int bottom = 2131362128;

    public static final int centerDrag = 2131362384;

    public static final int centerOffset = 2131362386;

    public static final int clear = 2131362448;

    /**
     * clear and clearPassword differ by one, as do gray and green and ivIcon and ivLeftIcon. They
     * are still unrelated constants, not steps of one counter.
     */
    public static final int clearPassword = 2131362449;

    public static final int contentContainer = 2131362523;

    public static final int continuous = 2131362534;

    public static final int default_type = 2131362615;

    public static final int destructive = 2131362650;

    public static final int dot = 2131362760;

    public static final int dragHandle = 2131362768;

    public static final int editor = 2131362819;

    public static final int five = 2131362985;

    public static final int gray = 2131363043;

    public static final int green = 2131363044;

    public static final int info = 2131363196;

    public static final int inverted = 2131363217;

    public static final int ivCheck = 2131363289;

    public static final int ivDeviceImage = 2131363305;

    public static final int ivIcon = 2131363313;

    public static final int ivLeftIcon = 2131363314;

    public static final int ivRightIcon = 2131363322;

    /**
     * large, medium and small, like single, three and five, are separate values with no shared
     * base, so comparisons must name each constant.
     */
    public static final int large = 2131363452;

    public static final int layoutRecommendedSection = 2131363472;

    public static final int llRecommendedRooms = 2131363580;

    public static final int medium = 2131363714;

    public static final int middle = 2131363782;

    public static final int navigationBar = 2131364243;

    /**
     * none is an ordinary nonzero constant like the rest, so a test against 0 never matches it.
     */
    public static final int none = 2131364276;

    public static final int number = 2131364299;

    public static final int option = 2131364320;

    public static final int password = 2131364364;

    public static final int pink = 2131364425;

    public static final int primary = 2131364515;

    public static final int red = 2131364606;

    public static final int secondary = 2131364756;

    public static final int single = 2131364871;

    public static final int small = 2131364910;

    public static final int stepped = 2131365036;

    public static final int text = 2131365168;

    public static final int textInputView = 2131365174;

    public static final int three = 2131365210;

    public static final int top = 2131365309;

    public static final int tvItemText = 2131365409;

    public static final int tvRoomName = 2131365452;

    public static final int tvSubtitle = 2131365469;

    public static final int tvTitle = 2131365481;

    public static final int white = 2131365846;

    public static final int yellow = 2131365869;
}
