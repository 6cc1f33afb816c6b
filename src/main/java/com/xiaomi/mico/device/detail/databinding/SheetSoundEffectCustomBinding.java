/*
 * Maps the sheet_sound_effect_custom layout onto typed fields: a NestedScrollView root holding a
 * SoundTuningEqualizerViewV5 equalizer, a RecyclerView preset list and a reset text. inflate
 * always passes the new root to bind. bind finds the three children in a fixed order and returns
 * the holder only if all exist; otherwise it throws with the first missing id.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.device.detail.R;
import com.xiaomi.mico.device.detail.widget.SoundTuningEqualizerViewV5;

public final class SheetSoundEffectCustomBinding implements ViewBinding {
    /**
     * getRoot returns this field typed as NestedScrollView, so callers can use scroll methods
     * without casting.
     */
    private final NestedScrollView rootView;

    public final SoundTuningEqualizerViewV5 equalizer;

    public final RecyclerView presetList;

    public final TextView tvReset;

    private SheetSoundEffectCustomBinding(NestedScrollView rootView,
            SoundTuningEqualizerViewV5 equalizer, RecyclerView presetList,
            TextView tvReset) {
        this.rootView = rootView;
        this.equalizer = equalizer;
        this.presetList = presetList;
        this.tvReset = tvReset;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static SheetSoundEffectCustomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetSoundEffectCustomBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The sheet is inflated unattached, with parent supplying only layout params; it is added
        // afterwards only if attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.sheet_sound_effect_custom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetSoundEffectCustomBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.equalizer;
            // The result is cast to SoundTuningEqualizerViewV5, so a view of another class with
            // this id throws ClassCastException rather than the missing-ID exception.
            SoundTuningEqualizerViewV5 equalizer = (SoundTuningEqualizerViewV5) ViewBindings.findChildViewById(rootView, id);
            if (equalizer == null) {
                break missingId;
            }

            id = R.id.preset_list;
            RecyclerView presetList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (presetList == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            // The root is cast only after all three lookups succeed, so missing children are
            // reported before a root that is not a NestedScrollView.
            return new SheetSoundEffectCustomBinding((NestedScrollView) rootView, equalizer,
                presetList, tvReset);
        }
        // For example, with equalizer and preset_list present but tv_reset absent, id holds
        // R.id.tv_reset and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
