/*
 * Receives a track JSON text and its source; implementing onPlayFailed is optional, and by default
 * it does nothing.
 */
package com.xiaomi.mico.api.player;

import com.xiaomi.mico.api.ApiError;

public interface OnPlayingListener {
    void onPlaying(String trackJson, String from);
    default void onPlayFailed(ApiError error) {
    }
}
