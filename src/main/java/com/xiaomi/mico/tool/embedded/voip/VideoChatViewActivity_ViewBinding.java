/*
 * Binds the video-chat activity's views and clicks with ButterKnife. The constructor finds each
 * required view in the source hierarchy, stores it in the activity's fields, and sends clicks on
 * five buttons to the activity's onViewClicked. unbind undoes this once: it clears the activity's
 * fields and detaches the listeners. The clickable views are also kept here, so their listeners
 * can still be removed after the activity's fields are cleared.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class VideoChatViewActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also makes it the already-unbound flag.
     */
    private VideoChatViewActivity target;
    /**
     * Kept apart from the activity's fields so unbind can still reach these views after it nulls
     * those fields.
     */
    private View hangUpView;
    private View muteView;
    private View acceptView;
    private View switchCameraView;
    private View cameraStatusView;

    public VideoChatViewActivity_ViewBinding(final VideoChatViewActivity target, View source) {
        this.target = target;
        // The quoted descriptions are only used in the error raised when a required view is
        // missing or has the wrong type.
        target.mLocalContainer = Utils.findRequiredViewAsType(source, R.id.local_view_container, "field 'mLocalContainer'", FrameLayout.class);
        target.mRemoteContainer = Utils.findRequiredViewAsType(source, R.id.remote_view_container, "field 'mRemoteContainer'", RelativeLayout.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
        target.mInterval = Utils.findRequiredViewAsType(source, R.id.interval, "field 'mInterval'", TextView.class);
        // Finds the view once as a plain View, so one reference both fills the field through
        // castView and gets the listener.
        View view = Utils.findRequiredView(source, R.id.hang_up, "field 'mHangUp' and method 'onViewClicked'");
        target.mHangUp = Utils.castView(view, R.id.hang_up, "field 'mHangUp'", TextView.class);
        this.hangUpView = view;
        // The debouncing listener drops rapid repeat clicks. All five buttons share the one
        // onViewClicked handler, which gets the clicked view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same local is reused for each of the remaining buttons.
        view = Utils.findRequiredView(source, R.id.mute, "field 'mMute' and method 'onViewClicked'");
        target.mMute = Utils.castView(view, R.id.mute, "field 'mMute'", TextView.class);
        this.muteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.accept, "field 'mAccept' and method 'onViewClicked'");
        target.mAccept = Utils.castView(view, R.id.accept, "field 'mAccept'", TextView.class);
        this.acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_camera, "field 'mSwitchCamera' and method 'onViewClicked'");
        target.mSwitchCamera = Utils.castView(view, R.id.switch_camera, "field 'mSwitchCamera'", TextView.class);
        this.switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.camera_status, "field 'mCameraStatus' and method 'onViewClicked'");
        target.mCameraStatus = Utils.castView(view, R.id.camera_status, "field 'mCameraStatus'", TextView.class);
        this.cameraStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoChatViewActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so any later call sees the bindings as gone.
            this.target = null;
            target.mLocalContainer = null;
            target.mRemoteContainer = null;
            target.mName = null;
            target.mTip = null;
            target.mInterval = null;
            target.mHangUp = null;
            target.mMute = null;
            target.mAccept = null;
            target.mSwitchCamera = null;
            target.mCameraStatus = null;
            // Removing each listener drops the anonymous class, which holds a reference to the
            // captured activity.
            this.hangUpView.setOnClickListener(null);
            this.hangUpView = null;
            this.muteView.setOnClickListener(null);
            this.muteView = null;
            this.acceptView.setOnClickListener(null);
            this.acceptView = null;
            this.switchCameraView.setOnClickListener(null);
            this.switchCameraView = null;
            this.cameraStatusView.setOnClickListener(null);
            this.cameraStatusView = null;
        }
    }
}
