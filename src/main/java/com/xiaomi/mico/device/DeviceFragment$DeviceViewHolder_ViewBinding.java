/*
 * Binds a DeviceFragment.DeviceViewHolder to its inflated item layout. The constructor looks up
 * each required child view by id, casts it and stores it in the holder's fields. It then routes
 * clicks on the root view to the holder's onViewClicked. unbind reverses this by clearing the
 * fields and the listener, and it may run only once per binding.
 */
package com.xiaomi.mico.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class DeviceFragment$DeviceViewHolder_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the holder. It is null once unbind has run, which is how a second
     * unbind is detected and rejected.
     */
    private DeviceFragment.DeviceViewHolder target;

    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View rootView;

    @UiThread
    public DeviceFragment$DeviceViewHolder_ViewBinding(final DeviceFragment.DeviceViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.device_item_icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.device_item_title, "field 'title'", TextView.class);
        target.description1 = Utils.findRequiredViewAsType(source, R.id.device_item_description1, "field 'description1'", TextView.class);
        target.description2 = Utils.findRequiredViewAsType(source, R.id.device_item_description2, "field 'description2'", TextView.class);
        target.voice = Utils.findRequiredViewAsType(source, R.id.device_item_voice, "field 'voice'", ImageView.class);
        target.ir = Utils.findRequiredViewAsType(source, R.id.device_item_ir, "field 'ir'", TextView.class);
        // The description string names this binding in the exception thrown when source has no
        // view with this id.
        rootView = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
        // onViewClicked once.
        rootView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceFragment.DeviceViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.title = null;
        target.description1 = null;
        target.description2 = null;
        target.voice = null;
        target.ir = null;

        rootView.setOnClickListener(null);
        rootView = null;
    }
}
