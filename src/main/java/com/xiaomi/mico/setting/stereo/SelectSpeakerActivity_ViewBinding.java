/*
 * Connects SelectSpeakerActivity's title bar, title text, description text and list to views in
 * its layout, and routes clicks on tv_next to onClickView. unbind nulls those fields and removes
 * the click listener so the view stops calling into the Activity.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SelectSpeakerActivity_ViewBinding implements Unbinder {
    private SelectSpeakerActivity target;

    private View clickView;

    public SelectSpeakerActivity_ViewBinding(SelectSpeakerActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        // tv_next is required, so a layout without it fails here with a message naming
        // onClickView.
        clickView = Utils.findRequiredView(source, R.id.tv_next, "method 'onClickView'");
        // DebouncingOnClickListener drops further clicks until its reset posted to the main thread
        // has run, so rapid repeated taps on next reach onClickView once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickView(view);
            }
        });
    }

    @Override
    public void unbind() {
        SelectSpeakerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the check above and throw.
        this.target = null;

        target.titleBar = null;
        target.title_tv = null;
        target.tvDesc = null;
        target.recyclerView = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
