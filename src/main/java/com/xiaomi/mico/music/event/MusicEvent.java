/*
 * Groups the payload classes that the music screens exchange, as nested static classes. Many are
 * empty, so only their type tells a receiver what happened. The rest carry public fields that
 * their constructors set from the arguments.
 */
package com.xiaomi.mico.music.event;

import com.xiaomi.mico.api.model.PlayerStatus;

import java.util.Map;

public class MusicEvent {

    /**
     * The keyword is stored exactly as given, null included.
     */
    public static class SearchKeywordEvent {
        public String keyword;

        public SearchKeywordEvent(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * Like the other empty classes here, this one carries no fields, so receivers match on the
     * type alone.
     */
    public static class UpdateMusicCollectionStatusEvent {
    }

    public static class LoopModeChangeEvent {
    }

    public static class PlayPauseChangeEvent {
    }

    public static class VolumeChangeEvent {
    }

    /**
     * Pairs a PlayerStatus with a separate flag for whether playback is running.
     */
    public static class PlayerStatusEvent {
        public PlayerStatus status;
        public boolean playing;

        public PlayerStatusEvent(PlayerStatus status, boolean playing) {
            this.status = status;
            this.playing = playing;
        }
    }

    public static class PlayerPositionEvent {
        public int position;
        public boolean fromUser;

        public PlayerPositionEvent(int position, boolean fromUser) {
            this.position = position;
            this.fromUser = fromUser;
        }
    }

    public static class LrcSyncSuccessEvent {
    }


    /**
     * enabled and label are public and can be changed later, unlike timestamp, which is fixed when
     * the object is built.
     */
    public static class RecommendStateEvent {
        public boolean enabled;
        public String label;
        /** When the event was made; a sticky event older than its subscriber is a replay. */
        public final long timestamp = System.currentTimeMillis();

        public RecommendStateEvent(boolean enabled, String label) {
            this.enabled = enabled;
            this.label = label;
        }
    }

    public static class PlayQueueEvent {
    }

    public static class HistoryEvent {
    }

    public static class FavouriteChangeEvent {
        public boolean isEnabled;

        public FavouriteChangeEvent(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }
    }

    public static class DeviceSwitchEvent {
        
    }
    
    public static class OpenQQMusicVipEvent {
        
    }

    public static class NERecommendSwitchEvent {

    }

    public static class KGRecommendSwitchEvent {

    }

    public static class ChildRecommendSwitchEvent {

    }

    /** The user unbound the QQ Music account from the speaker. */
    public static class QQAccountUnbound {
    }

    public static class SomeEvent {

    }

    public static class ShowStationAlbumEvent {

    }

    /**
     * Holds a collection number and a map from string keys to values of any type; both references
     * are stored as passed in.
     */
    public static class ToggleCollectionEvent {
        public int collection;
        public Map<String, Object> message;

        public ToggleCollectionEvent(int collection, Map<String, Object> message) {
            this.collection = collection;
            this.message = message;
        }
    }
}
