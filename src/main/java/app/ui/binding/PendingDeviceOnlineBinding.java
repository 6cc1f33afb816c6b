/*
 * Binds an online pending-device row rooted in a ConstraintLayout. It exposes btnPlay, which is a
 * LinearLayout, along with a divider, device and edit icons, and name and location text. inflate
 * builds the row from its layout and hands it to bind, which looks up the six children in order
 * and throws on the first missing id. Unlike the offline row, it has no error-message, offline-tag
 * or info-container fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class PendingDeviceOnlineBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Declared as LinearLayout, and findChildViewById takes its type from the assignment, so a
     * view of another class at this id would fail with ClassCastException.
     */
    public final LinearLayout btnPlay;
    public final View divider;
    public final ImageView ivDeviceIcon;
    public final ImageView ivEdit;
    public final TextView tvDeviceName;
    public final TextView tvLocation;

    private PendingDeviceOnlineBinding(
            ConstraintLayout rootView,
            LinearLayout btnPlay,
            View divider,
            ImageView ivDeviceIcon,
            ImageView ivEdit,
            TextView tvDeviceName,
            TextView tvLocation) {
        this.rootView = rootView;
        this.btnPlay = btnPlay;
        this.divider = divider;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivEdit = ivEdit;
        this.tvDeviceName = tvDeviceName;
        this.tvLocation = tvLocation;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PendingDeviceOnlineBinding bind(View rootView) {
        int id;
        // Lookups run in the order btn_play, divider, iv_device_icon, iv_edit, tv_device_name,
        // tv_location. For example, a missing iv_edit leaves id at IdRes.iv_edit, skips the last
        // two lookups and produces an exception naming it.
        missingId: {
            id = IdRes.btn_play;
            LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = IdRes.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = IdRes.iv_edit;
            ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivEdit == null) {
                break missingId;
            }

            id = IdRes.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = IdRes.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            return new PendingDeviceOnlineBinding((ConstraintLayout) rootView, btnPlay, divider,
                    ivDeviceIcon, ivEdit, tvDeviceName, tvLocation);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PendingDeviceOnlineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned root is this row. When attachToParent is
        // true it is added with parent.addView, so parent must then be non-null, before bind
        // checks the children.
        View root = inflater.inflate(LayoutRes.item_pending_device_online, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
