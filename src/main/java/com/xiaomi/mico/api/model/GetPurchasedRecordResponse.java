package com.xiaomi.mico.api.model;

import java.util.List;

/**
 * The account's purchases of paid content.
 */
public class GetPurchasedRecordResponse {
    public String list;
    public int nextIndex;

    public static class PurchasedItem {
    }
}

