/*
 * Fills and clears the title and nested list of NoMicoRecyclerAdapter.MusicTypeViewHolder, looking
 * both up as required typed views under the holder's root view.
 */
package com.xiaomi.mico.main;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class NoMicoRecyclerAdapter$MusicTypeViewHolder_ViewBinding implements Unbinder
{
    private NoMicoRecyclerAdapter.MusicTypeViewHolder target;
    
    public NoMicoRecyclerAdapter$MusicTypeViewHolder_ViewBinding(final NoMicoRecyclerAdapter.MusicTypeViewHolder target, final View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        // The nested RecyclerView found here is the one bindMusicType later gives a grid layout
        // and sub-adapter.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }
    
    @Override
    public void unbind() {
        final NoMicoRecyclerAdapter.MusicTypeViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.title = null;
            target.recyclerView = null;
            return;
        }
        // A second unbind finds target already null and throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
