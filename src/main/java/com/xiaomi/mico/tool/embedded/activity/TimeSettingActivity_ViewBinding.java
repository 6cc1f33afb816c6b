/*
 * Connects TimeSettingActivity's fields to its views by id. The title bar, seek bar and time
 * picker are looked up as required views of their types. The repeat and reminder rows are looked
 * up, stored and given debouncing click listeners that call onRepeatSettingClick and
 * onCommentSettingClick. unbind clears the target first, so a second call throws
 * IllegalStateException, and then it nulls every bound field and detaches both listeners.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.TimePicker;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDesAndMore;

public class TimeSettingActivity_ViewBinding implements Unbinder {
    private TimeSettingActivity target;

    /**
     * The two clicked views are kept apart from the activity's fields because unbind nulls those
     * fields before it removes the listeners.
     */
    private View repeaterOptionsClickView;
    private View commentSettingClickView;

    public TimeSettingActivity_ViewBinding(final TimeSettingActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, 2131365242, "field 'titleBar'", TitleBar.class);
        target.seekBar = Utils.findRequiredViewAsType(source, 2131364758, "field 'seekBar'", SeekBar.class);
        target.timepicker = Utils.findRequiredViewAsType(source, 2131365221, "field 'timepicker'", TimePicker.class);
        // findRequiredView followed by castView lets one lookup serve both the typed field and the
        // click listener; a missing or wrongly typed view fails here, at bind time.
        view = Utils.findRequiredView(source, 2131364611, "field 'mRepeaterOptions' and method 'onRepeatSettingClick'");
        target.mRepeaterOptions = Utils.castView(view, 2131364611, "field 'mRepeaterOptions'", TitleDesAndMore.class);
        repeaterOptionsClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRepeatSettingClick();
            }
        });
        view = Utils.findRequiredView(source, 2131362486, "field 'commentSetting' and method 'onCommentSettingClick'");
        target.commentSetting = Utils.castView(view, 2131362486, "field 'commentSetting'", TitleDesAndMore.class);
        commentSettingClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCommentSettingClick();
            }
        });
    }

    @Override
    public void unbind() {
        TimeSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.seekBar = null;
        target.timepicker = null;
        target.mRepeaterOptions = null;
        target.commentSetting = null;

        repeaterOptionsClickView.setOnClickListener(null);
        repeaterOptionsClickView = null;
        commentSettingClickView.setOnClickListener(null);
        commentSettingClickView = null;
    }
}
