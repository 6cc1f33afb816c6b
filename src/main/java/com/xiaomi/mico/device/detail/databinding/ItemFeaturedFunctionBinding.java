/*
 * Maps the item_featured_function card, with its icon, title, subtitle and arrow, onto typed
 * fields. inflate always hands the new root to bind. bind casts the root to CardView, finds the
 * four children by id in a fixed order, and returns the holder only if all four exist; otherwise
 * it throws with the id of the first one that is missing.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.R;

public final class ItemFeaturedFunctionBinding implements ViewBinding {
    private final CardView rootView;

    /**
     * Same object as the private rootView, because both come from casting the root passed to bind.
     */
    public final CardView cardRoot;

    public final ImageView ivArrow;

    public final ImageView ivIcon;

    public final TextView tvSubtitle;

    public final TextView tvTitle;

    private ItemFeaturedFunctionBinding(CardView rootView, CardView cardRoot,
            ImageView ivArrow, ImageView ivIcon, TextView tvSubtitle,
            TextView tvTitle) {
        this.rootView = rootView;
        this.cardRoot = cardRoot;
        this.ivArrow = ivArrow;
        this.ivIcon = ivIcon;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }

    public static ItemFeaturedFunctionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemFeaturedFunctionBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with parent used only for layout params; passing attachToParent as
        // true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.item_featured_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemFeaturedFunctionBinding bind(View rootView) {
        int id;
        missingId: {
            // 此处需要转换为具体的view类型
            CardView cardRoot = (CardView) rootView;
            // The root cast sits before any lookup, so a root that is not a CardView fails with
            // ClassCastException even when all four children are present.
            id = R.id.iv_arrow;
            // If iv_arrow is missing, the block is left at once and iv_icon, tv_subtitle and
            // tv_title are never searched, so only the first gap in this order is reported.
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ItemFeaturedFunctionBinding((CardView) rootView, cardRoot, ivArrow, ivIcon,
                tvSubtitle, tvTitle);
        }
        // id still holds the last assigned value, so getResourceName names the view whose lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
