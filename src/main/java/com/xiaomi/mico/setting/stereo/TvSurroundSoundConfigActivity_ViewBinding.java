/*
 * Connects TvSurroundSoundConfigActivity's annotated fields to views under the given root, routes
 * clicks on three of them to onClickView, and undoes all of it in unbind. The constructor fills
 * the activity's fields and attaches the listeners. unbind may run only once, and it clears both
 * the fields and the listeners.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.setting.SettingItem;

public class TvSurroundSoundConfigActivity_ViewBinding implements Unbinder {
    private TvSurroundSoundConfigActivity target;

    /**
     * These are kept so unbind can remove the listeners it set; the activity's own fields are
     * cleared separately.
     */
    private View groupNameView;
    private View channelSettingView;
    private View deleteGroupView;

    public TvSurroundSoundConfigActivity_ViewBinding(TvSurroundSoundConfigActivity target, View decorView) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(decorView, 2131365242, "field 'titleBar'", TitleBar.class);
        View v = Utils.findRequiredView(decorView, 2131365032, "field 'groupNameItem' and method 'onClickView'");
        target.groupNameItem = Utils.castView(v, 2131365032, "field 'groupNameItem'", SettingItem.class);
        groupNameView = v;
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one has
        // been handled, so a fast double tap does not run onClickView twice.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickView(p);
            }
        });
        v = Utils.findRequiredView(decorView, 2131365028, "field 'channelSettingItem' and method 'onClickView'");
        target.channelSettingItem = Utils.castView(v, 2131365028, "field 'channelSettingItem'", SettingItem.class);
        channelSettingView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickView(p);
            }
        });
        // This is an optional lookup: the field stays null when the layout has no view with this
        // ID, and no click listener is attached to it.
        target.soundEffectPlayItem = Utils.findOptionalViewAsType(decorView, 2131365030, "field 'soundEffectPlayItem'", SettingItem.class);
        v = Utils.findRequiredView(decorView, 2131365029, "field 'deleteGroupBtn' and method 'onClickView'");
        target.deleteGroupBtn = Utils.castView(v, 2131365029, "field 'deleteGroupBtn'", TextView.class);
        deleteGroupView = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClickView(p);
            }
        });
    }

    /**
     * A second call finds target null and throws IllegalStateException. The activity's fields are
     * nulled before the listeners are detached, so afterwards neither side keeps the views.
     */
    @Override
    public void unbind() {
        TvSurroundSoundConfigActivity self = target;
        if (self == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        self.titleBar = null;
        self.groupNameItem = null;
        self.channelSettingItem = null;
        self.soundEffectPlayItem = null;
        self.deleteGroupBtn = null;
        groupNameView.setOnClickListener(null);
        groupNameView = null;
        channelSettingView.setOnClickListener(null);
        channelSettingView = null;
        deleteGroupView.setOnClickListener(null);
        deleteGroupView = null;
    }
}
