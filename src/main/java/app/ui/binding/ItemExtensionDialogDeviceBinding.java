/*
 * Gives typed access to sixteen child views of a device row whose root is a ConstraintLayout: one
 * button, five images, five linear containers and five text views. inflate creates the row from
 * its layout resource, optionally attaches it, and hands the root to bind. bind looks up every
 * child by id and either returns a fully populated binding or throws an exception naming the first
 * id it could not find. So every public field is non-null once a binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ItemExtensionDialogDeviceBinding implements ViewBinding {

    /**
     * Kept private and exposed only through getRoot(), which narrows the ViewBinding return type
     * to ConstraintLayout here.
     */
    private final ConstraintLayout rootView;
    public final Button btnUpgrade;
    public final ImageView ivArrow;
    public final ImageView ivDeviceIcon;
    public final ImageView ivPreListen;
    public final ImageView ivSelected;
    public final ImageView ivWarning;
    public final LinearLayout llErrorMessage;
    public final LinearLayout llLocationContainer;
    public final LinearLayout llNameContainer;
    public final LinearLayout llStatusContainer;
    public final LinearLayout llUpdateIndicator;
    public final TextView tvDeviceName;
    public final TextView tvErrorMessage;
    public final TextView tvLocation;
    public final TextView tvOfflineTag;
    public final TextView tvUpdateText;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * was found and is non-null.
     */
    private ItemExtensionDialogDeviceBinding(
            ConstraintLayout rootView,
            Button btnUpgrade,
            ImageView ivArrow,
            ImageView ivDeviceIcon,
            ImageView ivPreListen,
            ImageView ivSelected,
            ImageView ivWarning,
            LinearLayout llErrorMessage,
            LinearLayout llLocationContainer,
            LinearLayout llNameContainer,
            LinearLayout llStatusContainer,
            LinearLayout llUpdateIndicator,
            TextView tvDeviceName,
            TextView tvErrorMessage,
            TextView tvLocation,
            TextView tvOfflineTag,
            TextView tvUpdateText) {
        this.rootView = rootView;
        this.btnUpgrade = btnUpgrade;
        this.ivArrow = ivArrow;
        this.ivDeviceIcon = ivDeviceIcon;
        this.ivPreListen = ivPreListen;
        this.ivSelected = ivSelected;
        this.ivWarning = ivWarning;
        this.llErrorMessage = llErrorMessage;
        this.llLocationContainer = llLocationContainer;
        this.llNameContainer = llNameContainer;
        this.llStatusContainer = llStatusContainer;
        this.llUpdateIndicator = llUpdateIndicator;
        this.tvDeviceName = tvDeviceName;
        this.tvErrorMessage = tvErrorMessage;
        this.tvLocation = tvLocation;
        this.tvOfflineTag = tvOfflineTag;
        this.tvUpdateText = tvUpdateText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Works on any already inflated view. Children are searched with
     * ViewBindings.findChildViewById, which looks among the root's descendants rather than at the
     * root itself.
     */
    public static ItemExtensionDialogDeviceBinding bind(View rootView) {
        int id;
        // The labelled block stands in for sixteen nested null checks. Each lookup first stores
        // its id in id, and a null result breaks out to the throw, so later lookups are skipped
        // and the message reports the first missing child. For example, if ll_status_container is
        // absent, btn_upgrade through ll_name_container succeed, the tenth lookup returns null,
        // and the exception names ll_status_container.
        missingId: {
            id = IdRes.btn_upgrade;
            Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (btnUpgrade == null) {
                break missingId;
            }

            id = IdRes.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = IdRes.iv_device_icon;
            ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceIcon == null) {
                break missingId;
            }

            id = IdRes.iv_pre_listen;
            ImageView ivPreListen = ViewBindings.findChildViewById(rootView, id);
            if (ivPreListen == null) {
                break missingId;
            }

            id = IdRes.iv_selected;
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = IdRes.iv_warning;
            ImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            id = IdRes.ll_error_message;
            LinearLayout llErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (llErrorMessage == null) {
                break missingId;
            }

            id = IdRes.ll_location_container;
            LinearLayout llLocationContainer = ViewBindings.findChildViewById(rootView, id);
            if (llLocationContainer == null) {
                break missingId;
            }

            id = IdRes.ll_name_container;
            LinearLayout llNameContainer = ViewBindings.findChildViewById(rootView, id);
            if (llNameContainer == null) {
                break missingId;
            }

            id = IdRes.ll_status_container;
            LinearLayout llStatusContainer = ViewBindings.findChildViewById(rootView, id);
            if (llStatusContainer == null) {
                break missingId;
            }

            id = IdRes.ll_update_indicator;
            LinearLayout llUpdateIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llUpdateIndicator == null) {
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

            id = IdRes.tv_update_text;
            TextView tvUpdateText = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateText == null) {
                break missingId;
            }

            // The root cast comes last, after all children are confirmed, so a root of another
            // type shows up as ClassCastException instead of the missing-view message.
            return new ItemExtensionDialogDeviceBinding((ConstraintLayout) rootView, btnUpgrade, ivArrow,
                    ivDeviceIcon, ivPreListen, ivSelected, ivWarning, llErrorMessage, llLocationContainer,
                    llNameContainer, llStatusContainer, llUpdateIndicator, tvDeviceName, tvErrorMessage,
                    tvLocation, tvOfflineTag, tvUpdateText);
        }
        // getResourceName converts the numeric id into its package:type/entry name, which makes
        // the message readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * parent may be null only when attachToParent is false, since attaching calls parent.addView.
     */
    public static ItemExtensionDialogDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets a given parent supply layout params for
        // the root, and the returned view is the row itself rather than the parent; attaching is
        // done separately below.
        View root = inflater.inflate(LayoutRes.item_extension_dialog_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
