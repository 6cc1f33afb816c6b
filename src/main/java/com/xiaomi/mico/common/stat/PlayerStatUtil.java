/*
 * Records player control clicks as PLAY_CLICK count events, always leading with the click_event
 * key and the mode's string.
 */
package com.xiaomi.mico.common.stat;

public class PlayerStatUtil {
    private static final String PLAYER_STAT_FIRST_PARAM = "click_event";

    public static void recordClickEvent(PlayerStatMode playerStatMode) {
        // Passes an empty array, so only the click_event pair is sent; PLAY_PAUSE yields
        // click_event, play_pause.
        recordClickEvent(playerStatMode,new String[0]);
    }

    public static void recordClickEvent(PlayerStatMode playerStatMode, String... keyvalues) {
        String[] valueArray = new String[keyvalues.length + 2];
        valueArray[0] = PLAYER_STAT_FIRST_PARAM;
        valueArray[1] = playerStatMode.clickEvent;
        System.arraycopy(keyvalues, 0, valueArray, 2, keyvalues.length);
        StatManger.INSTANCE.recordCountEvent(StatKey.PLAY_CLICK, valueArray);
    }
}
