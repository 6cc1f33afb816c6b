/*
 * Callback interface with one event method that takes no arguments.
 */
package com.xiaomi.mico.music.player;

public interface PlayerCallback {
    void onEvent();
}
