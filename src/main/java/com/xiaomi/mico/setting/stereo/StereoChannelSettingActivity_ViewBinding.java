/*
 * Fills a StereoChannelSettingActivity's fields with its title bar, the channel switch, the left
 * and right channel layouts, the device names and icons, the two play buttons and the finish
 * button, all taken from the source view. The switch, both play buttons and the finish button are
 * both stored in fields and used as click sources. Their clicks all go through debouncing
 * listeners to the single onClickView, which has to tell them apart by view id. unbind nulls every
 * field, then detaches and drops the four click views.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class StereoChannelSettingActivity_ViewBinding implements Unbinder {
    private StereoChannelSettingActivity target;

    /**
     * These references duplicate four of the activity's fields, so unbind can still detach the
     * listeners after it has nulled those fields.
     */
    private View channelSwitchView;

    private View channelLeftPlayView;

    private View channelRightPlayView;

    private View finishView;

    public StereoChannelSettingActivity_ViewBinding(final StereoChannelSettingActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        // When a view is missing, Butter Knife puts this description into the exception it throws,
        // which is why it names both the field and the method.
        View channelSwitch = Utils.findRequiredView(source, R.id.channel_layout_switch, "field 'channelSwitchBtn' and method 'onClickView'");
        // castView checks that the view found above is really an ImageView and throws with the
        // field description if it is not.
        target.channelSwitchBtn = Utils.castView(channelSwitch, R.id.channel_layout_switch, "field 'channelSwitchBtn'", ImageView.class);
        this.channelSwitchView = channelSwitch;
        channelSwitch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The layouts, names and icons are bound as fields only and get no click handling.
        target.channelLayoutLeft = Utils.findRequiredViewAsType(source, R.id.channel_layout_left, "field 'channelLayoutLeft'", LinearLayout.class);
        target.channelLayoutRight = Utils.findRequiredViewAsType(source, R.id.channel_layout_right, "field 'channelLayoutRight'", LinearLayout.class);
        target.channelLeftDeviceName = Utils.findRequiredViewAsType(source, R.id.channel_left_device_name, "field 'channelLeftDeviceName'", TextView.class);
        View channelLeftPlay = Utils.findRequiredView(source, R.id.channel_left_play, "field 'channelLeftPlayBtn' and method 'onClickView'");
        target.channelLeftPlayBtn = Utils.castView(channelLeftPlay, R.id.channel_left_play, "field 'channelLeftPlayBtn'", Button.class);
        this.channelLeftPlayView = channelLeftPlay;
        // The left play button forwards to the same handler as the switch.
        channelLeftPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.channelLeftDeviceIv = Utils.findRequiredViewAsType(source, R.id.channel_left_icon, "field 'channelLeftDeviceIv'", ImageView.class);
        target.channelRightDeviceName = Utils.findRequiredViewAsType(source, R.id.channel_right_device_name, "field 'channelRightDeviceName'", TextView.class);
        View channelRightPlay = Utils.findRequiredView(source, R.id.channel_right_play, "field 'channelRightPlayBtn' and method 'onClickView'");
        target.channelRightPlayBtn = Utils.castView(channelRightPlay, R.id.channel_right_play, "field 'channelRightPlayBtn'", Button.class);
        this.channelRightPlayView = channelRightPlay;
        // The right play button follows the same pattern as the left one.
        channelRightPlay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.channelRightDeviceIv = Utils.findRequiredViewAsType(source, R.id.channel_right_icon, "field 'channelRightDeviceIv'", ImageView.class);
        View finish = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onClickView'");
        target.finishBtn = Utils.castView(finish, R.id.finish_btn, "field 'finishBtn'", Button.class);
        this.finishView = finish;
        // The finish button also forwards to onClickView, so all four click sources end in that
        // one method.
        finish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        StereoChannelSettingActivity stereoChannelSettingActivity = this.target;
        // A second unbind finds target already null and throws.
        if (stereoChannelSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The fields are cleared on the local copy, because this.target has already been set to
        // null.
        stereoChannelSettingActivity.titleBar = null;
        stereoChannelSettingActivity.channelSwitchBtn = null;
        stereoChannelSettingActivity.channelLayoutLeft = null;
        stereoChannelSettingActivity.channelLayoutRight = null;
        stereoChannelSettingActivity.channelLeftDeviceName = null;
        stereoChannelSettingActivity.channelLeftPlayBtn = null;
        stereoChannelSettingActivity.channelLeftDeviceIv = null;
        stereoChannelSettingActivity.channelRightDeviceName = null;
        stereoChannelSettingActivity.channelRightPlayBtn = null;
        stereoChannelSettingActivity.channelRightDeviceIv = null;
        stereoChannelSettingActivity.finishBtn = null;
        // The anonymous listeners capture target, so detaching them releases the last references
        // this binding holds to the activity.
        this.channelSwitchView.setOnClickListener(null);
        this.channelSwitchView = null;
        this.channelLeftPlayView.setOnClickListener(null);
        this.channelLeftPlayView = null;
        this.channelRightPlayView.setOnClickListener(null);
        this.channelRightPlayView = null;
        this.finishView.setOnClickListener(null);
        this.finishView = null;
    }
}
