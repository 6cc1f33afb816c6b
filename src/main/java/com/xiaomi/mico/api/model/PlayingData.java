/*
 * Detail of the track now playing, with its sale and purchase state. copy duplicates every field.
 * getTrackingData extracts the track identity into a TrackData, and update writes such an identity
 * back with a new position and duration. needPurchase combines the album sale type, single-episode
 * support, the audition check and the two bought flags.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

public class PlayingData {

    public boolean albumBought;

    public String album;

    public String albumGlobalID;

    public String albumId;

    public int albumSaleType;

    public String artist;

    public long audio_id;

    public boolean bought;

    public String cover;

    @SerializedName("cp_id")
    public String cpID;

    @SerializedName("cp_origin")
    public String cpOrigin;

    public long duration;

    @SerializedName("global_id")
    public long musicID;

    public String playSequence;

    public long position;

    public int saleType;

    public long salesPrice;

    public String title;
    public long totalDuration;

    public int unplayableCode;
    public int vip;

    /**
     * Every field is a primitive or a String, so the copy shares no mutable state with the source.
     */
    public PlayingData copy() {
        PlayingData playingData = new PlayingData();

        playingData.musicID = this.musicID;
        playingData.cpID = this.cpID;
        playingData.cpOrigin = this.cpOrigin;
        playingData.title = this.title;
        playingData.cover = this.cover;
        playingData.position = this.position;
        playingData.duration = this.duration;
        playingData.audio_id = this.audio_id;
        playingData.vip = this.vip;
        playingData.unplayableCode = this.unplayableCode;
        playingData.bought = this.bought;
        playingData.albumBought = this.albumBought;

        playingData.saleType = this.saleType;
        playingData.albumSaleType = this.albumSaleType;
        playingData.albumGlobalID = this.albumGlobalID;
        playingData.albumId = this.albumId;
        playingData.album = this.album;
        playingData.artist = this.artist;
        playingData.playSequence = this.playSequence;
        playingData.salesPrice = this.salesPrice;
        playingData.totalDuration = this.totalDuration;
        return playingData;
    }

    /**
     * Carries only the six identity fields; playback position and all sale and purchase fields
     * stay behind.
     */
    public TrackData getTrackingData() {
        TrackData trackData = new TrackData();
        trackData.audio_id = this.audio_id;
        trackData.musicID = this.musicID;
        trackData.cpID = this.cpID;
        trackData.cpOrigin = this.cpOrigin;
        trackData.title = this.title;
        trackData.cover = this.cover;
        return trackData;
    }

    /**
     * An albumSaleType of zero or below makes the album free, which needPurchase checks before
     * anything else.
     */
    public boolean isAlbumFree() {
        return this.albumSaleType <= 0;
    }

    public boolean isVipSong() {
        return this.vip == 1;
    }

    /**
     * Worked cases: albumSaleType 0 gives false. albumSaleType 1 with saleType 0 is an audition
     * and gives false. albumSaleType 1, saleType 2 and bought false gives true. albumSaleType 2
     * depends only on albumBought.
     */
    public boolean needPurchase() {
        if (this.isAlbumFree()) {
            return false;
        }
        if (this.supportSingleEpisodePurchase()) {
            if (this.isAudition()) {
                return false;
            }
            return this.bought ? false : true;
        }
        return this.albumBought ? false : true;
    }

    /**
     * Only unplayableCode 2 means a VIP is required; other codes return false.
     */
    public boolean needToBeVip() {
        return this.unplayableCode == 2;
    }

    /**
     * Only albumSaleType 1 allows buying single episodes; any other positive value falls back to
     * the whole-album flag in needPurchase.
     */
    public boolean supportSingleEpisodePurchase() {
        return this.albumSaleType == 1;
    }

    /**
     * totalDuration is not included in the text.
     */
    @Override
    public String toString() {
        return "PlayingData{" +
                "musicID=" + musicID +
                ", cpID='" + cpID + '\'' +
                ", cpOrigin='" + cpOrigin + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", position=" + position +
                ", duration=" + duration +
                ", audio_id=" + audio_id +
                ", vip=" + vip +
                ", unplayableCode=" + unplayableCode +
                ", bought=" + bought +
                ", albumBought=" + albumBought +
                ", saleType=" + saleType +
                ", albumSaleType=" + albumSaleType +
                ", albumGlobalID='" + albumGlobalID + '\'' +
                ", albumId='" + albumId + '\'' +
                ", album='" + album + '\'' +
                ", artist='" + artist + '\'' +
                ", playSequence='" + playSequence + '\'' +
                ", salesPrice=" + salesPrice +
                '}';
    }

    /**
     * Replaces the identity fields from the track and sets the given position and duration. The
     * sale, purchase, album and VIP fields keep their previous values.
     */
    public void update(TrackData track, long position, long duration) {
        this.audio_id = track.audio_id;
        this.musicID = track.musicID;
        this.cpID = track.cpID;
        this.cpOrigin = track.cpOrigin;
        this.title = track.title;
        this.cover = track.cover;
        this.position = position;
        this.duration = duration;
    }

    /**
     * A saleType of zero or below counts as an audition, so needPurchase lets it play without
     * buying.
     */
    private boolean isAudition() {
        return this.saleType <= 0;
    }
}
