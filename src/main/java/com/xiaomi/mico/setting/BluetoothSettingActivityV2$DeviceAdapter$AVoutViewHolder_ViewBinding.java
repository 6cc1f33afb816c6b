/*
 * Binds the Bluetooth audio-out row holder to its views. The constructor finds the switcher, item
 * row, name and status views under the given root and stores them on the holder. It also gives the
 * item row a debounced click listener that calls the holder's onItemClick. unbind may run only
 * once: it nulls the holder's view fields and removes that click listener.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class BluetoothSettingActivityV2$DeviceAdapter$AVoutViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets this to null, which is how a second unbind call is detected
     * and rejected.
     */
    private BluetoothSettingActivityV2.DeviceAdapter.AVoutViewHolder target;

    /**
     * Kept separately so unbind can still remove the click listener after the holder's own item
     * field has been cleared.
     */
    private View viewItem;

    public BluetoothSettingActivityV2$DeviceAdapter$AVoutViewHolder_ViewBinding(final BluetoothSettingActivityV2.DeviceAdapter.AVoutViewHolder target, View source) {
        this.target = target;

        View view;
        target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", TitleDescAndSwitcher.class);
        // The same view fills the holder's item field and receives clicks, so the description
        // names both.
        view = Utils.findRequiredView(source, R.id.item, "field 'item' and method 'onItemClick'");
        target.item = view;
        viewItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    }

    @Override
    public void unbind() {
        BluetoothSettingActivityV2.DeviceAdapter.AVoutViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switcher = null;
        target.item = null;
        target.name = null;
        target.status = null;

        viewItem.setOnClickListener(null);
        viewItem = null;
    }
}
