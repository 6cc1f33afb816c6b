/*
 * Holds a music page parsed into blocks, each with a UI layout type, stats and a list of items
 * carrying images, songs, tags and a target URI. Every nested class offers a lazily built shared
 * empty instance, created once under double-checked locking on a volatile field. The empty
 * instances nest: emptyItem pulls in emptyImage, which pulls in emptyPoster, and emptyBlock reuses
 * emptyBlockUIType and emptyBlockStat. These shared objects and their lists are mutable and handed
 * to every caller, so writing to one changes what all later callers see.
 */
package com.xiaomi.mico.api.model;

import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JalbeRen {
    public static final String BLOCK_DAILY_SONGS = "daily_songs";
    public static final String BLOCK_GRID = "block_grid";
    public static final String BLOCK_GRID_BUTTON = "block_grid_button";
    public static final String BLOCK_GRID_CIRCLE = "block_grid_circle";
    public static final String BLOCK_GRID_CIRCLE_HAS_GROUP_HR = "block_grid_circle_has_group_hr";
    public static final String BLOCK_GRID_CIRCLE_HR = "block_grid_circle_hr";
    public static final String BLOCK_GRID_FEATURE = "block_grid_feature";
    public static final String BLOCK_GRID_HAS_DETAILS = "block_grid_has_details";
    public static final String BLOCK_GRID_HR = "block_grid_hr";
    public static final String BLOCK_GRID_PANEL = "block_grid_panel";
    public static final String BLOCK_GRID_RICH = "block_grid_rich";
    public static final String DISPLAY_ITEM = "display_item";
    public List<Block> blocks;
    public int status;

    public static class Artist {
        /**
         * Volatile so that a thread reading a non-null value in the unlocked first check also sees
         * the name written before publication.
         */
        private static volatile Artist EMPTY_ARTIST;
        public String name;

        /**
         * Double-checked locking: the unlocked check skips the lock once the instance exists, and
         * the check inside the lock stops two threads that both saw null from each building one.
         */
        public static Artist emptyArtist() {
            if (EMPTY_ARTIST == null) {
                synchronized (Artist.class) {
                    if (EMPTY_ARTIST == null) {
                        // Fields are filled on a local object and only then assigned to the
                        // volatile field, so no reader sees a half-built instance.
                        Artist tempArtist = new Artist();
                        tempArtist.name = "";
                        EMPTY_ARTIST = tempArtist;
                    }
                }
            }
            return EMPTY_ARTIST;
        }
    }

    public static class Block {
        private static volatile Block EMPTY_BLOCK;
        public int cardPosition;
        public int categoryType;
        public List<String> cpList;
        public String description;
        public boolean displayMore;
        public long id;
        public List<Item> items;
        public int status;
        public String title;
        public String trackId;
        public BlockUIType blockUiType;
        public BlockStat blockStat;

        /**
         * Builds the shared empty block once; its nested parts come from the other empty
         * factories, so they are the same objects those factories return.
         */
        public static Block emptyBlock() {
            if (EMPTY_BLOCK == null) {
                synchronized (Block.class) {
                    if (EMPTY_BLOCK == null) {
                        Block tempBlock = new Block();
                        tempBlock.id = 0;
                        tempBlock.title = "";
                        tempBlock.displayMore = false;

                        // This is the shared empty UI type, so the writes below change the
                        // instance emptyBlockUIType hands out; they set the same values it was
                        // created with.
                        BlockUIType tempBlockUIType = BlockUIType.emptyBlockUIType();
                        tempBlock.blockUiType = tempBlockUIType;
                        tempBlockUIType.unitary = false;
                        tempBlockUIType.name = "";
                        tempBlockUIType.columns = 0;
                        tempBlockUIType.ratio = 0.0f;

                        // Fresh mutable lists, but shared through the single empty block, so
                        // adding items here would show in every later emptyBlock() result.
                        tempBlock.items = new ArrayList<>();
                        tempBlock.description = "";
                        tempBlock.status = 0;

                        tempBlock.blockStat = BlockStat.emptyBlockStat();
                        tempBlock.categoryType = 0;
                        tempBlock.cpList = new ArrayList<>();
                        tempBlock.cardPosition = -1;

                        EMPTY_BLOCK = tempBlock;
                    }
                }
            }
            return EMPTY_BLOCK;
        }
    }

    public static class BlockStat {
        private static volatile BlockStat EMPTY_BLOCK_STAT;
        public String traceid;

        public static BlockStat emptyBlockStat() {
            if (EMPTY_BLOCK_STAT == null) {
                synchronized (BlockStat.class) {
                    if (EMPTY_BLOCK_STAT == null) {
                        BlockStat tempBlockStat = new BlockStat();
                        tempBlockStat.traceid = "";
                        EMPTY_BLOCK_STAT = tempBlockStat;
                    }
                }
            }
            return EMPTY_BLOCK_STAT;
        }
    }

    public static class BlockUIType {
        private static volatile BlockUIType EMPTY_BLOCK_UI_TYPE;
        public int columns;
        public String name;
        public float ratio;
        public boolean unitary;

        public static BlockUIType emptyBlockUIType() {
            if (EMPTY_BLOCK_UI_TYPE == null) {
                synchronized (BlockUIType.class) {
                    if (EMPTY_BLOCK_UI_TYPE == null) {
                        BlockUIType tempBlockUIType = new BlockUIType();
                        tempBlockUIType.unitary = false;
                        tempBlockUIType.name = "";
                        tempBlockUIType.columns = 0;
                        tempBlockUIType.ratio = 0.0f;

                        EMPTY_BLOCK_UI_TYPE = tempBlockUIType;
                    }
                }
            }
            return EMPTY_BLOCK_UI_TYPE;
        }
    }

    public static class Image {
        private static volatile Image EMPTY_IMAGE;
        public Poster poster;

        public static Image emptyImage() {
            if (EMPTY_IMAGE == null) {
                synchronized (Image.class) {
                    if (EMPTY_IMAGE == null) {
                        Image tempImage = new Image();
                        // Reuses the shared empty poster, so every empty image and every empty
                        // item point at one Poster object.
                        tempImage.poster = Poster.emptyPoster();
                        EMPTY_IMAGE = tempImage;
                    }
                }
            }
            return EMPTY_IMAGE;
        }
    }

    public static class Item {
        private static volatile Item EMPTY_ITEM;
        public String groupName;
        public int groupTypeId;
        public long id;
        public Image images;
        public ItemUIType itemUiType;
        public long playCount;
        public String shortDescription;
        public List<Song> songs;
        public String tags;
        public String target;
        public String title;
        public long updateTime;

        /**
         * Not read by showRichTag, which takes its sale type from the target URI's query instead.
         */
        public int saleType;

        public boolean isVipExclusive;
        public boolean isVipFree;

        /**
         * Composes the shared empty image and item UI type; numeric fields and VIP flags start at
         * zero or false, strings empty, and songs an empty list.
         */
        public static Item emptyItem() {
            if (EMPTY_ITEM == null) {
                synchronized (Item.class) {
                    if (EMPTY_ITEM == null) {
                        Item tempItem = new Item();
                        tempItem.id = 0;
                        tempItem.title = "";
                        tempItem.target = "";
                        tempItem.images = Image.emptyImage();
                        tempItem.itemUiType = ItemUIType.emptyItemUIType();
                        tempItem.groupTypeId = 0;
                        tempItem.groupName = "";
                        tempItem.songs = new ArrayList<>();
                        tempItem.playCount = 0;
                        tempItem.shortDescription = "";
                        tempItem.tags = "";
                        tempItem.updateTime = 0;
                        tempItem.saleType = 0;
                        tempItem.isVipFree = false;
                        tempItem.isVipExclusive = false;

                        EMPTY_ITEM = tempItem;
                    }
                }
            }
            return EMPTY_ITEM;
        }

        /**
         * Removes ASCII spaces first, then splits on an ASCII comma, a full-width comma or any
         * remaining whitespace run such as tabs or newlines. For example "pop, rock，jazz" becomes
         * "pop,rock，jazz" and then [pop, rock, jazz]. A null tag throws from replace.
         */
        public static String[] matchTags(String tag) {
            // String.split keeps inner empty pieces and drops trailing ones: "a,,b," gives [a, "",
            // b].
            return tag.replace(" ", "").split(",|，|\\s+");
        }

        /**
         * True only when target is non-empty and its saleType query parameter parses as an integer
         * above zero. A missing, blank or non-numeric value yields false, and the parse error is
         * swallowed.
         */
        private boolean showRichTag() {
            if (!TextUtils.isEmpty(target)) {
                Uri uri = Uri.parse(target);
                String saleType = uri.getQueryParameter("saleType");
                if (!TextUtils.isEmpty(saleType)) {
                    try {
                        // A query of saleType=2 gives true; saleType=0 or saleType=abc gives
                        // false.
                        return Integer.parseInt(saleType) > 0;
                    } catch (Exception e) {

                    }
                }
            }
            return false;
        }

        // Drawable resource ids of the vip and rich tags
        public int getTagResourceId() {

            // The VIP tag takes precedence: an item that is VIP and also has a positive URI sale
            // type still gets the VIP id; 0 means neither tag applies.
            if (showVipTag()) {
                return 2131232080;
            }
            if (showRichTag()) {
                return 2131232079;
            }
            return 0;
        }

        /**
         * Returns a new list on every call. It is empty when ContainerUtil.isEmpty(tags) is true, or
         * when the tags split into nothing but one empty string.
         */
        public ArrayList<String> getTags() {
            if (ContainerUtil.isEmpty(tags)) {
                return new ArrayList<>();
            }
            String[] tagList = matchTags(tags);

            // Splitting an empty string yields one empty element rather than none. So a tags value
            // made only of spaces, such as "  ", becomes "" after matchTags strips spaces and
            // lands here.
            if (tagList.length == 1 && tagList[0].equals("")) {
                return new ArrayList<>();
            }

            // Copied into an ArrayList because Arrays.asList is fixed-size; callers can add to or
            // remove from the result.
            return new ArrayList<>(Arrays.asList(tagList));

        }

        /**
         * True only when the URI path of target is exactly "/music": a target with path "/music"
         * and any query matches, while "/music/12" or "/musics" does not.
         */
        public boolean isMusic() {
            Uri uri = Uri.parse(target);
            String path = uri.getPath();
            return "/music".equals(path);
        }

        public boolean showVipTag() {
            return isVipExclusive || isVipFree;

        }
    }

    public static class ItemUIType {
        private static volatile ItemUIType EMPTY_ITEM_UI_TYPE;
        public String name;
        public Pos pos;

        public static ItemUIType emptyItemUIType() {
            if (EMPTY_ITEM_UI_TYPE == null) {
                synchronized (ItemUIType.class) {
                    if (EMPTY_ITEM_UI_TYPE == null) {
                        ItemUIType tempItemUIType = new ItemUIType();
                        tempItemUIType.name = "";
                        // Shares the single empty Pos, so every empty item UI type points at the
                        // same coordinates object.
                        Pos tempPos = Pos.emptyPos();
                        tempItemUIType.pos = tempPos;

                        EMPTY_ITEM_UI_TYPE = tempItemUIType;
                    }
                }
            }
            return EMPTY_ITEM_UI_TYPE;
        }
    }

    public static class Poster {
        private static volatile Poster EMPTY_POSTER;
        public String url;

        public static Poster emptyPoster() {
            if (EMPTY_POSTER == null) {
                synchronized (Poster.class) {
                    if (EMPTY_POSTER == null) {
                        Poster tempPoster = new Poster();
                        tempPoster.url = "";
                        EMPTY_POSTER = tempPoster;
                    }
                }
            }
            return EMPTY_POSTER;
        }
    }

    public static class Pos {
        private static volatile Pos EMPTY_POS;
        public int h;
        public int w;
        public int x;
        public int y;

        public static Pos emptyPos() {
            if (EMPTY_POS == null) {
                synchronized (Pos.class) {
                    if (EMPTY_POS == null) {
                        Pos tempPos = new Pos();
                        tempPos.x = 0;
                        tempPos.y = 0;
                        tempPos.w = 0;
                        tempPos.h = 0;
                        EMPTY_POS = tempPos;
                    }
                }
            }
            return EMPTY_POS;
        }
    }

    public static class Song {
        private static volatile Song EMPTY_SONG;
        public Artist artist;
        public String name;

        public static Song emptySong() {
            if (EMPTY_SONG == null) {
                synchronized (Song.class) {
                    if (EMPTY_SONG == null) {
                        Song tempSong = new Song();
                        tempSong.name = "";
                        // A fresh Artist rather than Artist.emptyArtist(), so the empty song's
                        // artist name is null, not the empty string.
                        tempSong.artist = new Artist();
                        EMPTY_SONG = tempSong;
                    }
                }
            }
            return EMPTY_SONG;
        }
    }
}
