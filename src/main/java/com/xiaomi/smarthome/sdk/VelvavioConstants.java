/*
 * String constants shared by the SDK: the host app package name, a default sid, and the names of
 * commands, events and local-data keys.
 */
package com.xiaomi.smarthome.sdk;

public class VelvavioConstants {


    public static final String VELVAVIO_APP_PACKAGE_NAME = "com.xiaomi.smarthome";

    public static final String DEFAULT_SID = "xiaomiio";

    public static final String COMMAND_CHANGE_SOUND_BOX = "changeCurrentSoundBox";
    public static final String COMMAND_OPEN_PAGE = "openAINativePage";
    public static final String COMMAND_OPEN_VELVAVIO_AUTH = "getAuth";
    public static final String COMMAND_OPEN_VELVAVIO_THIRD_AUTH = "getAuthForThirdPlatform";

    public static final String EVENT_CHANGE_DEVICE_LIST = "deviceListChanged";
    public static final String EVENT_CHANGE_SOUND_BOX = "soundBoxListChange";
    public static final String EVENT_LOGIN_CHANGED = "userLoginChanged";


    public static final String LOCAL_DATA_TV_INFO = "MiTVInfoForSoundBox";
    public static final String LOCAL_DATA_INITIAL_PROPS = "initialProps";
}
