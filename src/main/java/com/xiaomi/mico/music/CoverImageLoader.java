package com.xiaomi.mico.music;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.api.model.TrackData;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import media.MediaTypeUtil;

/**
 * What the older player and list pages show of the playing item: its kind by media type, its
 * track id, title, cover and source; and the server's display names of the sources.
 */
public class CoverImageLoader {
    /** The service's configuration (source names among it), merged in at start. */
    public static final Map<String, String> configMap = new ConcurrentHashMap<>();

    private CoverImageLoader() {
    }

    public static boolean isSong(int mediaType) {
        return MediaTypeUtil.isSongType(mediaType);
    }

    public static boolean isStation(int mediaType) {
        return MediaTypeUtil.isStationType(mediaType);
    }

    public static boolean isDirective(int mediaType) {
        return MediaTypeUtil.isDirectiveType(mediaType);
    }

    public static boolean isAlbum(int mediaType) {
        return mediaType == PlayerStatus.MEDIA_TYPE_ALBUM;
    }

    /** A song list of the user's (a channel). */
    public static boolean isChannel(int mediaType) {
        return mediaType == PlayerStatus.MEDIA_TYPE_SONG_LIST;
    }

    public static int getStationType(int mediaType, int defaultType) {
        return MediaTypeUtil.toStationType(mediaType, defaultType);
    }

    public static boolean isValidTrack(TrackData trackData) {
        return MediaTypeUtil.isValidTrackData(trackData);
    }

    /** The id that marks the playing row of songs and stations, "" for other media. */
    public static String getTrackId(int mediaType, TrackData trackData) {
        if (trackData == null || trackData.musicID <= 0 || !(isSong(mediaType) || isStation(mediaType))) {
            return "";
        }
        return String.valueOf(trackData.musicID);
    }

    public static String getTitle(Serializable item) {
        return MusicHelper.getTitle(item);
    }

    public static String getCover(Serializable item) {
        return MusicHelper.getCover(item);
    }

    public static String getId(Serializable item) {
        return MusicHelper.getItemId(item);
    }

    /** The display name of the item's source. */
    public static String getOrigin(Serializable item) {
        String origin = item instanceof Music.Song ? ((Music.Song) item).getOrigin()
                : item instanceof Music.Station ? ((Music.Station) item).getOrigin() : null;
        return origin == null ? "" : getOriginName(origin);
    }

    public static String getOriginName(String origin) {
        String name = origin == null ? null : configMap.get(origin);
        return name != null ? name : MusicHelper.getCpName(origin);
    }

    /** The player's cover: the large one with its own placeholder. */
    public static void loadCover(String url, ImageView image, boolean large) {
        MusicHelper.loadCover(url, image, large ? R.drawable.img_cover_default : R.drawable.img_cover_default_small);
    }

    public static void loadCover(String url, ImageView image) {
        loadCover(url, image, false);
    }

    /** An image with corners rounded by cornerDp. */
    public static void load(String url, ImageView image, @DrawableRes int placeholder, int cornerDp) {
        int corner = Math.round(cornerDp * image.getResources().getDisplayMetrics().density);
        MusicHelper.loadRoundedImage(url, image, placeholder, placeholder, corner);
    }

    public static void openDetail(Context context, Serializable item) {
        MusicHelper.openItem(context, item);
    }
}
