package com.xiaomi.mico.api.model;

import android.content.Context;
import android.net.Uri;

import mico.schema.SchemaRouter;

import java.util.List;

/**
 * The account's purchases of paid content.
 */
public class GetPurchasedRecordResponse {
    public List<PurchasedItem> list;
    /** Where the next page starts; 0 or less when this page is the last one. */
    public long nextIndex;

    public boolean hasMoreData() {
        return nextIndex > 0;
    }

    /** A purchased (or subscribed) album; a click opens its album page. */
    public static class PurchasedItem extends Music.BaseItemInfo implements AudioSourceInterface {
        public String id;
        public String title;
        public String cover;
        public String description;
        /** The content provider the album comes from. */
        public String origin = "ximalaya";
        /** Set when the purchase can no longer be played; the record list greys it out. */
        public boolean disable;

        public String getID() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String getCover() {
            return cover;
        }

        @Override
        public CharSequence getDescription() {
            return description;
        }

        @Override
        public void handleItemClick(Context context) {
            if (!isLegal()) return;
            SchemaRouter.handleSchema(context, Uri.parse("mico://homepage/station").buildUpon()
                    .appendQueryParameter("id", id)
                    .appendQueryParameter("origin", origin)
                    .appendQueryParameter("type", "album")
                    .build().toString());
        }

        @Override
        public boolean isLegal() {
            return id != null && !id.isEmpty();
        }
    }
}

