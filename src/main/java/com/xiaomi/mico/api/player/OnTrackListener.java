/*
 * Callback with a single method that receives a PlayerStatus object.
 */
package com.xiaomi.mico.api.player;

import com.xiaomi.mico.api.model.PlayerStatus;

public interface OnTrackListener {
    void onTrack(PlayerStatus status);
}
