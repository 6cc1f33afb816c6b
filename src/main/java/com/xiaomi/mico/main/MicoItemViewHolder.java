package com.xiaomi.mico.main;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base for item holders. Its constructor takes the item view.
 */
public abstract class MicoItemViewHolder extends RecyclerView.ViewHolder
{
    protected MicoItemViewHolder(View itemView) {
        super(itemView);
    }
}
