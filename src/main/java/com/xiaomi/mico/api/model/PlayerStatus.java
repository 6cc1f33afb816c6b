/*
 * Snapshot of a player: play status, volume, media and loop type, list id, current song detail and
 * track lists. The media-type constants group into song types (3, 8, 9) and station types (4, 5,
 * 6), which drive the isPlaying checks and isVipSong. copy produces a snapshot whose lists and
 * song detail are new objects. getTrackListIds turns the string track ids into longs on first use
 * and caches them.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PlayerStatus {

    public static final int MEDIA_TYPE_ALBUM = 8;
    public static final int MEDIA_TYPE_CLOCK_DEFAULT = 2;
    public static final int MEDIA_TYPE_CLOCK_EVENT = 10;
    public static final int MEDIA_TYPE_DIRECTIVE_MEDIA = 15;
    public static final int MEDIA_TYPE_DLNA = 13;
    public static final int MEDIA_TYPE_SHEET = 9;
    public static final int MEDIA_TYPE_SONG_LIST = 3;
    public static final int MEDIA_TYPE_STATION_ALBUM = 5;
    public static final int MEDIA_TYPE_STATION_RADIO = 6;
    public static final int MEDIA_TYPE_STATION_SOUND = 4;
    public static final int MEDIA_TYPE_TTS_CONVERSATION = 7;
    public static final int MEDIA_TYPE_TTS_DIRECTIVE = 12;
    public static final int MEDIA_TYPE_TTS_TIP = 1;
    public static final int MEDIA_TYPE_TTS_TO_PLAY = 0;
    public static final int MEDIA_TYPE_TTS_NO_LIGHT = 11;
    public static final int MEDIA_TYPE_VOIP_RING = 14;
    public static final int PLAYER_STATUS_PAUSE = 2;
    public static final int PLAYER_STATUS_PLAY = 1;
    public static final int PLAYER_STATUS_STOP = 0;
    public static final int PURCHASE_TYPE_QQ_MUSIC = 0;
    public static final int PURCHASE_TYPE_STATION = 1;
    public static final String TYPE_BOOKS = "BOOKS";
    public static final String TYPE_MUSIC = "MUSIC";
    public int album_source = 0;
    /**
     * Read from the album_playlist_id key; the -1 initializer stays when the key is absent because
     * the class has a no-arg constructor.
     */
    @SerializedName("album_playlist_id")
    public long list_id = -1;
    public int loop_type = -1;
    public int media_type = -1;
    public PlayingData play_song_detail;
    public List<TrackData> extra_track_list;
    /**
     * Lazy cache behind getTrackListIds; copy does not carry it, so a copy rebuilds it on demand.
     */
    private List<Long> track_list_ids;
    public List<String> track_list;
    public int status;
    public int volume;

    /**
     * Lists become new ArrayLists, but their TrackData elements are shared with the source, while
     * play_song_detail is duplicated through PlayingData.copy.
     */
    public PlayerStatus copy() {
        PlayerStatus playerStatus = new PlayerStatus();
        playerStatus.status = this.status;
        playerStatus.volume = this.volume;
        playerStatus.media_type = this.media_type;
        playerStatus.loop_type = this.loop_type;
        playerStatus.list_id = this.list_id;
        playerStatus.album_source = this.album_source;
        playerStatus.extra_track_list = this.extra_track_list == null ? null : new ArrayList(this.extra_track_list);
        playerStatus.track_list = this.track_list == null ? null : new ArrayList(this.track_list);
        playerStatus.play_song_detail = this.play_song_detail == null ? null : this.play_song_detail.copy();
        return playerStatus;
    }

    /**
     * A null track_list gives null. Later calls return the first result, even if track_list has
     * changed since. Entries that fail to parse, null included, are dropped: ["12", "x", "30"]
     * gives [12, 30].
     */
    public List<Long> getTrackListIds() {
        if (this.track_list == null) {
            return null;
        }
        if (this.track_list_ids != null) {
            return this.track_list_ids;
        }
        List<Long> arraylist = new ArrayList();
        Iterator iterator = this.track_list.iterator();
        while (iterator.hasNext()) {
            try {
                arraylist.add(Long.parseLong((String)iterator.next()));
            } catch (NumberFormatException e) {
                // Empty catch block
            }
        }
        this.track_list_ids = arraylist;
        return arraylist;
    }

    public boolean isPlayingSong() {
        return this.media_type == MEDIA_TYPE_SONG_LIST
                || this.media_type == MEDIA_TYPE_ALBUM
                || this.media_type == MEDIA_TYPE_SHEET;
    }

    public boolean isPlayingStation() {
        return this.media_type == MEDIA_TYPE_STATION_SOUND
                || this.media_type == MEDIA_TYPE_STATION_ALBUM
                || this.media_type == MEDIA_TYPE_STATION_RADIO;
    }

    /**
     * Only song media types can report VIP; stations and other types always return false here.
     */
    public boolean isVipSong() {
        if (this.isPlayingSong() && this.play_song_detail != null) {
            return this.play_song_detail.isVipSong();
        }
        return false;
    }

    /**
     * Counts as changed whenever either side lacks a song detail. If this object has none, it
     * returns true before reading the argument, so a null argument is only dereferenced when this
     * detail exists.
     */
    public boolean playingAudioIdChanged(PlayerStatus playerStatus2) {
        return this.play_song_detail == null || playerStatus2.play_song_detail == null || playerStatus2.play_song_detail.audio_id != this.play_song_detail.audio_id;
    }

    /**
     * The track lists are left out of the text.
     */
    @Override
    public String toString() {
        return "PlayerStatus{status=" + this.status + ", volume=" + this.volume + ", media_type=" + this.media_type + ", loop_type=" + this.loop_type + ", list_id=" + this.list_id + ", album_source=" + this.album_source + ", play_song_detail=" + this.play_song_detail + '}';
    }

}
