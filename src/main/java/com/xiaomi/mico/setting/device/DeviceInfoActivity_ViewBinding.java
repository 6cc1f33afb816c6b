/*
 * Binds the device-info screen's views into the fields of a DeviceInfoActivity and sends clicks on
 * seven of them to its single onViewClicked method, using ButterKnife helpers. The constructor
 * finds each view by resource id under the given root and casts it to the field's type. For each
 * clickable view it keeps a reference in this class so unbind can remove the listener later.
 * unbind undoes all of this once: it nulls the target's fields, removes each stored click listener
 * and drops this object's references, so a second call fails.
 */
package com.xiaomi.mico.setting.device;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.main.widget.DeviceSettingItem;
import com.xiaomi.mico.main.widget.VolumeSeekBar;
import com.xiaomi.mico.setting.SettingItem;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is null after unbind, and unbind uses that to
     * detect a repeated call.
     */
    private DeviceInfoActivity target;
    /**
     * These view fields exist only so unbind can clear their click listeners; the target's own
     * fields are cleared separately.
     */
    private View deviceNameTvView;
    private View deviceWifiItemView;
    private View deviceBlueToothItemView;
    private View deviceAddressView;
    private View deviceHomeView;
    private View deviceRoomView;
    private View unannotatedView;

    /**
     * Every lookup here is required. A missing view, or one of the wrong type, stops binding with
     * an error that quotes the description string, so the layout must contain every one of these
     * ids.
     */
    public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View view) {
        this.target = target;
        target.deviceNameLayout = Utils.findRequiredViewAsType(view, 2131362696, "field 'deviceNameLayout'", RelativeLayout.class);
        // The same view is stored in deviceNameTv and also wired to onViewClicked. The handler is
        // shared by all seven views, so it must tell them apart by id. The debouncing listener
        // drops clicks that arrive too soon after another one.
        View e = Utils.findRequiredView(view, 2131362697, "field 'deviceNameTv' and method 'onViewClicked'");
        target.deviceNameTv = Utils.castView(e, 2131362697, "field 'deviceNameTv'", TextView.class);
        this.deviceNameTvView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // settingItemDivider is kept as a plain View, with no cast.
        target.settingItemDivider = Utils.findRequiredView(view, 2131364812, "field 'settingItemDivider'");
        e = Utils.findRequiredView(view, 2131362688, "field 'deviceSettingWifiItem' and method 'onViewClicked'");
        target.deviceSettingWifiItem = Utils.castView(e, 2131362688, "field 'deviceSettingWifiItem'", DeviceSettingItem.class);
        this.deviceWifiItemView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        e = Utils.findRequiredView(view, 2131362684, "field 'deviceSettingBlueToothItem' and method 'onViewClicked'");
        target.deviceSettingBlueToothItem = Utils.castView(e, 2131362684, "field 'deviceSettingBlueToothItem'", DeviceSettingItem.class);
        this.deviceBlueToothItemView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The two seek bars only get fields; no click listener is attached to them.
        target.musicVolumeSeekbar = Utils.findRequiredViewAsType(view, 2131364229, "field 'musicVolumeSeekbar'", VolumeSeekBar.class);
        target.alarmVolumeSeekbar = Utils.findRequiredViewAsType(view, 2131361982, "field 'alarmVolumeSeekbar'", VolumeSeekBar.class);
        e = Utils.findRequiredView(view, 2131362683, "field 'deviceAddress' and method 'onViewClicked'");
        target.deviceAddress = Utils.castView(e, 2131362683, "field 'deviceAddress'", SettingItem.class);
        this.deviceAddressView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        e = Utils.findRequiredView(view, 2131362685, "field 'deviceHome' and method 'onViewClicked'");
        target.deviceHome = Utils.castView(e, 2131362685, "field 'deviceHome'", SettingItem.class);
        this.deviceHomeView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        e = Utils.findRequiredView(view, 2131362686, "field 'deviceRoom' and method 'onViewClicked'");
        target.deviceRoom = Utils.castView(e, 2131362686, "field 'deviceRoom'", SettingItem.class);
        this.deviceRoomView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // deviceAbout is bound without a click handler, so taps on it are not routed to
        // onViewClicked from here.
        target.deviceAbout = Utils.findRequiredViewAsType(view, 2131362682, "field 'deviceAbout'", SettingItem.class);
        // This view has no field on the target. It is stored only here so that unbind can remove
        // its listener.
        e = Utils.findRequiredView(view, 2131362695, "method 'onViewClicked'");
        this.unannotatedView = e;
        e.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Clearing target first means a second call hits the IllegalStateException instead of touching
     * views that are already null.
     */
    @Override
    public void unbind() {
        DeviceInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls every target field set in the constructor, including the ones that have no
        // listener.
        target.deviceNameLayout = null;
        target.deviceNameTv = null;
        target.settingItemDivider = null;
        target.deviceSettingWifiItem = null;
        target.deviceSettingBlueToothItem = null;
        target.musicVolumeSeekbar = null;
        target.alarmVolumeSeekbar = null;
        target.deviceAddress = null;
        target.deviceHome = null;
        target.deviceRoom = null;
        target.deviceAbout = null;
        // Each anonymous listener captured the activity, so detaching it removes the path from the
        // view back to the target.
        this.deviceNameTvView.setOnClickListener(null);
        this.deviceNameTvView = null;
        this.deviceWifiItemView.setOnClickListener(null);
        this.deviceWifiItemView = null;
        this.deviceBlueToothItemView.setOnClickListener(null);
        this.deviceBlueToothItemView = null;
        this.deviceAddressView.setOnClickListener(null);
        this.deviceAddressView = null;
        this.deviceHomeView.setOnClickListener(null);
        this.deviceHomeView = null;
        this.deviceRoomView.setOnClickListener(null);
        this.deviceRoomView = null;
        this.unannotatedView.setOnClickListener(null);
        this.unannotatedView = null;
    }
}
