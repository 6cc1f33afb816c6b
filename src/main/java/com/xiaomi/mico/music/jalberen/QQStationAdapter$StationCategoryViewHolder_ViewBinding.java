/*
 * Connects a StationCategoryViewHolder to the views of one cell. The constructor fills the
 * holder's name, image and playButton fields from the source view. It also hangs a debouncing
 * click listener on the play button that calls target.onClick(). unbind nulls those fields,
 * detaches the listener and drops the holder, so it can run only once; a second call throws.
 */
package com.xiaomi.mico.music.jalberen;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class QQStationAdapter$StationCategoryViewHolder_ViewBinding implements Unbinder {
    private QQStationAdapter.StationCategoryViewHolder target;
    /**
     * Kept only so unbind can take the listener back off the same view the constructor attached it
     * to.
     */
    private View playButtonView;

    @UiThread
    public QQStationAdapter$StationCategoryViewHolder_ViewBinding(final QQStationAdapter.StationCategoryViewHolder target, View source) {
        this.target = target;

        target.name = butterknife.internal.Utils.b(source, R.id.jalberen_item_text, "field 'name'", TextView.class);
        target.image = butterknife.internal.Utils.b(source, R.id.jalberen_item_image, "field 'image'", ImageView.class);
        View view;
        // The play button is looked up once and that one view serves as both the bound field and
        // the click source.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onClick'");
        target.playButton = butterknife.internal.Utils.c(view, R.id.play_button, "field 'playButton'", ImageView.class);
        playButtonView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive right after one it has just
        // handled, so a quick double tap routes only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QQStationAdapter.StationCategoryViewHolder target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.image = null;
        target.playButton = null;

        // The anonymous listener captures target, so clearing it stops the button from keeping the
        // holder reachable.
        playButtonView.setOnClickListener(null);
        playButtonView = null;
    }
}
