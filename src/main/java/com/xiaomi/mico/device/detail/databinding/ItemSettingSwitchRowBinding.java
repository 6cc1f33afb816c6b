/*
 * Maps the item_setting_switch_row layout, a LinearLayout row with an icon, title, description and
 * a SwitchCustomWidth toggle, onto typed fields. inflate always passes the new root to bind. bind
 * looks up iv_icon, switch_toggle, tv_description and tv_title in that order and casts the root
 * only after all four are found. As a result, missing children are reported before a root of the
 * wrong type.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.device.detail.R;

public final class ItemSettingSwitchRowBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivIcon;

    public final SwitchCustomWidth switchToggle;

    public final TextView tvDescription;

    public final TextView tvTitle;

    private ItemSettingSwitchRowBinding(LinearLayout rootView, ImageView ivIcon,
            SwitchCustomWidth switchToggle, TextView tvDescription,
            TextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.switchToggle = switchToggle;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemSettingSwitchRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemSettingSwitchRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached, with parent supplying only layout params, and is added
        // to parent afterwards if requested; parent must then be non-null.
        View root = inflater.inflate(R.layout.item_setting_switch_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemSettingSwitchRowBinding bind(View rootView) {
        int id;
        missingId: {
            // Each id is stored before its search, so a break from the labelled block leaves id
            // set to the lookup that failed.
            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.switch_toggle;
            // The found view is cast to SwitchCustomWidth. A view of another type with this id
            // throws ClassCastException instead of the missing-ID exception.
            SwitchCustomWidth switchToggle = (SwitchCustomWidth) ViewBindings.findChildViewById(rootView, id);
            if (switchToggle == null) {
                break missingId;
            }

            id = R.id.tv_description;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast happens only here, after every lookup has succeeded, so a root that is
            // not a LinearLayout fails last.
            return new ItemSettingSwitchRowBinding((LinearLayout) rootView, ivIcon, switchToggle,
                tvDescription, tvTitle);
        }
        // For example, if only tv_description is absent, id holds R.id.tv_description and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
