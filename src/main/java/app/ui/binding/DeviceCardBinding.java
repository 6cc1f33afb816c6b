/*
 * Holds typed references to the five child views of a device card whose root is a FrameLayout: an
 * inner frame, an icon, a name, a role label and a border view. bind finds each child by id in a
 * fixed order and builds the binding only when all five exist; otherwise it throws on the first
 * one that is absent. There is no inflate method, so the caller supplies a view it has already
 * inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class DeviceCardBinding implements ViewBinding {

    private final FrameLayout rootView;
    public final FrameLayout cardDevice;
    public final ImageView ivDeviceIcon;
    public final TextView tvDeviceName;
    public final TextView tvRoleLabel;
    public final View viewMasterBorder;

    private DeviceCardBinding(
            FrameLayout rootView,
            FrameLayout cardDevice,
            ImageView ivDeviceIcon,
            TextView tvDeviceName,
            TextView tvRoleLabel,
            View viewMasterBorder) {
        this.rootView = rootView;
        this.cardDevice = cardDevice;
        this.ivDeviceIcon = ivDeviceIcon;
        this.tvDeviceName = tvDeviceName;
        this.tvRoleLabel = tvRoleLabel;
        this.viewMasterBorder = viewMasterBorder;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DeviceCardBinding bind(View rootView) {
        int id;
        // id always holds the most recent id searched. When a lookup returns null, the break jumps
        // to the throw with that id still set, and getResourceName turns it into a
        // package:type/entry name for the message.
        missingId: {
            id = IdRes.card_device;
            FrameLayout cardDevice = ViewBindings.findChildViewById(rootView, id);
            if (cardDevice == null) {
                break missingId;
            }

            id = IdRes.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = IdRes.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = IdRes.tv_role_label;
            TextView tvRoleLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRoleLabel == null) {
                break missingId;
            }

            id = IdRes.view_master_border;
            View viewMasterBorder = ViewBindings.findChildViewById(rootView, id);
            if (viewMasterBorder == null) {
                break missingId;
            }

            // The root cast runs only after every child is found, so a root that is not a
            // FrameLayout fails with ClassCastException rather than the missing-view message.
            return new DeviceCardBinding((FrameLayout) rootView, cardDevice, ivDeviceIcon, tvDeviceName,
                    tvRoleLabel, viewMasterBorder);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
