/*
 * Maps the item_combination_config card onto typed references to its title, arrow, device list
 * container and a dongle row with icon, name, status, arrow and divider. inflate creates the views
 * and always ends in bind. bind casts the root to CardView, then looks up nine children by id in a
 * fixed order. It builds the holder only when all nine are found and otherwise throws with the
 * first missing id. Every field is final and set once, so the holder keeps the views found at bind
 * time.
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

import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.R;

public final class ItemCombinationConfigBinding implements ViewBinding {
    /**
     * getRoot returns this field, which holds the same CardView object as the public cardRoot.
     */
    private final CardView rootView;

    /**
     * cardRoot is not looked up by id; it is the root itself, so changes made through it affect
     * the view that getRoot returns.
     */
    public final CardView cardRoot;

    public final LinearLayout deviceListContainer;

    public final View dividerDongle;

    public final LinearLayout dongleRow;

    public final ImageView ivArrow;

    public final ImageView ivDongleArrow;

    public final ImageView ivDongleIcon;

    public final TextView tvDongleName;

    public final TextView tvDongleStatus;

    public final TextView tvTitle;

    private ItemCombinationConfigBinding(CardView rootView, CardView cardRoot,
            LinearLayout deviceListContainer, View dividerDongle,
            LinearLayout dongleRow, ImageView ivArrow,
            ImageView ivDongleArrow, ImageView ivDongleIcon,
            TextView tvDongleName, TextView tvDongleStatus,
            TextView tvTitle) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.deviceListContainer = deviceListContainer;
        this.dividerDongle = dividerDongle;
        this.dongleRow = dongleRow;
        this.ivArrow = ivArrow;
        this.ivDongleArrow = ivDongleArrow;
        this.ivDongleIcon = ivDongleIcon;
        this.tvDongleName = tvDongleName;
        this.tvDongleStatus = tvDongleStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ItemCombinationConfigBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCombinationConfigBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach the view, and parent only supplies layout params; when
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.item_combination_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCombinationConfigBinding bind(View rootView) {
        int id;
        missingId: {
            // 此处需要转换为具体的view类型
            CardView cardRoot = (CardView) rootView;
            // The lookups stop at the first absent id. For example, if divider_dongle and tv_title
            // are both missing, only divider_dongle is reported, because its check comes first.
            id = R.id.device_list_container;
            LinearLayout deviceListContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (deviceListContainer == null) {
                break missingId;
            }

            id = R.id.divider_dongle;
            // dividerDongle is kept as a plain View, so any view type with this id passes. The
            // typed lookups around it would instead throw ClassCastException on a type mismatch
            // rather than the missing-ID exception.
            View dividerDongle = ViewBindings.findChildViewById(rootView, id);
            if (dividerDongle == null) {
                break missingId;
            }

            id = R.id.dongle_row;
            LinearLayout dongleRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dongleRow == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_dongle_arrow;
            ImageView ivDongleArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDongleArrow == null) {
                break missingId;
            }

            id = R.id.iv_dongle_icon;
            ImageView ivDongleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivDongleIcon == null) {
                break missingId;
            }

            id = R.id.tv_dongle_name;
            TextView tvDongleName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDongleName == null) {
                break missingId;
            }

            id = R.id.tv_dongle_status;
            TextView tvDongleStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDongleStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast again here; it is the same object already held in cardRoot, so both
            // constructor arguments refer to one view.
            return new ItemCombinationConfigBinding((CardView) rootView, cardRoot,
                deviceListContainer, dividerDongle, dongleRow, ivArrow, ivDongleArrow, ivDongleIcon,
                tvDongleName, tvDongleStatus, tvTitle);
        }
        // getResourceName turns the int left in id by the last assignment before the break into a
        // readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
