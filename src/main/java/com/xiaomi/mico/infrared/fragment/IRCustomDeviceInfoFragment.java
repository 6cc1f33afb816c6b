/*
 * Collects a device name. The field gets the keyboard once the view is created. On next, the text
 * is checked with SkillEditor.validateName, stored as the device name in the shared SkillEditor
 * instance, and the host IRCustomDeviceActivity is asked to show IRCustomKeyNameFragment. Views
 * must be bound in onCreateView before initViews runs, since initViews touches nameEt and nextBtn.
 */
package com.xiaomi.mico.infrared.fragment;

import skill.SkillEditor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.infrared.activity.IRCustomDeviceActivity;

public class IRCustomDeviceInfoFragment extends BaseFragment {

    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.next_btn)
    TextView nextBtn;

    private void onNextClicked(View v) {
        String name = nameEt.getText().toString();
        // A rejected name leaves the user on this screen, and this method shows no message of its
        // own.
        if (SkillEditor.validateName(name)) {
            SkillEditor.getInstance().setDeviceName(nameEt.getText().toString());
            ((IRCustomDeviceActivity) getHostActivity()).showFragment(new IRCustomKeyNameFragment());
        }
    }

    private void initViews() {
        KeyboardUtils.showKeyboardDelayed(nameEt);
        nextBtn.setOnClickListener(this::onNextClicked);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ir_custom_device_info, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }
}
