/*
 * Binds the activity_k03_baidu_account layout, a LinearLayout root with an ImageView and a
 * TextView child, to typed references. inflate builds the tree and passes its root to bind, which
 * fetches both children by ID and returns the holder, or throws if either is absent.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.k03.R;

public final class ActivityK03BaiduAccountBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivAvatar;
    public final TextView tvAccountName;

    private ActivityK03BaiduAccountBinding(LinearLayout rootView, ImageView ivAvatar,
            TextView tvAccountName) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvAccountName = tvAccountName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03BaiduAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root rather than parent; when
        // attachToParent is true the root is added afterwards, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_k03_baidu_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03BaiduAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03BaiduAccountBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its ID.
        int id;
        // id is updated before each lookup, so after a break it names the first missing view; if
        // ivAvatar is found but tvAccountName is not, the message carries tvAccountName's resource
        // name.
        missingId: {
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvAccountName;
            TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
            if (tvAccountName == null) {
                break missingId;
            }

            // The layout root must be a LinearLayout or this cast throws ClassCastException.
            return new ActivityK03BaiduAccountBinding((LinearLayout) rootView, ivAvatar,
                    tvAccountName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
