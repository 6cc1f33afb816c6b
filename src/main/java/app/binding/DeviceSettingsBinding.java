/*
 * Maps the twenty-seven descendants of the layout LayoutIds.activity_device_settings onto typed
 * public fields. The inflate overloads create the layout and defer to bind. bind walks a fixed
 * list of ids, each from a snake_case constant in ViewIds, and feeds the found views to a private
 * constructor in the same order. A single missing id stops the walk: bind throws
 * NullPointerException with that id's resource name, and no instance is created. After
 * construction every field is final and non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.widget.DefaultButton;
import com.xiaomi.mico.widget.MiuixDivider;
import com.xiaomi.mico.widget.SelectableTagGroup;

public final class DeviceSettingsBinding implements ViewBinding {
    /**
     * This is private and exposed only as the NestedScrollView returned by getRoot.
     */
    private final NestedScrollView rootView;
    /**
     * This field and itemDeviceName are CardView fields while most item fields are LinearLayout,
     * so the layout's views under those ids must match these exact types or the assignments in
     * bind fail with ClassCastException.
     */
    public final CardView cardLocation;
    /**
     * All four dividers share the MiuixDivider type and are bound separately from their matching
     * items; the binding creates no link between a divider and its item.
     */
    public final MiuixDivider dividerBluetooth;
    public final MiuixDivider dividerDeviceUpdate;
    public final MiuixDivider dividerMacAddress;
    public final MiuixDivider dividerNetwork;
    public final LinearLayout itemAboutDevice;
    public final LinearLayout itemBluetooth;
    public final LinearLayout itemDeviceLocation;
    public final CardView itemDeviceName;
    public final LinearLayout itemDeviceUpdate;
    public final LinearLayout itemHomeRoom;
    public final LinearLayout itemMacAddress;
    public final LinearLayout itemNetwork;
    /**
     * This item is a DefaultButton, not a LinearLayout like most item fields, and so it is cast to
     * that type when bound.
     */
    public final DefaultButton itemUnbind;
    /**
     * The three image fields are AppCompatImageView; a plain ImageView under these ids would not
     * satisfy the implicit cast in bind.
     */
    public final AppCompatImageView ivCopyMacAddress;
    public final AppCompatImageView ivCopySn;
    public final AppCompatImageView ivHomeDropdown;
    /**
     * The only SelectableTagGroup in the binding; it is located like every other child, by a
     * single id search beneath the root.
     */
    public final SelectableTagGroup tagGroupRooms;
    public final TextView tvBluetoothStatus;
    public final TextView tvDeviceLocation;
    public final TextView tvDeviceName;
    public final TextView tvHomeName;
    public final TextView tvLocationSection;
    public final TextView tvMacAddress;
    public final TextView tvRomVersion;
    public final TextView tvSn;
    public final TextView tvWifiName;

    /**
     * The twenty-eight parameters, the root plus twenty-seven children, are positional, and
     * several share a type. An argument swapped in bind would still compile but bind the wrong
     * view to a field.
     */
    private DeviceSettingsBinding(NestedScrollView rootView, CardView cardLocation, MiuixDivider dividerBluetooth, MiuixDivider dividerDeviceUpdate, MiuixDivider dividerMacAddress, MiuixDivider dividerNetwork, LinearLayout itemAboutDevice, LinearLayout itemBluetooth, LinearLayout itemDeviceLocation, CardView itemDeviceName, LinearLayout itemDeviceUpdate, LinearLayout itemHomeRoom, LinearLayout itemMacAddress, LinearLayout itemNetwork, DefaultButton itemUnbind, AppCompatImageView ivCopyMacAddress, AppCompatImageView ivCopySn, AppCompatImageView ivHomeDropdown, SelectableTagGroup tagGroupRooms, TextView tvBluetoothStatus, TextView tvDeviceLocation, TextView tvDeviceName, TextView tvHomeName, TextView tvLocationSection, TextView tvMacAddress, TextView tvRomVersion, TextView tvSn, TextView tvWifiName) {
        this.rootView = rootView;
        this.cardLocation = cardLocation;
        this.dividerBluetooth = dividerBluetooth;
        this.dividerDeviceUpdate = dividerDeviceUpdate;
        this.dividerMacAddress = dividerMacAddress;
        this.dividerNetwork = dividerNetwork;
        this.itemAboutDevice = itemAboutDevice;
        this.itemBluetooth = itemBluetooth;
        this.itemDeviceLocation = itemDeviceLocation;
        this.itemDeviceName = itemDeviceName;
        this.itemDeviceUpdate = itemDeviceUpdate;
        this.itemHomeRoom = itemHomeRoom;
        this.itemMacAddress = itemMacAddress;
        this.itemNetwork = itemNetwork;
        this.itemUnbind = itemUnbind;
        this.ivCopyMacAddress = ivCopyMacAddress;
        this.ivCopySn = ivCopySn;
        this.ivHomeDropdown = ivHomeDropdown;
        this.tagGroupRooms = tagGroupRooms;
        this.tvBluetoothStatus = tvBluetoothStatus;
        this.tvDeviceLocation = tvDeviceLocation;
        this.tvDeviceName = tvDeviceName;
        this.tvHomeName = tvHomeName;
        this.tvLocationSection = tvLocationSection;
        this.tvMacAddress = tvMacAddress;
        this.tvRomVersion = tvRomVersion;
        this.tvSn = tvSn;
        this.tvWifiName = tvWifiName;
    }

    public static DeviceSettingsBinding bind(View view) {
        // The walk starts at card_location, so id already holds a valid child id if that very
        // first lookup is the one that fails.
        int id = ViewIds.card_location;
        // A failed lookup leaves the block with id holding the missing view's id.
        missingId: {
            // findChildViewById searches the subtrees under view for the id and yields null when
            // view is not a ViewGroup or has no such descendant; only null leads to the break.
            CardView cardLocation = ViewBindings.findChildViewById(view, id);
            if (cardLocation == null) break missingId;
            id = ViewIds.divider_bluetooth;
            MiuixDivider dividerBluetooth = ViewBindings.findChildViewById(view, id);
            if (dividerBluetooth == null) break missingId;
            id = ViewIds.divider_device_update;
            MiuixDivider dividerDeviceUpdate = ViewBindings.findChildViewById(view, id);
            if (dividerDeviceUpdate == null) break missingId;
            id = ViewIds.divider_mac_address;
            MiuixDivider dividerMacAddress = ViewBindings.findChildViewById(view, id);
            if (dividerMacAddress == null) break missingId;
            id = ViewIds.divider_network;
            MiuixDivider dividerNetwork = ViewBindings.findChildViewById(view, id);
            if (dividerNetwork == null) break missingId;
            // Field names are camelCase while the id constants are snake_case. The pairing is set
            // only by these lookup lines, so renaming either side requires updating the pair here.
            id = ViewIds.item_about_device;
            LinearLayout itemAboutDevice = ViewBindings.findChildViewById(view, id);
            if (itemAboutDevice == null) break missingId;
            id = ViewIds.item_bluetooth;
            LinearLayout itemBluetooth = ViewBindings.findChildViewById(view, id);
            if (itemBluetooth == null) break missingId;
            id = ViewIds.item_device_location;
            LinearLayout itemDeviceLocation = ViewBindings.findChildViewById(view, id);
            if (itemDeviceLocation == null) break missingId;
            id = ViewIds.item_device_name;
            // The variable type, CardView, decides the cast applied to the lookup result. A
            // LinearLayout under item_device_name would throw here despite being found.
            CardView itemDeviceName = ViewBindings.findChildViewById(view, id);
            if (itemDeviceName == null) break missingId;
            id = ViewIds.item_device_update;
            LinearLayout itemDeviceUpdate = ViewBindings.findChildViewById(view, id);
            if (itemDeviceUpdate == null) break missingId;
            id = ViewIds.item_home_room;
            LinearLayout itemHomeRoom = ViewBindings.findChildViewById(view, id);
            if (itemHomeRoom == null) break missingId;
            id = ViewIds.item_mac_address;
            LinearLayout itemMacAddress = ViewBindings.findChildViewById(view, id);
            if (itemMacAddress == null) break missingId;
            id = ViewIds.item_network;
            LinearLayout itemNetwork = ViewBindings.findChildViewById(view, id);
            if (itemNetwork == null) break missingId;
            id = ViewIds.item_unbind;
            // Only the first missing id is ever reported. For example, with both item_unbind and
            // tv_sn absent, the walk stops at item_unbind and tv_sn is never searched.
            DefaultButton itemUnbind = ViewBindings.findChildViewById(view, id);
            if (itemUnbind == null) break missingId;
            id = ViewIds.iv_copy_mac_address;
            AppCompatImageView ivCopyMacAddress = ViewBindings.findChildViewById(view, id);
            if (ivCopyMacAddress == null) break missingId;
            id = ViewIds.iv_copy_sn;
            AppCompatImageView ivCopySn = ViewBindings.findChildViewById(view, id);
            if (ivCopySn == null) break missingId;
            id = ViewIds.iv_home_dropdown;
            AppCompatImageView ivHomeDropdown = ViewBindings.findChildViewById(view, id);
            if (ivHomeDropdown == null) break missingId;
            id = ViewIds.tag_group_rooms;
            SelectableTagGroup tagGroupRooms = ViewBindings.findChildViewById(view, id);
            if (tagGroupRooms == null) break missingId;
            id = ViewIds.tv_bluetooth_status;
            TextView tvBluetoothStatus = ViewBindings.findChildViewById(view, id);
            if (tvBluetoothStatus == null) break missingId;
            id = ViewIds.tv_device_location;
            TextView tvDeviceLocation = ViewBindings.findChildViewById(view, id);
            if (tvDeviceLocation == null) break missingId;
            id = ViewIds.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(view, id);
            if (tvDeviceName == null) break missingId;
            id = ViewIds.tv_home_name;
            TextView tvHomeName = ViewBindings.findChildViewById(view, id);
            if (tvHomeName == null) break missingId;
            id = ViewIds.tv_location_section;
            TextView tvLocationSection = ViewBindings.findChildViewById(view, id);
            if (tvLocationSection == null) break missingId;
            id = ViewIds.tv_mac_address;
            TextView tvMacAddress = ViewBindings.findChildViewById(view, id);
            if (tvMacAddress == null) break missingId;
            id = ViewIds.tv_rom_version;
            TextView tvRomVersion = ViewBindings.findChildViewById(view, id);
            if (tvRomVersion == null) break missingId;
            id = ViewIds.tv_sn;
            TextView tvSn = ViewBindings.findChildViewById(view, id);
            if (tvSn == null) break missingId;
            // tv_wifi_name is the final lookup. Reaching the return below therefore means all
            // twenty-seven lookups succeeded.
            id = ViewIds.tv_wifi_name;
            TextView tvWifiName = ViewBindings.findChildViewById(view, id);
            if (tvWifiName == null) break missingId;
            // The root cast runs only after the children are found, so a layout whose root is not
            // a NestedScrollView fails here with ClassCastException.
            return new DeviceSettingsBinding((NestedScrollView) view, cardLocation, dividerBluetooth, dividerDeviceUpdate, dividerMacAddress, dividerNetwork, itemAboutDevice, itemBluetooth, itemDeviceLocation, itemDeviceName, itemDeviceUpdate, itemHomeRoom, itemMacAddress, itemNetwork, itemUnbind, ivCopyMacAddress, ivCopySn, ivHomeDropdown, tagGroupRooms, tvBluetoothStatus, tvDeviceLocation, tvDeviceName, tvHomeName, tvLocationSection, tvMacAddress, tvRomVersion, tvSn, tvWifiName);
        }
        // id holds the id whose lookup returned null. getResourceName turns it into a
        // package:type/entry string for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DeviceSettingsBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the root is left detached and the caller is responsible for
        // attaching it.
        return inflate(inflater, null, false);
    }

    public static DeviceSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // Passing false keeps inflate's return value as the layout root. A true value would make
        // inflate return the parent, which bind would then search and cast wrongly.
        View root = inflater.inflate(LayoutIds.activity_device_settings, parent, false);
        // Attaching after inflation reproduces attachToRoot behaviour while still binding the
        // layout's own root on the next line.
        if (attachToRoot) parent.addView(root);
        return bind(root);
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }
}
