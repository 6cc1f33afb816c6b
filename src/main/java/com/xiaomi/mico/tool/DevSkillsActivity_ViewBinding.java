/*
 * Binds DevSkillsActivity's title bar and list fields to the views with matching ids, and throws
 * if either view is missing or has the wrong type. unbind nulls both fields and throws if it is
 * called twice. The one-argument constructor searches the window's decor view, so it needs the
 * content view to be set first.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class DevSkillsActivity_ViewBinding implements Unbinder {
    private DevSkillsActivity target;

    @UiThread
    public DevSkillsActivity_ViewBinding(DevSkillsActivity target2) {
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public DevSkillsActivity_ViewBinding(DevSkillsActivity target2, View source) {
        this.target = target2;
        target2.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target2.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DevSkillsActivity target2 = this.target;
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a repeat call fails at the check above.
        this.target = null;
        target2.titleBar = null;
        target2.listview = null;
    }
}
