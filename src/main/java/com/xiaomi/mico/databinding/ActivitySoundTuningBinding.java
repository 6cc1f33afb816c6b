/*
 * Holds the views of activity_sound_tuning as final fields, all looked up in the private
 * constructor when bind or inflate creates the binding. Each of the three sound effect rows brings
 * a clickable layout, a status icon, a title and a description; the two bit rate rows have no
 * description. A missing ID fails the whole bind at once, so the screen receives either every view
 * or an exception.
 */
package com.xiaomi.mico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

import miuix.slidingwidget.widget.SlidingButton;

/**
 * The view binding of activity_sound_tuning: the title bar, the three sound effect rows, the voice
 * switch and the two sound quality rows.
 */
public final class ActivitySoundTuningBinding implements ViewBinding {
    /**
     * Kept as a plain View: bind casts nothing, so any root type works.
     */
    private final View rootView;
    public final TitleBar titleBar;
    public final View effect0Layout;
    public final ImageView effect0Status;
    public final TextView effect0Title;
    public final TextView effect0Desc;
    public final View effect1Layout;
    public final ImageView effect1Status;
    public final TextView effect1Title;
    public final TextView effect1Desc;
    public final View effect2Layout;
    public final ImageView effect2Status;
    public final TextView effect2Title;
    public final TextView effect2Desc;
    public final SlidingButton voiceSwitch;
    public final View bitRateNormalLayout;
    public final ImageView bitRateNormalStatus;
    public final TextView bitRateNormalTitle;
    public final View bitRateHighLayout;
    public final ImageView bitRateHighStatus;
    public final TextView bitRateHighTitle;

    private ActivitySoundTuningBinding(View rootView) {
        this.rootView = rootView;
        // Lookups run in field order, so the exception names the first missing ID.
        titleBar = find(rootView, R.id.title_bar);
        effect0Layout = find(rootView, R.id.effect_0_layout);
        effect0Status = find(rootView, R.id.effect_0_status);
        effect0Title = find(rootView, R.id.effect_0_title);
        effect0Desc = find(rootView, R.id.effect_0_desc);
        effect1Layout = find(rootView, R.id.effect_1_layout);
        effect1Status = find(rootView, R.id.effect_1_status);
        effect1Title = find(rootView, R.id.effect_1_title);
        effect1Desc = find(rootView, R.id.effect_1_desc);
        effect2Layout = find(rootView, R.id.effect_2_layout);
        effect2Status = find(rootView, R.id.effect_2_status);
        effect2Title = find(rootView, R.id.effect_2_title);
        effect2Desc = find(rootView, R.id.effect_2_desc);
        voiceSwitch = find(rootView, R.id.voice_switch);
        bitRateNormalLayout = find(rootView, R.id.bit_rate_normal_layout);
        bitRateNormalStatus = find(rootView, R.id.bit_rate_normal_status);
        bitRateNormalTitle = find(rootView, R.id.bit_rate_normal_title);
        bitRateHighLayout = find(rootView, R.id.bit_rate_high_layout);
        bitRateHighStatus = find(rootView, R.id.bit_rate_high_status);
        bitRateHighTitle = find(rootView, R.id.bit_rate_high_title);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivitySoundTuningBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's own layout params from the layout are not applied by the
        // inflater.
        return inflate(inflater, null, false);
    }

    public static ActivitySoundTuningBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sound_tuning, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySoundTuningBinding bind(View rootView) {
        return new ActivitySoundTuningBinding(rootView);
    }

    /**
     * T is inferred from the field being assigned, so a view of the wrong class passes this null
     * check and fails with ClassCastException at that assignment. A missing view throws with the
     * ID's full resource name in package:type/entry form.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
