/*
 * Connects a HeaderViewHolder to its layout. The constructor assigns the title, image and "more"
 * views and routes clicks on "more" to the holder's onClick. unbind nulls the fields and removes
 * that click listener. Each binding can be unbound only once.
 */
package com.xiaomi.mico.music.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class HeaderViewHolder_ViewBinding implements Unbinder {
    private HeaderViewHolder target;

    /**
     * Kept so that unbind can detach the listener from the same view it was attached to.
     */
    private View clickedView;

    @UiThread
    public HeaderViewHolder_ViewBinding(final HeaderViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.music_section_header_title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.music_section_header_image, "field 'image'", ImageView.class);
        View view;
        // The "more" view is looked up once and used both as the field and as the click source.
        view = Utils.findRequiredView(source, R.id.music_section_header_more, "field 'more' and method 'onClick'");
        target.more = Utils.findRequiredViewAsType(view, R.id.music_section_header_more, "field 'more'", TextView.class);
        clickedView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // start the detail screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeaderViewHolder target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;
        target.more = null;

        // Removing the listener also drops the anonymous listener's captured reference to the
        // holder.
        clickedView.setOnClickListener(null);
        clickedView = null;
    }
}
