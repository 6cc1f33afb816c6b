package com.xiaomi.mico.music.player;

import com.xiaomi.mico.common.widget.OverallPurchaseHelper;
import com.xiaomi.mico.music.MusicHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;

/**
 * The player's play list as its list page shows it: which row is playing, and a fresh playing
 * state once an album was bought (its episodes can play now).
 */
public class PlayerListManager {
    private static final PlayerListManager INSTANCE = new PlayerListManager();

    public static PlayerListManager getInstance() {
        return INSTANCE;
    }

    /** The id of the song or station playing, "" when nothing is. */
    public String getPlayingId() {
        Object item = PlayerManager.getInstance().getPlayingItem();
        return item instanceof Serializable ? MusicHelper.getMusicId((Serializable) item) : "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAlbumBoughtEvent(OverallPurchaseHelper.AlbumBoughtEvent event) {
        String deviceId = PlayerManager.getInstance().getQueryDeviceId();
        if (deviceId != null) {
            PlayerManager.getInstance().refreshPlayingState(deviceId);
        }
    }
}
