/*
 * Stand-in for the account's side of the cloud music service (which can't be had): what the account
 * collected, the playlists it made, what its speakers played and what it bought. MusicCatalogue
 * hands it these reads and writes; it keeps them in memory for the stand-in's life.
 * - Collected songs form the account's "I like" playlist (songs collected from a list, a detail page
 *   or the player, or liked); collected stations (albums) are liked ones. Both are newest first.
 * - Playlists the account made (createSongList) start empty.
 * - The play history lists the songs and stations a speaker started, newest first.
 * - Purchases are what the record audiobook/purchased holds (none until a test seeds one).
 * - The linked Ximalaya account's subscribed albums (stationCollect/ximalayaSubscribed) are stations of the
 *   catalogue (XIMALAYA_SUBSCRIBED), paged by nextTime: where a page starts, the next page's start in the
 *   answer, -1 past the last.
 */
package com.xiaomi.mico.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicLibrary {
    /** The id of the account's "I like" playlist. */
    static final String LIKED_LIST_ID = "601";
    /** Where the ids of the playlists the account makes start. */
    private static final int FIRST_OWN_LIST_ID = 701;
    /** How many plays the history keeps. */
    private static final int HISTORY_SIZE = 50;

    static final Set<String> PATHS = Set.of(
            "musicCollect/homeCards", "stationCollect/homeCards", "musicCollect/getCollectedSonglists",
            "stationCollect/getCollected", "mina/get_station_like_list", "mina/get_like_list",
            "musicCollect/getSongListInfo", "mina/get_music_song_list", "songList/getSongs", "mina/get_channel_info",
            "mina/add_collect_song_v3", "mina/del_collect_song_v3", "mina/like", "mina/unlike",
            "mina/get_like_status", "mina/bulk_unlike", "musicCollect/createSongList",
            "playHistory/music", "playHistory/station", "mina/get_history", "songList/batchGetSongInfo", "audio/info",
            "audiobook/purchased", "stationCollect/ximalayaSubscribed");
    /** The albums (stations of the catalogue) the linked Ximalaya account subscribed to. */
    private static final List<String> XIMALAYA_SUBSCRIBED = List.of("501", "502", "503");

    private final MusicCatalogue catalogue;
    /** The stand-in's kept records (a test seeds purchases there). */
    private final Map<String, JsonElement> records;
    private final List<String> likedSongs = new ArrayList<>();
    private final List<String> likedStations = new ArrayList<>();
    /** The account's own playlists by id: name and song ids. */
    private final Map<String, JsonObject> ownLists = new LinkedHashMap<>();
    private final List<String> playedSongs = new ArrayList<>();
    private final List<String> playedStations = new ArrayList<>();

    MusicLibrary(MusicCatalogue catalogue, Map<String, JsonElement> records) {
        this.catalogue = catalogue;
        this.records = records;
    }

    JsonElement read(String path, Map<String, String> params) {
        switch (path) {
            case "musicCollect/homeCards":
                return musicCards();
            case "stationCollect/homeCards":
                return radioCards();
            case "musicCollect/getCollectedSonglists":
                return collectedLists(params);
            case "stationCollect/getCollected":
            case "mina/get_station_like_list":
            case "mina/get_like_list":
                return page(stations(likedStations), params.get("pageNum"), params.get("pageSize"));
            case "musicCollect/getSongListInfo":
                return lists(params.get("cpName"), params.get("songListTypeV2"));
            case "mina/get_music_song_list":
                return lists(params.get("origin"), params.get("listName"));
            case "songList/getSongs":
                return channel(params.get("listId"), toInt(params.get("offset"), 0), toInt(params.get("count"), 50));
            case "mina/get_channel_info":
                return channel(params.get("channelId"), toInt(params.get("start"), 0), toInt(params.get("count"), 50));
            case "mina/add_collect_song_v3":
            case "mina/del_collect_song_v3":
                return collectSong(path.contains("add"), params);
            case "mina/like":
            case "mina/unlike":
                like(path.equals("mina/like"), params.get("type0"), params.get("id"));
                return new JsonPrimitive("ok");
            case "mina/bulk_unlike":
                for (JsonElement id : JsonParser.parseString(params.get("ids")).getAsJsonArray()) {
                    like(false, params.get("type0"), id.getAsString());
                }
                return new JsonPrimitive("ok");
            case "mina/get_like_status":
                return new JsonPrimitive(("1".equals(params.get("type0")) ? likedSongs : likedStations)
                        .contains(params.get("id")));
            case "musicCollect/createSongList":
                return createList(params.get("name"));
            case "playHistory/music":
                return history();
            case "playHistory/station":
                return limit(stations(playedStations), params.get("num"));
            case "mina/get_history":
                return limit(stations(playedStations), params.get("count"));
            case "songList/batchGetSongInfo":
                return songs(JsonParser.parseString(params.get("songIdList")).getAsJsonArray());
            case "audio/info":
                return songs(JsonParser.parseString(params.get("audioIdList")).getAsJsonArray());
            case "stationCollect/ximalayaSubscribed":
                return ximalayaSubscribed(toInt(params.get("nextTime"), 0), toInt(params.get("limit"), 20));
            default:
                return purchases();
        }
    }

    // region collection

    private JsonElement collectSong(boolean add, Map<String, String> params) {
        JsonObject song = JsonParser.parseString(params.get("song")).getAsJsonObject();
        String id = song.has("audioID") ? song.get("audioID").getAsString() : "";
        if (catalogue.song(id) == null) {
            return new JsonPrimitive(false);
        }
        String list = params.get("channelId");
        if (list != null && ownLists.containsKey(list)) {
            JsonArray songs = ownLists.get(list).getAsJsonArray("songs");
            songs.remove(new JsonPrimitive(id));
            if (add) {
                songs.add(id);
            }
        } else {
            mark(likedSongs, id, add);
        }
        return new JsonPrimitive(true);
    }

    /** A like (type 1 a song, else a station or album) by its id. */
    private void like(boolean add, String type, String id) {
        if ("1".equals(type)) {
            if (catalogue.song(id) != null) {
                mark(likedSongs, id, add);
            }
        } else if (catalogue.find("stations", "stationID", id) != null) {
            mark(likedStations, id, add);
        }
    }

    private static void mark(List<String> list, String id, boolean add) {
        list.remove(id);
        if (add) {
            list.add(0, id);
        }
    }

    private JsonObject createList(String name) {
        String id = String.valueOf(FIRST_OWN_LIST_ID + ownLists.size());
        JsonObject list = new JsonObject();
        list.addProperty("name", name);
        list.add("songs", new JsonArray());
        ownLists.put(id, list);
        return channelInfo(id, name, list.getAsJsonArray("songs"), false);
    }

    /**
     * The account's playlists by source (cpName) and kind: its "I like" list (USER_RED_STAR) or
     * those it made (USER_SELF_BUILD). They all stand on the speaker's own source, xiaoai.
     */
    private JsonArray lists(String cp, String type) {
        JsonArray lists = new JsonArray();
        if (!"xiaoai".equals(cp)) {
            return lists;
        }
        if ("USER_RED_STAR".equals(type)) {
            lists.add(channelInfo(LIKED_LIST_ID, "I like", ids(likedSongs), true));
        } else if ("USER_SELF_BUILD".equals(type)) {
            for (Map.Entry<String, JsonObject> list : ownLists.entrySet()) {
                lists.add(channelInfo(list.getKey(), list.getValue().get("name").getAsString(),
                        list.getValue().getAsJsonArray("songs"), false));
            }
        }
        return lists;
    }

    private JsonObject channelInfo(String id, String name, JsonArray songs, boolean love) {
        JsonObject channel = new JsonObject();
        channel.addProperty("id", id);
        channel.addProperty("name", name);
        channel.addProperty("cpName", "xiaoai");
        channel.addProperty("origin", "xiaoai");
        channel.addProperty("songListType", love ? "USER_RED_STAR" : "USER_SELF_BUILD");
        channel.addProperty("isLoveType", love);
        channel.addProperty("isSelfBuildType", !love);
        channel.addProperty("operable", true);
        channel.addProperty("songCount", songs.size());
        return channel;
    }

    /** A playlist's songs from offset on: the "I like" list, one the account made, or a catalogue playlist. */
    private JsonElement channel(String id, int offset, int count) {
        JsonObject channel;
        JsonArray ids;
        if (LIKED_LIST_ID.equals(id)) {
            ids = ids(likedSongs);
            channel = channelInfo(id, "I like", ids, true);
        } else if (ownLists.containsKey(id)) {
            ids = ownLists.get(id).getAsJsonArray("songs");
            channel = channelInfo(id, ownLists.get(id).get("name").getAsString(), ids, false);
        } else {
            JsonObject sheet = catalogue.find("sheets", "sheetID", id);
            if (sheet == null) {
                return JsonNull.INSTANCE;
            }
            ids = sheet.getAsJsonArray("songs");
            channel = new JsonObject();
            channel.addProperty("id", id);
            channel.addProperty("name", sheet.get("name").getAsString());
            channel.addProperty("intro", sheet.get("intro").getAsString());
            channel.addProperty("cpName", "xiaoai");
            channel.addProperty("songCount", ids.size());
        }
        JsonArray songs = new JsonArray();
        for (int i = Math.max(0, offset); i < Math.min(ids.size(), offset + count); i++) {
            songs.add(catalogue.song(ids.get(i).getAsString()));
        }
        channel.add("songList", songs);
        channel.addProperty("nextStartOffset", Math.min(ids.size(), offset + count));
        return channel;
    }

    /**
     * The collection tab's playlists: by kind (type: 1 those the account made, 3 its "I like"
     * list, 2 others' playlists it collected, 0 the count of collected songs per source), from the
     * speaker's own source (cp xiaoai, or all); page from 1.
     */
    private JsonObject collectedLists(Map<String, String> params) {
        String types = params.get("type") == null ? "1,2,3" : params.get("type");
        String cp = params.get("cp");
        JsonArray list = new JsonArray();
        if (types.equals("0")) {
            JsonObject count = new JsonObject();
            count.addProperty("origin", "xiaoai");
            count.addProperty("songCount", likedSongs.size());
            list.add(count);
        } else if (cp == null || cp.equals("xiaoai")) {
            for (String type : types.split(",")) {
                if (type.equals("1")) {
                    for (Map.Entry<String, JsonObject> own : ownLists.entrySet()) {
                        list.add(listItem(own.getKey(), own.getValue().get("name").getAsString(),
                                own.getValue().getAsJsonArray("songs").size(), 1));
                    }
                } else if (type.equals("3") && !likedSongs.isEmpty()) {
                    list.add(listItem(LIKED_LIST_ID, "I like", likedSongs.size(), 3));
                }
            }
        }
        int page = Math.max(1, toInt(params.get("page"), 1));
        int size = Math.max(1, toInt(params.get("pageSize"), 50));
        JsonArray shown = page(list, String.valueOf(page), String.valueOf(size));
        JsonObject answer = new JsonObject();
        answer.addProperty("total", list.size());
        answer.addProperty("lastPage", page * size >= list.size());
        answer.add("list", shown);
        return answer;
    }

    private static JsonObject listItem(String id, String name, int songs, int ownership) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Long.parseLong(id));
        item.addProperty("name", name);
        item.addProperty("origin", "xiaoai");
        item.addProperty("cover", "");
        item.addProperty("songCount", songs);
        item.addProperty("ownership", ownership);
        item.addProperty("cpSonglistId", id);
        return item;
    }

    // endregion

    // region home cards, history, purchases

    /** The music side's cards: the latest collected song, and the latest song played. */
    private JsonObject musicCards() {
        JsonObject cards = new JsonObject();
        if (!likedSongs.isEmpty()) {
            JsonObject song = catalogue.song(likedSongs.get(0));
            JsonObject favourite = new JsonObject();
            favourite.addProperty("songlistId", Long.parseLong(LIKED_LIST_ID));
            favourite.add("songName", song.get("name"));
            favourite.add("artistName", song.get("artist"));
            cards.add("favoriteCard", favourite);
        }
        if (!playedSongs.isEmpty()) {
            JsonObject song = catalogue.song(playedSongs.get(0));
            JsonObject recent = new JsonObject();
            recent.add("songName", song.get("name"));
            recent.add("artistName", song.get("artist"));
            cards.add("recentPlayCard", recent);
        }
        return cards;
    }

    /** The radio side's cards: the latest album bought, and the latest station played. */
    private JsonObject radioCards() {
        JsonObject cards = new JsonObject();
        JsonArray bought = purchases().getAsJsonArray("list");
        if (bought.size() > 0) {
            JsonObject purchased = new JsonObject();
            purchased.add("albumName", bought.get(0).getAsJsonObject().get("title"));
            cards.add("purchasedCard", purchased);
        }
        if (!playedStations.isEmpty()) {
            JsonObject recent = new JsonObject();
            recent.add("albumName", catalogue.find("stations", "stationID", playedStations.get(0)).get("title"));
            cards.add("recentPlayCard", recent);
        }
        return cards;
    }

    /** A speaker started an item of the catalogue: a song, or a station's episode. */
    void played(JsonObject item) {
        String id = item.has("audioID") ? item.get("audioID").getAsString()
                : item.has("stationID") ? item.get("stationID").getAsString() : "";
        String station = catalogue.stationOf(id);
        if (station != null) {
            mark(playedStations, station, true);
            trim(playedStations);
        } else if (catalogue.song(id) != null) {
            mark(playedSongs, id, true);
            trim(playedSongs);
        }
    }

    private static void trim(List<String> list) {
        while (list.size() > HISTORY_SIZE) {
            list.remove(list.size() - 1);
        }
    }

    /** The songs played, as the history names them (global id, source and the source's id). */
    private JsonArray history() {
        JsonArray history = new JsonArray();
        for (String id : playedSongs) {
            JsonObject entry = new JsonObject();
            entry.addProperty("globalId", Long.parseLong(id));
            entry.addProperty("cp", "xiaomi");
            entry.addProperty("cpSoundId", id);
            history.add(entry);
        }
        return history;
    }

    private JsonArray songs(JsonArray ids) {
        JsonArray songs = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject song = catalogue.song(id.getAsString());
            if (song != null) {
                songs.add(song);
            }
        }
        return songs;
    }

    /** A page of the Ximalaya account's subscribed albums, from the place nextTime, count long. */
    private JsonObject ximalayaSubscribed(int from, int count) {
        JsonArray albums = new JsonArray();
        for (String id : XIMALAYA_SUBSCRIBED) {
            JsonObject station = catalogue.station(id);
            JsonObject album = new JsonObject();
            album.addProperty("id", id);
            album.add("title", station.get("title"));
            album.add("description", station.get("broadcaster"));
            album.add("cover", station.get("cover"));
            album.add("origin", station.get("origin"));
            albums.add(album);
        }
        JsonArray page = CloudStandIn.slice(albums, from, count);
        JsonObject subscribed = new JsonObject();
        subscribed.add("list", page);
        subscribed.addProperty("nextTime", page.size() == 0 ? -1 : from + page.size());
        return subscribed;
    }

    /** The albums the account bought: the record audiobook/purchased, or none. */
    private JsonObject purchases() {
        JsonElement seeded = records.get("audiobook/purchased");
        if (seeded != null && seeded.isJsonObject()) {
            return seeded.getAsJsonObject();
        }
        JsonObject none = new JsonObject();
        none.add("list", new JsonArray());
        none.addProperty("nextIndex", 0);
        return none;
    }

    // endregion

    private JsonArray stations(List<String> ids) {
        JsonArray stations = new JsonArray();
        for (String id : ids) {
            stations.add(catalogue.station(id));
        }
        return stations;
    }

    private static JsonArray ids(List<String> ids) {
        JsonArray array = new JsonArray();
        ids.forEach(array::add);
        return array;
    }

    /** One page (from 1) of a list; all of it when no page is asked. */
    private static JsonArray page(JsonArray list, String page, String size) {
        if (page == null || size == null) {
            return list;
        }
        int count = Math.max(1, toInt(size, 50));
        return CloudStandIn.slice(list, (Math.max(1, toInt(page, 1)) - 1) * count, count);
    }

    private static JsonArray limit(JsonArray list, String count) {
        return page(list, "1", count == null ? String.valueOf(list.size()) : count);
    }

    private static int toInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
