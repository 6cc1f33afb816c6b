/*
 * Fills and clears the four views of NoMicoRecyclerAdapter.MusicTypeSubViewHolder: the constructor
 * finds image, text, tag_rich and tag_view under the item view with required typed lookups, and
 * unbind nulls them and drops the holder reference.
 */
package com.xiaomi.mico.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.HorizontalTagView;

public class NoMicoRecyclerAdapter$MusicTypeSubViewHolder_ViewBinding implements Unbinder
{
    private NoMicoRecyclerAdapter.MusicTypeSubViewHolder target;
    
    /**
     * Any of these ids missing from the inflated layout makes its lookup throw, so the item layout
     * must contain all four.
     */
    public NoMicoRecyclerAdapter$MusicTypeSubViewHolder_ViewBinding(final NoMicoRecyclerAdapter.MusicTypeSubViewHolder target, final View view) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(view, R.id.text, "field 'text'", TextView.class);
        target.tagRich = Utils.findRequiredViewAsType(view, R.id.tag_rich, "field 'tagRich'", ImageView.class);
        target.tagView = Utils.findRequiredViewAsType(view, R.id.tag_view, "field 'tagView'", HorizontalTagView.class);
    }
    
    @Override
    public void unbind() {
        final NoMicoRecyclerAdapter.MusicTypeSubViewHolder target = this.target;
        if (target != null) {
            this.target = null;
            target.image = null;
            target.text = null;
            target.tagRich = null;
            target.tagView = null;
            return;
        }
        // Reached on a second unbind, once target has already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
