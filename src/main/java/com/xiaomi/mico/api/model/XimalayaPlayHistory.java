/*
 * Holds one page of purchased items; a positive nextPage means more remain.
 */
package com.xiaomi.mico.api.model;

import java.util.List;

public class XimalayaPlayHistory {
    public long nextPage;
    public List<GetPurchasedRecordResponse.PurchasedItem> list;

    public boolean hasMoreData() {
        return nextPage > 0;
    }
}
