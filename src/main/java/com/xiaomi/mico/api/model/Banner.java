/*
 * Models a banner list read from JSON, where each item pairs an image-and-link Data with tracking
 * and ad details. Banner.isValid checks every item through Data.isValid, and item equality rests
 * on Data alone.
 */
package com.xiaomi.mico.api.model;

import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.annotations.SerializedName;
import com.xiaomi.mico.common.util.SystemUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class Banner {
    /**
     * Limits int values to the three TYPE_ constants at compile time only, since source retention
     * drops the annotation from built classes.
     */
    @IntDef({TYPE_DEVICE, TYPE_SKILL, TYPE_MUSIC})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_SKILL = 2;
    public static final int TYPE_MUSIC = 3;

    public List<Item> banners;

    public static class Item {
        @SerializedName("bannerURL")
        public Data data;
        public String trackKey;
        @SerializedName("miuiAdInfo")
        public MiuiAdInfo miuiAdInfo;

        /**
         * Items are equal only when both carry non-null data that compares equal, so trackKey and
         * miuiAdInfo are ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (data != null && o instanceof Item) {
                Data otherData = ((Item) o).data;
                if (otherData != null) {
                    return data.equals(otherData);
                }
            }
            return false;
        }
    }

    public static class MiuiAdInfo {
        public int targetType;
        public String ex;
        /**
         * 着陆页
         */
        public String landingPageUrl;
        /**
         * deeplink
         */
        public String deeplink;
        /**
         * 曝光上报
         */
        public List<String> viewMonitorUrls;
        /**
         * 点击上报
         */
        public List<String> clickMonitorUrls;
    }

    public static class Data {
        public String image;
        public String url;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Data)) return false;
            Data data = (Data) o;
            return SystemUtil.isEqual(image, data.image) && SystemUtil.isEqual(url, data.url);
        }

        /**
         * Requires a non-empty image but only a non-null url, so an empty url still passes.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(image) && url != null;
        }
    }

    public boolean dataIsNullOrEmpty() {
        return banners == null || banners.size() < 1;
    }

    /**
     * A null or empty banners list counts as valid; otherwise the first item with null or invalid
     * data makes the whole banner invalid.
     */
    public boolean isValid() {
        if (banners != null && banners.size() > 0) {
            for (Item item : banners) {
                if (item.data == null) {
                    return false;
                }
                if (!item.data.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }
}
