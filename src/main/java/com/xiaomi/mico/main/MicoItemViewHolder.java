package com.xiaomi.mico.main;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base for item holders. Its constructor takes no item view.
 */
public abstract class MicoItemViewHolder extends RecyclerView.ViewHolder
{
    protected MicoItemViewHolder() {
        super(null);
    }
}
