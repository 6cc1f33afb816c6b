package com.xiaomi.mico.setting.stereo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;

/**
 * The page of StereoMainActivity that makes a new stereo pair: it tells what a pair is and opens
 * the channel setting, where the current speaker and another of its model become left and right.
 */
public class StereoSettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stereo_setting, container, false);
        view.findViewById(R.id.stereo_create_btn)
                .setOnClickListener(v -> StereoChannelSettingActivity.start(v.getContext()));
        return view;
    }
}
