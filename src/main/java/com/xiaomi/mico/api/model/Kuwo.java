/*
 * Gson-mapped response models for a category tree, paged playlists and paged songs of a playlist.
 * The three response classes extend the nested BaseResponse, so each carries status and message
 * fields next to its data. PageData is the shared page wrapper: it holds paging counters and a
 * list whose item type changes per response.
 */
package com.xiaomi.mico.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Kuwo {

    /**
     * Unlike its siblings this is a non-static inner class, so building one directly in Java needs
     * an enclosing Kuwo instance.
     */
    public class CategoryResponse extends BaseResponse {
        public List<Category> data;

    }

    public static class Category implements Serializable {
        /**
         * Gson fills id from either the "id" or the "catId" JSON key.
         */
        @SerializedName(alternate = "catId", value = "id")
        public String id;
        public String type;
        public String name;
        /**
         * Each category may hold nested categories, giving a tree of any depth.
         */
        public List<Category> children;

    }

    public static class PlayListResponse extends BaseResponse {
        public PageData<PlayList> data;
    }

    public static class PlayList {
        public String type;
        public String pic;
        public String name;
        public String playId;
        public String disName;
        public String id;
    }

    public static class PlayListDetailResponse extends BaseResponse {
        public PageData<Music> data;
    }

    public static class Music {
        public String albumId;
        public String albumName;
        public String artist;
        public String artistId;
        public int duration;
        public String h5ArtistUrl;
        public String id;
        public String pcArtistUrl;
        public String pic100;
        public String pic300;
        public String pic500;
        public String songName;
    }

    public static class PageData<T> {
        public int pn;
        public int rn;
        public int total;
        /**
         * Accepting both "list" and "musicList" lets one PageData class serve playlist pages and
         * song pages.
         */
        @SerializedName(alternate = "musicList", value = "list")
        public List<T> list;
    }

    public static class BaseResponse {
        public int status;
        public String msg;
        public String msgs;
    }
}
