/*
 * Holds a list of purchased items; a positive nextTime means more data remains.
 */
package com.xiaomi.mico.api.model;

import java.util.ArrayList;

public class XimalayaSubscribe {
    public long nextTime;
    public ArrayList<GetPurchasedRecordResponse.PurchasedItem> list;

    public boolean hasMoreData() {
        return nextTime > 0;
    }
}
