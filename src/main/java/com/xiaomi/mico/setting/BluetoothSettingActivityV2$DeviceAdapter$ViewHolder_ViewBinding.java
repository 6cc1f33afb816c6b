/*
 * Binds a paired-device row holder to its views. The constructor stores the name, status, more
 * icon and divider views on the holder, and gives the item row a debounced click that calls
 * onMoreClick. unbind may run only once: it nulls those fields and removes the click listener from
 * the item row.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class BluetoothSettingActivityV2$DeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; a null value marks bindings that unbind has already cleared.
     */
    private BluetoothSettingActivityV2.DeviceAdapter.ViewHolder target;

    private View viewItem;

    public BluetoothSettingActivityV2$DeviceAdapter$ViewHolder_ViewBinding(final BluetoothSettingActivityV2.DeviceAdapter.ViewHolder target, View source) {
        this.target = target;

        View view;
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.settingMore = Utils.findRequiredViewAsType(source, R.id.setting_more, "field 'settingMore'", ImageView.class);
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        // The item row is not stored on the holder. It is looked up only to attach the click, so
        // viewItem is the one reference kept to it.
        view = Utils.findRequiredView(source, R.id.item, "method 'onMoreClick'");
        viewItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        BluetoothSettingActivityV2.DeviceAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.status = null;
        target.settingMore = null;
        target.divider = null;

        // The listener is removed through viewItem because the holder has no field for this view.
        viewItem.setOnClickListener(null);
        viewItem = null;
    }
}
