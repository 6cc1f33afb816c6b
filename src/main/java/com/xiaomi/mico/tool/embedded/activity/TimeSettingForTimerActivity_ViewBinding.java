/*
 * Binds TimeSettingForTimerActivity's title bar, seek bar, minute NumberPicker and comment-setting
 * row into its fields, and sends debounced clicks on the row to onCommentSettingClick, which takes
 * no view argument. The row is the only view with a listener, so it is the only one this class
 * keeps for unbind.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.NumberPicker;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;

public class TimeSettingForTimerActivity_ViewBinding implements Unbinder {

    private TimeSettingForTimerActivity target;

    private View commentSettingView;

    @UiThread
    public TimeSettingForTimerActivity_ViewBinding(TimeSettingForTimerActivity target) {
        // Takes the window's decor view as the root, so the content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeSettingForTimerActivity_ViewBinding(final TimeSettingForTimerActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.minutePicker = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minutePicker'", NumberPicker.class);
        // The row is both a field and a click target. It is looked up once and then cast, so the
        // field and the listener share the same view.
        view = Utils.findRequiredView(source, R.id.comment_setting, "field 'commentSetting' and method 'onCommentSettingClick'");
        target.commentSetting = Utils.castView(view, R.id.comment_setting, "field 'commentSetting'", TitleDesAndMore.class);
        commentSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentSettingClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeSettingForTimerActivity target = this.target;
        // A second unbind throws, because the target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.seekBar = null;
        target.minutePicker = null;
        target.commentSetting = null;

        // The row's listener is removed so the view no longer calls back into the activity.
        commentSettingView.setOnClickListener(null);
        commentSettingView = null;
    }
}
