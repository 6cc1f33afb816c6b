package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * Music content of the cloud service: songs, stations, channels (song lists), albums, artists and sections.
 */
public class Music {
    public String blocks;

    public static class Channel implements java.io.Serializable {
        public String cover;
        public String cpName;
        public String detailTitle;
        public String id;
        public String intro;
        public boolean isDefault;
        public boolean isLocalSelfCreateHolder;
        public boolean isLoveType;
        public boolean isSelfBuildType;
        public String name;
        public int nextStartOffset;
        public boolean operable;
        public String origin;
        public int songCount;
        public List<Music.Song> songList;
        public String songListType;
        public String subtitle;
        public String tags;

        /** A channel of the given origin and list type, before the service has filled it. */
        public static Channel createChannel(String origin, String songListType) {
            Channel channel = new Channel();
            channel.origin = origin;
            channel.cpName = origin;
            channel.songListType = songListType;
            return channel;
        }
    }

    public static class Station extends BaseItemInfo {
        public String albumAbstract;
        public boolean albumBought;
        public String albumGlobalID;
        public String albumId;
        public String albumName;
        public int albumSaleType;
        public String audioID;
        public String authentication;
        public boolean bought;
        public String broadcaster;
        public String category;
        public String cover;
        public String cp;
        public long cpPromotionEndTime;
        public int duration;
        public String episodes;
        public int episodesNum;
        public String globalID;
        public boolean isAlbum;
        /** The order the album's episodes are listed in (the sound list's "order"). */
        public String isReverse;
        public boolean isAlbumFree;
        public boolean isChild;
        public boolean isFeature;
        public boolean isFree;
        public boolean isLegal;
        public boolean isVipExclusive;
        public boolean isVipFree;
        public String mTrackFromSource;
        public String origin;
        public String originName;
        public String paymentUrl;
        public String playSequence;
        public String playUrl;
        public boolean playable;
        public long purchasePrice;
        public int saleType;
        public int salesPrice;
        public String songID;
        public String stationID;
        public String stationOrigin;
        public String title;
        public String type;
        public long updateTime;
        public String vipTypeList;

        public Station() {
        }

        /** The station (episode) that a track of the speaker's play list names. */
        public Station(TrackData track) {
            globalID = String.valueOf(track.musicID);
            stationID = track.cpID;
            origin = track.cpOrigin;
            audioID = String.valueOf(track.audio_id);
            title = track.title;
            cover = track.cover;
            albumId = track.albumId;
            playSequence = track.playSequence;
            saleType = track.saleType;
            isFree = track.saleType <= 0;
            bought = track.bought;
            albumBought = track.albumBought;
            isAlbumFree = track.isAlbumFree();
            isLegal = track.unplayableCode == 0;
        }

        public String getOrigin() {
            return origin;
        }

        /** Episodes can be bought one by one (any sale type but 0, which sells none). */
        public boolean supportSingleEpisodePurchase() {
            return saleType > 0;
        }

        /** The album is sold whole: a positive album sale type other than 1, which sells episodes one by one. */
        public boolean needOverall() {
            return albumSaleType > 0 && albumSaleType != 1;
        }

        /** The origin that the station's list is fetched with: its own station origin when it has one. */
        public String getOriginToGetStationList() {
            return stationOrigin == null || stationOrigin.isEmpty() ? origin : stationOrigin;
        }

        public boolean isChild() {
            return isChild;
        }

        /** On sale: a sale price below the original (purchase) price, both in cents. */
        public boolean isDiscounted() {
            return salesPrice > 0 && salesPrice < purchasePrice;
        }

        /** The episode costs nothing to play. */
        public boolean isFree() {
            return isFree;
        }

        /** The few fields that name a station to the player. */
        public static class Simple {
            public String globalID;
            public String stationID;
            public String origin;
            public int type;

            public Simple(String globalID, String stationID, String origin, int type) {
                this.globalID = globalID;
                this.stationID = stationID;
                this.origin = origin;
                this.type = type;
            }

            public Simple(long globalID, String stationID, String origin, int type) {
                this(String.valueOf(globalID), stationID, origin, type);
            }
        }
    }

    public static class Song extends BaseItemInfo {
        public String albumID;
        public String albumId;
        public String albumName;
        public String artist;
        public String artistDisplayName;
        public String audioID;
        public String audioType;
        public boolean bought;
        public String collection;
        public String coverURL;
        public String cpAlbumId;
        public int duration;
        public int episodesNum;
        public boolean hasTrial;
        public boolean isCPOperation;
        public boolean isCollected;
        public boolean isLegal;
        public boolean isPlayable;
        public boolean isSelected;
        public boolean isStation;
        public boolean isVipSong;
        public String name;
        public String origin;
        public String originName;
        public String originSongID;
        public String originSongIDNonempty;
        public String playUrl;
        public int saleType;
        public String songExtraId;
        public long songID;
        public String sourceImgRes;
        public String staticOrigin;
        public int srcPositionInList;
        public int unplayableCode;
        public int vip;

        public String getOrigin() {
            return origin;
        }

        /** The song's id at its content provider. */
        public String getOriginId() {
            return originSongID;
        }

        /** QQ Music's songs (origin "xiaowei"). */
        public boolean isCPQq() {
            return "xiaowei".equals(origin);
        }

        /** NetEase Cloud Music's songs. */
        public boolean isCPNe() {
            return "wangyiyun".equals(origin);
        }

        /** KuGou's songs. */
        public boolean isCPKg() {
            return "kugou".equals(origin);
        }

        public String getSourceImgRes() {
            return sourceImgRes;
        }

        /** True when the song names the picture of its source (the content provider's logo). */
        public boolean needShowSource() {
            return sourceImgRes != null && !sourceImgRes.isEmpty();
        }

        public boolean isCPOperation() {
            return isCPOperation;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public boolean isLegal() {
            return isLegal;
        }

        public boolean isPlayable() {
            return isPlayable;
        }

        /** Unplayable code 2 marks a song that needs a VIP membership, as for played items. */
        public boolean needToBeVip() {
            return unplayableCode == 2;
        }

        public void setCollection(String collection) {
            this.collection = collection;
        }

        /** Marks the song as in, or out of, the user's collection (what isCollected reads). */
        public void setCollection(boolean collected) {
            this.isCollected = collected;
        }
    }

    public static class K03OnLineLists {
        public List<K03OnlineList> onlineList;
    }

    /**
     * A K03 online list. The service fills type, id, name and cover; the fixed category rows
     * the pickers show are made from a type, a name string and an image.
     */
    public static class K03OnlineList {
        public String cover;
        public String id;
        public String name;
        public int nameRes;
        public int imgRes;
        public int type;
        /** Set on the picker's result when the user asks for a new list. */
        public boolean isToCreate;

        public K03OnlineList() {
        }

        public K03OnlineList(int type, int nameRes, int imgRes) {
            this.type = type;
            this.nameRes = nameRes;
            this.imgRes = imgRes;
        }
    }

    public static class Sheet implements java.io.Serializable {
        public String cover;
        public String cpName;
        public String intro;
        public String name;
        public long sheetID;
        public String subtitle;
        public String tags;

        /** The app's code of the sheet's content provider ("" for one it doesn't know). */
        public String getCpCode() {
            return com.xiaomi.mico.account.CpCodeMapper.normalizeCpCode(cpName);
        }
    }

    public static class SearchResult {
        public List<Music.Song> songList;
        public List<Music.Station> stationList;
    }

    public static class SongBook {
        public String cover;
        public String cpName;
        public String name;
        public List<Music.Song> songList;
    }

    public static class StationSoundList {
        public List<Music.Station> soundList;
        /** No page follows this one. */
        public boolean isEnd;
    }

    public static class Artist implements java.io.Serializable {
        public String artistID;
        public String iconURL;
        public String name;
        public boolean selected;
    }

    public static class CategoryItem {
    }

    public static class Section {
        public List<Music.SectionData> dataList;
        public String icon;
        public String sectionID;
        public String title;
    }

    public static class Album implements java.io.Serializable {
        public String albumID;
        public List<Music.Song> songList;
    }

    public static class SectionData {
        public String imageURL;
        public String title;
        /** The link the entry opens (a mico:// page or song list). */
        public String target;
    }

    public static class ArtistHomepage {
        public List<Long> albumIDList;
        public Music.Artist artist;
        public List<Long> songIDList;
    }

    /** What the favourite lists show: a song or a station. */
    public static class BaseItemInfo implements java.io.Serializable {
        /** Set once the item's exposure was reported, so a list reports each item once. */
        public transient boolean isExposed;
    }

    public static class CategoryItemParent {
        public String imgUrl;
        public List<Music.CategoryItem> items;
        public String name;
    }

    public static class NoMicoMusic {
        public List<Music.NoMicoMusicData> musicData;
        public String musicTypeTitle;
        public String name;
        public String picUrl;
    }

    public static class NoMicoMusicData {
        public String musicData;
        public String musicTypeTitle;
        public String name;
        public String picUrl;
    }
}

