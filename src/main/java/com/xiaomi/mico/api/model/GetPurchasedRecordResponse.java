package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The account's purchases of paid content.
 */
public class GetPurchasedRecordResponse {
    public String list;
    public int nextIndex;

    public static class PurchasedItem {
        public String id;
        public String title;

        public String getID() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}

