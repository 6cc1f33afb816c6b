/*
 * Names each player control whose clicks are recorded, each carrying the string PlayerStatUtil
 * sends as the click_event value.
 */
package com.xiaomi.mico.common.stat;

public enum PlayerStatMode {
    PLAY_PAUSE("play_pause"),
    PLAY_MODE("play_mode"),
    PLAY_PREV_NEXT("play_prev_next"),
    PLAY_SHUTDOWN("play_shutdown"),
    PLAY_LIST("play_list"),
    PLAY_COLLECT("play_collect"),
    CHANGE_VOLUME("change_volume"),
    SEEK("seek"),
    PLAY_CLICK_COVER("play_click_cover");

    public String clickEvent;

    PlayerStatMode(String clickEventString) {
        clickEvent = clickEventString;
    }
}
