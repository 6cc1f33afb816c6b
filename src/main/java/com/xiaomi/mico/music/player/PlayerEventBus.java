package com.xiaomi.mico.music.player;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.api.player.IPlayerStatusTrackService;
import com.xiaomi.mico.api.player.OnTrackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the speaker's player status to the pages that show what plays: each registered
 * OnTrackListener gets the last status at once and every new one after, on the main thread. It is
 * the app's IPlayerStatusTrackService.
 */
public class PlayerEventBus implements IPlayerStatusTrackService {
    private static final PlayerEventBus INSTANCE = new PlayerEventBus();

    private final List<OnTrackListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile PlayerStatus lastStatus;

    public static PlayerEventBus getInstance() {
        return INSTANCE;
    }

    /** Registers a page; one that is no OnTrackListener has nothing to be told. */
    public void register(Object subscriber) {
        if (subscriber instanceof OnTrackListener && !listeners.contains(subscriber)) {
            OnTrackListener listener = (OnTrackListener) subscriber;
            listeners.add(listener);
            PlayerStatus status = lastStatus;
            if (status != null) {
                mainHandler.post(() -> {
                    if (listeners.contains(listener)) {
                        listener.onTrack(status);
                    }
                });
            }
        }
    }

    public void unregister(Object subscriber) {
        listeners.remove(subscriber);
    }

    @Override
    public void register(OnTrackListener listener) {
        register((Object) listener);
    }

    @Override
    public void unregister(OnTrackListener listener) {
        unregister((Object) listener);
    }

    /** A new status of the speaker's player. */
    public void post(PlayerStatus status) {
        lastStatus = status;
        mainHandler.post(() -> {
            for (OnTrackListener listener : new ArrayList<>(listeners)) {
                listener.onTrack(status);
            }
        });
    }
}
