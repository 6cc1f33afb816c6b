/*
 * Binds the activity's root view, title bar and list by id into its fields, then nulls them on
 * unbind.
 */
package com.xiaomi.mico.setting.babyschedule;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class BabyScheduleActivity_ViewBinding implements Unbinder {
    private BabyScheduleActivity target;

    /**
     * Required lookups throw, naming the field, when the id is missing or the view has the wrong
     * type.
     */
    public BabyScheduleActivity_ViewBinding(BabyScheduleActivity target, View source) {
        this.target = target;
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field \'rootView\'");
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field \'titleBar\'", TitleBar.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field \'list\'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BabyScheduleActivity activity = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // passing.
        if(activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.target = null;
            activity.rootView = null;
            activity.titleBar = null;
            activity.list = null;
        }
    }
}
