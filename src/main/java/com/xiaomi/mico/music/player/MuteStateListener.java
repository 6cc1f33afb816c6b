/*
 * Callback interface that receives a single boolean mute state per notification.
 */
package com.xiaomi.mico.music.player;

public interface MuteStateListener {
    void onMuteChanged(boolean muted);
}
