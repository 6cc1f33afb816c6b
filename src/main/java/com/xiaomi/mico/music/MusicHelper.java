package com.xiaomi.mico.music;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.player.PlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.graphics.Bitmap;

import app.collection.CollectionManager;
import app.flutter.route.ContentRouteIntents;
import rx.Observable;

/**
 * What the music pages do with songs, stations, albums, sheets and channels: their ids, titles and
 * covers, whether they can be played or liked, playing them on the speaker, opening their pages,
 * and collecting songs.
 */
public class MusicHelper {
    /** Songs sent to the speaker at most at once; a longer list is cut around the chosen song. */
    public static final int MAX_PLAY_SONGS = 100;

    /** The display names of the content sources, by origin (loaded at start). */
    public static final Map<String, String> originNameMap = new ConcurrentHashMap<>();

    private static final int PLAY_TYPE_STATIC = 1;

    /** Told when an action on a page's items is done. */
    public interface ActionCallback {
    }

    private MusicHelper() {
    }

    // region ids

    public static String getSongId(Music.Song song) {
        return song == null ? "" : String.valueOf(song.songID);
    }

    /** The content id: a song's id (its source's id when it has none), a station's global id. */
    public static String getMusicId(Serializable item) {
        if (item instanceof Music.Song) {
            Music.Song song = (Music.Song) item;
            return song.songID > 0 ? String.valueOf(song.songID) : nullToEmpty(song.originSongID);
        }
        if (item instanceof Music.Station) {
            Music.Station station = (Music.Station) item;
            return !TextUtils.isEmpty(station.globalID) ? station.globalID : nullToEmpty(station.stationID);
        }
        if (item instanceof Music.Channel) {
            return nullToEmpty(((Music.Channel) item).id);
        }
        return "";
    }

    /** The audio id that the speaker reports for what it plays. */
    public static String getAudioId(Serializable item) {
        if (item instanceof Music.Song) {
            return nullToEmpty(((Music.Song) item).audioID);
        }
        if (item instanceof Music.Station) {
            return nullToEmpty(((Music.Station) item).audioID);
        }
        if (item instanceof Music.Channel) {
            return nullToEmpty(((Music.Channel) item).id);
        }
        return "";
    }

    /** The id that the playing callbacks report: the audio id, else the content id. */
    public static String getPlayId(Serializable item) {
        String audioId = getAudioId(item);
        return audioId.isEmpty() ? getMusicId(item) : audioId;
    }

    public static String getSongKey(Music.Song song) {
        return getPlayId(song);
    }

    /** The id of an item in its list: a song's id, a station's id, a channel's id. */
    public static String getItemId(Serializable item) {
        if (item instanceof Music.Song) {
            return getSongId((Music.Song) item);
        }
        if (item instanceof Music.Station) {
            return nullToEmpty(((Music.Station) item).stationID);
        }
        if (item instanceof Music.Channel) {
            return nullToEmpty(((Music.Channel) item).id);
        }
        if (item instanceof Music.Sheet) {
            return String.valueOf(((Music.Sheet) item).sheetID);
        }
        if (item instanceof Music.Album) {
            return nullToEmpty(((Music.Album) item).albumID);
        }
        return "";
    }

    public static String getId(Serializable item) {
        return getItemId(item);
    }

    public static String getID(Serializable item) {
        return getItemId(item);
    }

    /** The id that a like (collection) is kept under: the content id. */
    public static String getLikeId(Serializable item) {
        return getMusicId(item);
    }

    public static String getLikeID(Serializable item) {
        return getLikeId(item);
    }

    public static String getTargetId(Serializable item) {
        return getLikeId(item);
    }

    /** The kind of a like: 1 a song, 2 a station, 0 anything else. */
    public static int getLikeType(Serializable item) {
        if (item instanceof Music.Song) {
            return 1;
        }
        return item instanceof Music.Station ? 2 : 0;
    }

    // endregion

    // region state

    public static boolean isLovable(Serializable item) {
        return (item instanceof Music.Song || item instanceof Music.Station) && !getLikeId(item).isEmpty();
    }

    /** Whether the source lets the item be played. */
    public static boolean isPlayable(Serializable item) {
        if (item instanceof Music.Song) {
            Music.Song song = (Music.Song) item;
            return song.isLegal && song.isPlayable;
        }
        if (item instanceof Music.Station) {
            Music.Station station = (Music.Station) item;
            return station.isLegal && station.playable;
        }
        return true;
    }

    public static boolean isSongAvailable(Music.Song song) {
        return song != null && song.isLegal;
    }

    public static boolean isAvailable(Music.Song song) {
        return isSongAvailable(song);
    }

    public static boolean isItemAvailable(Object item) {
        if (item instanceof Music.Song) {
            return ((Music.Song) item).isLegal;
        }
        if (item instanceof Music.Station) {
            return ((Music.Station) item).isLegal;
        }
        return item != null;
    }

    /** A song needs a QQ Music VIP when it is a VIP song its source won't play otherwise. */
    public static boolean isOpenQQVipRequired(Music.Song song) {
        return song != null && song.isVipSong && !song.isPlayable && "qq".equals(song.origin);
    }

    /** Songs with an audio id can be added to the favourites. */
    public static boolean canFavorite(Music.Song song) {
        return song != null && !TextUtils.isEmpty(song.audioID);
    }

    public static boolean isFavorited(Music.Song song) {
        return song != null && (song.isCollected
                || CollectionManager.getInstance().collectedSongIds.contains(song.audioID));
    }

    /** Lyrics exist for music, not for spoken content. */
    public static boolean supportsLyrics(String audioType) {
        return audioType == null || PlayerStatus.TYPE_MUSIC.equalsIgnoreCase(audioType);
    }

    @StringRes
    public static int getLrcEmptyTextRes(String audioType) {
        return supportsLyrics(audioType) ? R.string.lrc_not_found : R.string.lrc_not_found_voice;
    }

    /** Shows why a song can't be played: code 7 is a song this device can't play. */
    public static void showUnplayableReason(int unplayableCode) {
        ToastUtil.showToastResId(unplayableCode == 7 ? R.string.msb_audio_cannot_play_for_current_device
                : R.string.music_play_illegal);
    }

    // endregion

    // region texts and covers

    public static String getTitle(Serializable item) {
        if (item instanceof Music.Song) {
            return ((Music.Song) item).name;
        }
        if (item instanceof Music.Station) {
            return ((Music.Station) item).title;
        }
        if (item instanceof Music.Channel) {
            return ((Music.Channel) item).name;
        }
        if (item instanceof Music.Sheet) {
            return ((Music.Sheet) item).name;
        }
        if (item instanceof Music.Artist) {
            return ((Music.Artist) item).name;
        }
        return null;
    }

    public static String getCover(Serializable item) {
        if (item instanceof Music.Song) {
            return ((Music.Song) item).coverURL;
        }
        if (item instanceof Music.Station) {
            return ((Music.Station) item).cover;
        }
        if (item instanceof Music.Channel) {
            return ((Music.Channel) item).cover;
        }
        if (item instanceof Music.Sheet) {
            return ((Music.Sheet) item).cover;
        }
        if (item instanceof Music.Artist) {
            return ((Music.Artist) item).iconURL;
        }
        return null;
    }

    public static CharSequence getArtist(Serializable item) {
        if (item instanceof Music.Song) {
            Music.Song song = (Music.Song) item;
            return !TextUtils.isEmpty(song.artistDisplayName) ? song.artistDisplayName : song.artist;
        }
        if (item instanceof Music.Station) {
            return ((Music.Station) item).broadcaster;
        }
        return null;
    }

    public static String getSongTitle(Music.Song song) {
        return song == null ? null : song.name;
    }

    public static String getSongCover(Music.Song song) {
        return song == null ? null : song.coverURL;
    }

    /** The artist and the album of a song. */
    public static CharSequence getSongSubtitle(Music.Song song) {
        return song == null ? "" : joinText(getArtist(song), song.albumName);
    }

    public static CharSequence getDescription(Serializable item) {
        if (item instanceof Music.Song) {
            return getSongSubtitle((Music.Song) item);
        }
        if (item instanceof Music.Station) {
            return getSourceAndSubSourceTitle((Music.Station) item);
        }
        if (item instanceof Music.Channel) {
            Music.Channel channel = (Music.Channel) item;
            return !TextUtils.isEmpty(channel.subtitle) ? channel.subtitle : nullToEmpty(channel.intro);
        }
        if (item instanceof Music.Sheet) {
            Music.Sheet sheet = (Music.Sheet) item;
            return !TextUtils.isEmpty(sheet.subtitle) ? sheet.subtitle : nullToEmpty(sheet.intro);
        }
        return "";
    }

    public static CharSequence getDescription(CharSequence first, CharSequence second) {
        return joinText(first, second);
    }

    public static String getItemTitle(Object item) {
        return item instanceof Serializable ? nullToEmpty(getTitle((Serializable) item)) : "";
    }

    public static CharSequence getItemSubtitle(Object item) {
        return item instanceof Serializable ? getDescription((Serializable) item) : "";
    }

    public static String getItemCoverUrl(Object item) {
        return item instanceof Serializable ? getCover((Serializable) item) : null;
    }

    /** The source's name of a station, and its category when it has one. */
    public static CharSequence getSourceAndSubSourceTitle(Music.Station station) {
        if (station == null) {
            return "";
        }
        String source = !TextUtils.isEmpty(station.originName) ? station.originName : getCpName(station.getOrigin());
        return joinText(source, station.category);
    }

    /** The display name of a source, the origin itself when it isn't known. */
    public static String getCpName(String origin) {
        if (origin == null) {
            return "";
        }
        String name = originNameMap.get(origin);
        return name != null ? name : origin;
    }

    /** The non-empty texts, joined by " · ". */
    public static CharSequence joinText(CharSequence... texts) {
        StringBuilder builder = new StringBuilder();
        for (CharSequence text : texts) {
            if (!TextUtils.isEmpty(text)) {
                if (builder.length() > 0) {
                    builder.append(" · ");
                }
                builder.append(text);
            }
        }
        return builder.toString();
    }

    @DrawableRes
    public static int getDefaultCover(Object item) {
        return item instanceof Music.Station || item instanceof Music.Song
                ? R.drawable.img_cover_default : R.drawable.img_cover_default_rectangle;
    }

    /** Covers are cropped to the view and get rounded corners. */
    public static Transformation<Bitmap> getCoverTransformation(Context context) {
        int radius = Math.round(6 * context.getResources().getDisplayMetrics().density);
        return new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius));
    }

    public static void loadCover(String url, ImageView image, @DrawableRes int placeholder) {
        Glide.with(image).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(getCoverTransformation(image.getContext()))).into(image);
    }

    public static void loadCoverWithPlaceholder(String url, ImageView image, @DrawableRes int placeholder,
                                                Transformation<Bitmap> transformation) {
        Glide.with(image).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .transform(transformation)).into(image);
    }

    public static void loadPoster(String url, ImageView image, @DrawableRes int placeholder) {
        Glide.with(image).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                .centerCrop()).into(image);
    }

    /** A poster that fills the view's width less the spacing around it. */
    public static void loadPosterWithSize(String url, ImageView image, @DrawableRes int placeholder,
                                          @DrawableRes int error, int spacing) {
        int width = image.getResources().getDisplayMetrics().widthPixels - 2 * spacing;
        Glide.with(image).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)
                .override(width, width).centerCrop()).into(image);
    }

    public static void loadRoundedImage(String url, ImageView image, @DrawableRes int placeholder,
                                        @DrawableRes int error, int corner) {
        Glide.with(image).load(url).apply(new RequestOptions().placeholder(placeholder).error(error)
                .transform(new com.bumptech.glide.load.MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(Math.max(1, corner))))).into(image);
    }

    /** Title and subtitle (hidden on compact rows) and cover of an item. */
    public static void bindSimpleItem(Object item, TextView title, TextView description, ImageView image,
                                      boolean compact) {
        title.setText(getItemTitle(item));
        description.setText(compact ? "" : getItemSubtitle(item));
        loadCover(getItemCoverUrl(item), image, getDefaultCover(item));
    }

    /** A section's title and image; sections have no description, so it is cleared. */
    public static void bindSectionData(Music.SectionData data, TextView title, TextView description, ImageView image) {
        title.setText(data.title);
        description.setText("");
        loadCover(data.imageURL, image, R.drawable.img_cover_default_rectangle);
    }

    /** Opens what a section's entry links to. */
    public static void openSectionData(Context context, Music.SectionData data) {
        if (data != null && !TextUtils.isEmpty(data.target)) {
            com.xiaomi.mico.api.MicoFactory.getSchemaService().handleSchema(context, data.target);
        }
    }

    public static void bindDefaultItem(Object item, TextView title, TextView description, ImageView image) {
        title.setText(getItemTitle(item));
        description.setText(getItemSubtitle(item));
        loadCover(getItemCoverUrl(item), image, getDefaultCover(item));
    }

    // endregion

    // region playing

    /** A list of at most MAX_PLAY_SONGS songs around index, which becomes its first song. */
    public static List<Music.Song> trimSongList(List<Music.Song> songs, int index) {
        if (songs == null || index < 0 || index >= songs.size()) {
            return songs;
        }
        int end = Math.min(songs.size(), index + MAX_PLAY_SONGS);
        return new ArrayList<>(songs.subList(index, end));
    }

    public static void playSongList(List<Music.Song> songs, int index) {
        playSongList(songs, index, null);
    }

    /** Plays songs on the speaker from index (the first playable one when index is negative). */
    public static void playSongList(List<Music.Song> songs, int index, OnPlayingListener listener) {
        com.xiaomi.mico.flow.util.MusicHelper.INSTANCE.playSongList(songs, index, listener);
    }

    /**
     * Plays songs of a list: type 1 is a fixed list whose id the speaker can load more of, any
     * other type a list of its own. offset is where songs start in the whole list.
     */
    public static void playSongList(Object source, int type, Object listId, List<Music.Song> songs, int index,
                                    int offset, OnPlayingListener listener) {
        if (type == PLAY_TYPE_STATIC) {
            com.xiaomi.mico.flow.util.MusicHelper.INSTANCE.playStaticSongList(toLong(listId), songs, index, listener);
        } else {
            com.xiaomi.mico.flow.util.MusicHelper.INSTANCE.playSongList(songs, index, listener);
        }
    }

    /** Plays an album's songs from index; the album is a fixed list under its id. */
    public static void playAlbum(Object source, int type, String albumId, List<Music.Song> songs, int index,
                                 int total, OnPlayingListener listener) {
        playSongList(source, PLAY_TYPE_STATIC, albumId, songs, index, 0, listener);
    }

    public static void playSongListByUrl(String url, String musicId, String deviceId, OnPlayingListener listener,
                                         int index) {
        com.xiaomi.mico.flow.util.MusicHelper.INSTANCE.playSongListByUrl(url, musicId, deviceId, listener, index);
    }

    public static void playSong(Context context, Music.Song song) {
        if (!isSongAvailable(song)) {
            showUnplayableReason(song == null ? 0 : song.unplayableCode);
            return;
        }
        playSongList(Collections.singletonList(song), 0, null);
    }

    public static void playStation(Context context, Music.Station station, OnPlayingListener listener,
                                   boolean reverse) {
        playStations(Collections.singletonList(station), 0, listener, null, reverse ? "REVERSE" : "NOT_REVERSE");
    }

    /** Plays stations on the speaker from index; listId names the list they come from. */
    public static void playStations(List<Music.Station> stations, int index, OnPlayingListener listener,
                                    String listId, String order) {
        if (stations == null || index < 0 || index >= stations.size()) {
            return;
        }
        Music.Station station = stations.get(index);
        if (!station.isLegal) {
            ToastUtil.showToastResId(R.string.music_play_illegal);
            return;
        }
        PlayerManager.getInstance().playStations(stations, index, listId, order, new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onPlaying(getPlayId(station), nullToEmpty(station.title));
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (listener != null) {
                    listener.onPlayFailed(error);
                }
            }
        });
    }

    /** A station opened from a link: played when the link asks to play it, else its page opens. */
    public static void processStation(Context context, Uri uri, Music.Station station, OnPlayingListener listener) {
        String action = uri != null ? uri.getQueryParameter("action") : null;
        if ("play".equals(action)) {
            playStation(context, station, listener, false);
        } else {
            openStation(context, station);
        }
    }

    // endregion

    // region pages

    public static void openStation(Context context, Music.Station station) {
        context.startActivity(ContentRouteIntents.createStationIntent(context, nullToEmpty(station.stationID),
                nullToEmpty(station.getOrigin()), nullToEmpty(station.category), station.saleType,
                nullToEmpty(station.title), nullToEmpty(station.cover), "", "", "", null, true));
    }

    /** A channel's song list. */
    public static void openChannel(Context context, Music.Channel channel, boolean isNew, boolean fromPlayer) {
        context.startActivity(ContentRouteIntents.createContentListIntent(context, "", toLong(channel.id),
                nullToEmpty(channel.cpName), nullToEmpty(channel.name), nullToEmpty(channel.cover), "",
                nullToEmpty(channel.songListType), "", "", true, "", "", 0, "", "", true));
    }

    /** The page of an album, artist or sheet, which reads it from the "music" extra. */
    public static void openDetail(Context context, Serializable item) {
        Class<?> page = item instanceof Music.Album ? com.xiaomi.mico.music.detail.AlbumDetailActivity.class
                : item instanceof Music.Artist ? com.xiaomi.mico.music.detail.ArtistDetailActivity.class
                : item instanceof Music.Sheet ? com.xiaomi.mico.music.detail.SheetDetailActivity.class : null;
        if (page != null) {
            android.content.Intent intent = new android.content.Intent(context, page).putExtra("music", item);
            if (item instanceof Music.Sheet) {
                // The sheet's page reads its flags from the sheet's link, which it requires.
                intent.putExtra("KEY_TARGET", "mico://homepage/playlist?id=" + ((Music.Sheet) item).sheetID);
            }
            context.startActivity(intent);
        }
    }

    /** Opens what a list row shows: songs play, stations and channels open their pages. */
    public static void openItem(Context context, Object item) {
        if (context == null || item == null) {
            return;
        }
        if (item instanceof Music.Song) {
            playSong(context, (Music.Song) item);
        } else if (item instanceof Music.Station) {
            openStation(context, (Music.Station) item);
        } else if (item instanceof Music.Channel) {
            openChannel(context, (Music.Channel) item, false, false);
        } else if (item instanceof Serializable) {
            openDetail(context, (Serializable) item);
        }
    }

    // endregion

    // region collection

    /** Collects the song, or takes it out of the collection when it is collected. */
    public static void handleLoveClick(Context context, Music.Song song) {
        if (isFavorited(song)) {
            CollectionManager.getInstance().cancelSong(song);
        } else {
            loveSong(context, song);
        }
    }

    public static void loveSong(Context context, Music.Song song) {
        CollectionManager.getInstance().collectSong(song);
    }

    /** Adds a song (or a station's episode) to the user's collection. */
    public static void addToPlayList(Context context, Object item) {
        if (item instanceof Music.Song) {
            loveSong(context, (Music.Song) item);
        }
    }

    /** Adds a song to a channel (an album of the user's), by its id. */
    public static void addToChannel(Context context, Music.Song song, String albumId, String albumName) {
        Music.Channel channel = new Music.Channel();
        channel.id = albumId;
        channel.name = albumName;
        channel.origin = song.origin;
        CollectionManager.getInstance().opSong(channel, song, 1).subscribe(
                result -> ToastUtil.showToastResId(R.string.music_channel_add_song_success),
                error -> ToastUtil.showToastResId(R.string.music_channel_add_song_failed));
    }

    /** Creates a channel (a song list) of the user's under a default name and gives its id. */
    public static Observable<Long> createChannel(Context context) {
        String name = context.getString(R.string.music_channel_default_name);
        return Observable.create(subscriber -> {
            ApiRequest request = ApiHelper.createAISongList(name, new ApiRequest.Listener<Music.Channel>() {
                @Override
                public void onSuccess(Music.Channel channel) {
                    subscriber.onNext(toLong(channel != null ? channel.id : null));
                    subscriber.onCompleted();
                }

                @Override
                public void onFailure(ApiError error) {
                    subscriber.onError(error != null ? error.toThrowable() : new IllegalStateException(name));
                }
            });
            subscriber.add(rx.subscriptions.Subscriptions.create(request::cancel));
        });
    }

    // endregion

    /** The id as a number, 0 when it is none. */
    public static long toLong(Object id) {
        if (id instanceof Number) {
            return ((Number) id).longValue();
        }
        try {
            return id == null ? 0L : Long.parseLong(id.toString());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
