/*
 * Finds a ControlBar's time labels, seek bar and five button views, stores them in its fields, and
 * sends clicks on the five buttons to its onClick. The constructor looks up each id under the
 * source view and keeps the five clickable views in its own fields. unbind later removes their
 * listeners and nulls every reference. unbind works once: after it, target is null and a second
 * call throws.
 */
package com.xiaomi.mico.music.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class ControlBar_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a null here means the bindings are already cleared.
     */
    private ControlBar target;

    /**
     * Kept apart from target.mLoop so unbind can still reach the view after nulling the target's
     * fields.
     */
    private View loopView;

    private View prevView;

    private View playView;

    private View nextView;

    private View loveView;

    @UiThread
    public ControlBar_ViewBinding(ControlBar target) {
        // A ControlBar is itself a View, so it is also the root under which the ids are looked up.
        this(target, target);
    }

    @UiThread
    public ControlBar_ViewBinding(ControlBar target, View source) {
        this.target = target;
        // Throws if the id is absent or the view is not a TextView; the quoted text names the
        // field in that error.
        target.mInitTime = Utils.findRequiredViewAsType(source, R.id.player_control_bar_init_time, "field 'mInitTime'", TextView.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.player_control_bar_end_time, "field 'mEndTime'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.player_control_bar_seek, "field 'mSeekBar'", SeekBar.class);
        View view;
        // One lookup serves both the field and the listener, and castView then checks that the
        // view is an ImageView.
        view = Utils.findRequiredView(source, R.id.player_control_bar_loop, "field 'mLoop' and method 'onClick'");
        target.mLoop = Utils.castView(view, R.id.player_control_bar_loop, "field 'mLoop'", ImageView.class);
        loopView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks. All five buttons call the
        // same target.onClick, which has to tell them apart by the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // This uses the constructor parameter, not the field, so clicks still reach the
                // ControlBar after this.target is nulled, until unbind removes the listener.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.player_control_bar_prev, "field 'mPrev' and method 'onClick'");
        target.mPrev = Utils.castView(view, R.id.player_control_bar_prev, "field 'mPrev'", ImageView.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.player_control_bar_play, "field 'mPlay' and method 'onClick'");
        target.mPlay = Utils.castView(view, R.id.player_control_bar_play, "field 'mPlay'", ImageView.class);
        playView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.player_control_bar_next, "field 'mNext' and method 'onClick'");
        target.mNext = Utils.castView(view, R.id.player_control_bar_next, "field 'mNext'", ImageView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.player_control_bar_love, "field 'mLove' and method 'onClick'");
        target.mLove = Utils.castView(view, R.id.player_control_bar_love, "field 'mLove'", ImageView.class);
        loveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ControlBar target = this.target;
        // A second unbind fails here, before it could touch the nulled view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mInitTime = null;
        target.mEndTime = null;
        target.mSeekBar = null;
        target.mLoop = null;
        target.mPrev = null;
        target.mPlay = null;
        target.mNext = null;
        target.mLove = null;
        // Removing each listener drops the only hold the anonymous listener has on the target.
        loopView.setOnClickListener(null);
        loopView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        playView.setOnClickListener(null);
        playView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        loveView.setOnClickListener(null);
        loveView = null;
    }
}
