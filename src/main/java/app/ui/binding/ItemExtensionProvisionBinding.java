/*
 * Binds a row whose root is a LinearLayout holding a MiuixDivider, an icon and a text view.
 * inflate builds the row from its layout resource and passes it to bind. bind finds the three
 * children in that order and, if any is missing, throws an exception naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

import com.xiaomi.mico.widget.MiuixDivider;

public final class ItemExtensionProvisionBinding implements ViewBinding {

    private final LinearLayout rootView;
    public final MiuixDivider divider;
    public final ImageView ivIcon;
    public final TextView tvProvision;

    private ItemExtensionProvisionBinding(
            LinearLayout rootView,
            MiuixDivider divider,
            ImageView ivIcon,
            TextView tvProvision) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivIcon = ivIcon;
        this.tvProvision = tvProvision;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemExtensionProvisionBinding bind(View rootView) {
        int id;
        // Each step records its id before searching, so the throw below can report which of the
        // three lookups failed; for example, with the icon missing, id holds IdRes.iv_icon when
        // the break fires.
        missingId: {
            id = IdRes.divider;
            MiuixDivider divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = IdRes.tv_provision;
            TextView tvProvision = ViewBindings.findChildViewById(rootView, id);
            if (tvProvision == null) {
                break missingId;
            }

            return new ItemExtensionProvisionBinding((LinearLayout) rootView, divider, ivIcon, tvProvision);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemExtensionProvisionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is this row and parent only supplies
        // layout params; parent.addView then attaches it when requested, which requires a non-null
        // parent.
        View root = inflater.inflate(LayoutRes.item_extension_provision, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
