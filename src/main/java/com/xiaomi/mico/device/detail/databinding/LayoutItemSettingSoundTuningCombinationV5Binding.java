/*
 * Maps the layout_item_setting_sound_tuning_combination_v5 item onto typed fields: a LinearLayout
 * root, a FrameLayout container, a sound icon, a background view and a name text. inflate always
 * passes the new root to bind. bind looks up the four children by id in a fixed order and casts
 * the root last. It returns an immutable holder only if every lookup succeeds, and otherwise
 * throws naming the first missing id.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.device.detail.R;

public final class LayoutItemSettingSoundTuningCombinationV5Binding implements ViewBinding {
    private final LinearLayout rootView;

    public final FrameLayout flSoundIconContainer;

    public final ImageView ivSoundIcon;

    public final TextView tvSoundName;

    public final View viewSoundIconBg;

    private LayoutItemSettingSoundTuningCombinationV5Binding(LinearLayout rootView,
            FrameLayout flSoundIconContainer, ImageView ivSoundIcon,
            TextView tvSoundName, View viewSoundIconBg) {
        this.rootView = rootView;
        this.flSoundIconContainer = flSoundIconContainer;
        this.ivSoundIcon = ivSoundIcon;
        this.tvSoundName = tvSoundName;
        this.viewSoundIconBg = viewSoundIconBg;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LayoutItemSettingSoundTuningCombinationV5Binding inflate(
            LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutItemSettingSoundTuningCombinationV5Binding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach the view, and parent only supplies layout params; when
        // attachToParent is true, parent must be non-null, or addView throws.
        View root = inflater.inflate(R.layout.layout_item_setting_sound_tuning_combination_v5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutItemSettingSoundTuningCombinationV5Binding bind(View rootView) {
        int id;
        missingId: {
            // The lookups run in the order container, icon, name, background. With both the icon
            // and the background missing, only iv_sound_icon is reported, because the block is
            // left at the first failure.
            id = R.id.fl_sound_icon_container;
            FrameLayout flSoundIconContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flSoundIconContainer == null) {
                break missingId;
            }

            id = R.id.iv_sound_icon;
            ImageView ivSoundIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSoundIcon == null) {
                break missingId;
            }

            id = R.id.tv_sound_name;
            TextView tvSoundName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSoundName == null) {
                break missingId;
            }

            id = R.id.view_sound_icon_bg;
            // viewSoundIconBg is kept as a plain View, so any view type with this id passes, while
            // the typed lookups above throw ClassCastException on a type mismatch.
            View viewSoundIconBg = ViewBindings.findChildViewById(rootView, id);
            if (viewSoundIconBg == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all four children are found, so a
            // wrong root type is reported after any missing child.
            return new LayoutItemSettingSoundTuningCombinationV5Binding((LinearLayout) rootView,
                flSoundIconContainer, ivSoundIcon, tvSoundName, viewSoundIconBg);
        }
        // id was set just before the failing search, so the exception message names exactly that
        // view's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
