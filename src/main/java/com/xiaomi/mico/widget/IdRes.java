/*
 * Holds fifty-three ID names as compile-time int constants; nothing else is declared, and abstract
 * keeps the class itself from being instantiated.
 */
package com.xiaomi.mico.widget;

public abstract class IdRes
{
	/**
	 * Names are listed alphabetically and values rise in the same order, so each value is
	 * distinct; keeping that order makes a duplicate easy to spot.
	 */
	public static final int action = 2131361873;
	public static final int blue = 2131362124;
	public static final int bottom = 2131362128;
	public static final int btnLeft = 2131362174;
	public static final int btnRight = 2131362183;
	public static final int centerDrag = 2131362384;
	public static final int centerOffset = 2131362386;
	public static final int clear = 2131362448;
	public static final int clearPassword = 2131362449;
	public static final int contentContainer = 2131362523;
	public static final int continuous = 2131362534;
	public static final int default_type = 2131362615;
	public static final int destructive = 2131362650;
	public static final int dot = 2131362760;
	public static final int dragHandle = 2131362768;
	public static final int editor = 2131362819;
	public static final int five = 2131362982;
	public static final int gray = 2131363040;
	public static final int green = 2131363041;
	public static final int info = 2131363192;
	public static final int inverted = 2131363213;
	public static final int ivCheck = 2131363285;
	public static final int ivDeviceImage = 2131363301;
	public static final int ivIcon = 2131363309;
	public static final int ivLeftIcon = 2131363310;
	public static final int ivRightIcon = 2131363318;
	/**
	 * Being static final with constant initializers, these values are inlined into using classes
	 * at compile time; callers built against older values keep them until rebuilt.
	 */
	public static final int large = 2131363447;
	public static final int layoutRecommendedSection = 2131363467;
	public static final int llRecommendedRooms = 2131363575;
	public static final int medium = 2131363709;
	public static final int middle = 2131363776;
	public static final int navigationBar = 2131364236;
	public static final int none = 2131364269;
	public static final int number = 2131364292;
	public static final int option = 2131364313;
	public static final int password = 2131364357;
	public static final int pink = 2131364418;
	public static final int primary = 2131364508;
	public static final int red = 2131364599;
	public static final int secondary = 2131364749;
	public static final int single = 2131364864;
	public static final int small = 2131364901;
	public static final int stepped = 2131365027;
	/**
	 * As distinct compile-time constants, they can label cases of a single switch statement
	 * without a duplicate-label error.
	 */
	public static final int text = 2131365157;
	public static final int textInputView = 2131365163;
	public static final int three = 2131365199;
	public static final int top = 2131365299;
	public static final int tvItemText = 2131365399;
	public static final int tvRoomName = 2131365442;
	public static final int tvSubtitle = 2131365459;
	public static final int tvTitle = 2131365472;
	public static final int white = 2131365832;
	public static final int yellow = 2131365855;
}
