/*
 * Looks up the title bar and the two check icons of a SpeakerPlacementPositionActivity and stores
 * them in its fields. It attaches a debouncing listener to the backward row, the forward row and
 * the next view, and all three forward to onClickView. unbind clears the fields and detaches the
 * three listeners.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SpeakerPlacementPositionActivity_ViewBinding implements Unbinder {
    private SpeakerPlacementPositionActivity target;

    /**
     * The three click sources are not fields of the activity, so the binding keeps them itself to
     * be able to detach their listeners later.
     */
    private View checkBackwardView;

    private View checkForwardView;

    private View nextView;

    public SpeakerPlacementPositionActivity_ViewBinding(final SpeakerPlacementPositionActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.ivCheckForward = Utils.findRequiredViewAsType(source, R.id.iv_check_forward, "field 'ivCheckForward'", ImageView.class);
        target.ivCheckBackward = Utils.findRequiredViewAsType(source, R.id.iv_check_backward, "field 'ivCheckBackward'", ImageView.class);
        // The rows are bound only as click targets; the activity updates the separate check icons
        // bound above.
        View checkBackward = Utils.findRequiredView(source, R.id.check_backward_ll, "method 'onClickView'");
        this.checkBackwardView = checkBackward;
        checkBackward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        View checkForward = Utils.findRequiredView(source, R.id.check_forward_ll, "method 'onClickView'");
        this.checkForwardView = checkForward;
        checkForward.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        View next = Utils.findRequiredView(source, R.id.next_tv, "method 'onClickView'");
        this.nextView = next;
        next.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        SpeakerPlacementPositionActivity speakerPlacementPositionActivity = this.target;
        // The first unbind nulls target, so calling it again throws.
        if (speakerPlacementPositionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        speakerPlacementPositionActivity.titleBar = null;
        speakerPlacementPositionActivity.ivCheckForward = null;
        speakerPlacementPositionActivity.ivCheckBackward = null;
        // Each anonymous listener captures the final target, so removing the listeners is what
        // stops the views from keeping the activity reachable.
        this.checkBackwardView.setOnClickListener(null);
        this.checkBackwardView = null;
        this.checkForwardView.setOnClickListener(null);
        this.checkForwardView = null;
        this.nextView.setOnClickListener(null);
        this.nextView = null;
    }
}
