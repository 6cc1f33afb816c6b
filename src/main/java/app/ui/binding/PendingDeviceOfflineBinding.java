/*
 * Holds typed references to seven child views of an offline pending-device row rooted in a
 * ConstraintLayout: a divider, the device icon, an info container and four text views for name,
 * error message, location and offline tag. inflate creates the row from its layout resource and
 * always routes through bind, so a binding exists only if every child is present. bind searches
 * the children in declaration order and stops at the first one that is missing.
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

public final class PendingDeviceOfflineBinding implements ViewBinding {

    private final ConstraintLayout rootView;
    /**
     * Typed as a plain View, so the divider may be any view class in the layout; bind checks only
     * that it is present.
     */
    public final View divider;
    public final ImageView ivDeviceIcon;
    public final LinearLayout layoutDeviceInfo;
    public final TextView tvDeviceName;
    public final TextView tvErrorMessage;
    public final TextView tvLocation;
    public final TextView tvOfflineTag;

    private PendingDeviceOfflineBinding(
            ConstraintLayout rootView,
            View divider,
            ImageView ivDeviceIcon,
            LinearLayout layoutDeviceInfo,
            TextView tvDeviceName,
            TextView tvErrorMessage,
            TextView tvLocation,
            TextView tvOfflineTag) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivDeviceIcon = ivDeviceIcon;
        this.layoutDeviceInfo = layoutDeviceInfo;
        this.tvDeviceName = tvDeviceName;
        this.tvErrorMessage = tvErrorMessage;
        this.tvLocation = tvLocation;
        this.tvOfflineTag = tvOfflineTag;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PendingDeviceOfflineBinding bind(View rootView) {
        int id;
        // id tracks the id under search, and a null lookup breaks to the throw with that id still
        // set. For example, if tv_location is missing, the first five lookups succeed, the sixth
        // breaks, and tv_offline_tag is never searched.
        missingId: {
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

            id = IdRes.layout_device_info;
            LinearLayout layoutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutDeviceInfo == null) {
                break missingId;
            }

            id = IdRes.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = IdRes.tv_error_message;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = IdRes.tv_location;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = IdRes.tv_offline_tag;
            TextView tvOfflineTag = ViewBindings.findChildViewById(rootView, id);
            if (tvOfflineTag == null) {
                break missingId;
            }

            // The root cast happens only once all seven children exist; a root that is not a
            // ConstraintLayout then fails with ClassCastException.
            return new PendingDeviceOfflineBinding((ConstraintLayout) rootView, divider, ivDeviceIcon,
                    layoutDeviceInfo, tvDeviceName, tvErrorMessage, tvLocation, tvOfflineTag);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static PendingDeviceOfflineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so the row rather than the parent is returned and bound; attaching
        // afterwards with parent.addView needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(LayoutRes.item_pending_device_offline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
