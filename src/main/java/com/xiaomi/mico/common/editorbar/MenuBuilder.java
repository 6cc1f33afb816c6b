/*
 * Collects action items for an ActionMenu in the order they are added. Each item's view is wired
 * so that a click reports that item to the listener given at construction; addItem returns this,
 * so calls chain.
 */
package com.xiaomi.mico.common.editorbar;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MenuBuilder {
    private Context context;
    private List<MenuItem2> items;
    private ItemClickListener2 listener;

    MenuBuilder(Context context, ItemClickListener2 listener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    public MenuBuilder addItem(int id, int icon, String text) {
        MenuItem2 item = new ActionItem(context, id, icon, text);
        // The handler captures this item, so the listener learns which id was tapped. With a null
        // listener, clicks do nothing.
        item.getView().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        items.add(item);
        return this;
    }

    List<MenuItem2> getItems() {
        return items;
    }

    public interface MenuItem2 {
        View getView();

        int getId();
    }

    interface ItemClickListener2 {
        void onItemClick(MenuItem2 item);
    }
}
