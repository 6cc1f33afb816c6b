/*
 * Extends the base header binding by sending debounced clicks on a required view to the holder's
 * no-argument onClick. The parent binding runs first in the constructor. unbind releases this
 * class's listener and then calls the parent unbind, which clears the inherited bindings.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class QQHeaderViewHolder_ViewBinding extends HeaderViewHolder_ViewBinding {
    private QQHeaderViewHolder target;
    private View moreView;

    public QQHeaderViewHolder_ViewBinding(QQHeaderViewHolder holder, View source) {
        super(holder, source);
        this.target = holder;
        // Required lookup: a layout without this view makes binding fail with the given
        // description.
        View found = Utils.findRequiredView(source, 2131364370, "method 'onClick'");
        this.moreView = found;
        found.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                holder.onClick();
            }
        });
    }

    @Override // com.xiaomi.mico.music.jalberen.group.HeaderViewHolder_ViewBinding, butterknife.Unbinder
    public void unbind() {
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // This view is never null here, because the constructor's required lookup would already
        // have failed.
        this.moreView.setOnClickListener(null);
        this.moreView = null;
        super.unbind();
    }
}
