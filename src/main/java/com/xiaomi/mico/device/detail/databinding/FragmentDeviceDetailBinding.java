/*
 * Maps the fragment_device_detail layout onto typed view references. inflate builds the views and
 * always hands the new root to bind, which finds the card container and scroll view by id and
 * keeps them with the root in final fields. bind returns a holder only when both views exist, so
 * callers never see a null field.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;

import com.xiaomi.mico.device.detail.R;

public final class FragmentDeviceDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout cardContainer;

    public final NestedScrollView scrollView;

    private FragmentDeviceDetailBinding(LinearLayout rootView,
            LinearLayout cardContainer, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.scrollView = scrollView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDeviceDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDeviceDetailBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached, with parent used only for layout params, and is added
        // afterwards when attachToParent is true; in that case parent must not be null, or addView
        // throws.
        View root = inflater.inflate(R.layout.fragment_device_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDeviceDetailBinding bind(View rootView) {
        int id;
        // Each step stores its id before searching, so a break out of this labelled block leaves
        // id naming the view that was not found.
        missingId: {
            id = R.id.card_container;
            LinearLayout cardContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            return new FragmentDeviceDetailBinding((LinearLayout) rootView, cardContainer,
                scrollView);
        }
        // For example, with card_container found but scroll_view absent, id still holds
        // R.id.scroll_view here, and the message ends with that id's package:type/entry resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
