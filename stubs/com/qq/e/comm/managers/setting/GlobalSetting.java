/*
 * Stand-in for the global settings of the second ad SDK, which can't be had: it keeps the values it
 * is given (channel, extra user data, personalised-ad state) and shows no ads.
 */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public final class GlobalSetting {
    private static final Map<String, String> extraUserData = new HashMap<>();
    private static int channel;
    private static int personalizedState;

    private GlobalSetting() {
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData.putAll(data);
    }

    public static void setChannel(int value) {
        channel = value;
    }

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }
}
