/*
 * Maps the sheet_sound_effect_three_band layout onto typed fields: a NestedScrollView root, a
 * DefaultButton reset button and a SoundTuningEqualizerViewV5 equalizer. inflate always hands the
 * new root to bind. bind finds both children by id and returns the holder only if both are
 * present; otherwise it throws naming the first one missing.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.xiaomi.mico.device.detail.R;
import com.xiaomi.mico.device.detail.widget.SoundTuningEqualizerViewV5;
import com.xiaomi.mico.widget.DefaultButton;

public final class SheetSoundEffectThreeBandBinding implements ViewBinding {
    private final NestedScrollView rootView;

    public final DefaultButton btnReset;

    public final SoundTuningEqualizerViewV5 equalizer;

    private SheetSoundEffectThreeBandBinding(NestedScrollView rootView,
            DefaultButton btnReset, SoundTuningEqualizerViewV5 equalizer) {
        this.rootView = rootView;
        this.btnReset = btnReset;
        this.equalizer = equalizer;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static SheetSoundEffectThreeBandBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SheetSoundEffectThreeBandBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with parent used only for layout params; attachToParent true with a
        // null parent makes addView throw.
        View root = inflater.inflate(R.layout.sheet_sound_effect_three_band, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SheetSoundEffectThreeBandBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_reset;
            // btn_reset is searched first, so if both children are missing, only btn_reset appears
            // in the message.
            DefaultButton btnReset = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }

            id = R.id.equalizer;
            // The equalizer is cast to SoundTuningEqualizerViewV5, so a view of another type under
            // this id throws ClassCastException instead of the missing-ID exception.
            SoundTuningEqualizerViewV5 equalizer = (SoundTuningEqualizerViewV5) ViewBindings.findChildViewById(rootView, id);
            if (equalizer == null) {
                break missingId;
            }

            // The root cast to NestedScrollView comes last, after both children are found.
            return new SheetSoundEffectThreeBandBinding((NestedScrollView) rootView, btnReset,
                equalizer);
        }
        // getResourceName converts the id of the failed lookup into the readable name shown in the
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
