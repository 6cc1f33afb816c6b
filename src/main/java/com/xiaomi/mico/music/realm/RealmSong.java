/*
 * Stores a song as a Realm database record and converts between it and the API's Music.Song model.
 * The Music.Song constructor copies each field in, and toSong copies them back out into a fresh
 * Music.Song. Every read and write goes through the realmGet$/realmSet$ accessors, which here
 * simply return or assign the public fields. The artist survives the round trip only as its name:
 * getArtistName supplies the name on the way in, and newArtist turns it back into an artist on the
 * way out.
 */
package com.xiaomi.mico.music.realm;

import com.xiaomi.mico.api.model.Music;

import io.realm.RealmObject;
import io.realm.annotations.e;
import io.realm.as;

public class RealmSong extends RealmObject implements
        as {
    @e
    public long songID;
    public String name;
    public String albumName;
    public String artistName;
    public String coverURL;
    public long duration;
    public String origin;
    public String originSongID;

    /**
     * No-argument constructor, which Realm needs in order to create instances itself; all fields
     * keep their defaults (0 or null).
     */
    public RealmSong() {
    }

    /**
     * Fills the record through the realmSet$ setters rather than direct field writes, so any
     * subclass that overrides those accessors sees every value.
     */
    public RealmSong(Music.Song song) {
        realmSet$songID(song.songID);
        realmSet$name(song.name);
        realmSet$artistName(song.getArtistName());
        realmSet$albumName(song.albumName);
        realmSet$coverURL(song.coverURL);
        realmSet$duration(song.duration);
        realmSet$origin(song.origin);
        realmSet$originSongID(song.originSongID);
    }

    /**
     * Builds a new, detached Music.Song on each call; anything on the original artist other than
     * its name is not carried back.
     */
    public Music.Song toSong() {
        Music.Song song = new Music.Song();
        song.songID = realmGet$songID();
        song.name = realmGet$name();
        song.artist = song.newArtist(realmGet$artistName());
        song.albumName = realmGet$albumName();
        song.coverURL = realmGet$coverURL();
        song.duration = realmGet$duration();
        song.origin = realmGet$origin();
        song.originSongID = realmGet$originSongID();
        return song;
    }

    /**
     * The accessors below map one to one onto the fields above and only read or write them, with
     * no validation or null handling.
     */
    @Override
    public String realmGet$albumName() {
        return this.albumName;
    }

    @Override
    public String realmGet$artistName() {
        return this.artistName;
    }

    @Override
    public String realmGet$coverURL() {
        return this.coverURL;
    }

    @Override
    public long realmGet$duration() {
        return this.duration;
    }

    @Override
    public String realmGet$name() {
        return this.name;
    }

    @Override
    public String realmGet$origin() {
        return this.origin;
    }

    @Override
    public String realmGet$originSongID() {
        return this.originSongID;
    }

    @Override
    public long realmGet$songID() {
        return this.songID;
    }

    @Override
    public void realmSet$albumName(String albumName) {
        this.albumName = albumName;
    }

    @Override
    public void realmSet$artistName(String artistName) {
        this.artistName = artistName;
    }

    @Override
    public void realmSet$coverURL(String coverURL) {
        this.coverURL = coverURL;
    }

    @Override
    public void realmSet$duration(long duration) {
        this.duration = duration;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$origin(String origin) {
        this.origin = origin;
    }

    @Override
    public void realmSet$originSongID(String originSongID) {
        this.originSongID = originSongID;
    }

    @Override
    public void realmSet$songID(long songID) {
        this.songID = songID;
    }
}
