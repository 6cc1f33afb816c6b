package com.xiaomi.mico.music.all;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that is told when the user starts and ends dragging it.
 */
public interface DragViewHolder {

    void onDragStart(RecyclerView.ViewHolder viewHolder);

    void onDragFinish();
}
