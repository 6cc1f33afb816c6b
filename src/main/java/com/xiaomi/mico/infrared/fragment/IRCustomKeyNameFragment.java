/*
 * Asks for a key name and stores it in the shared SkillEditor. When the editor already holds a
 * skill with a key name, the field is prefilled, the title switches to edit mode, and a complete
 * button appears. Next validates the name and asks the host IRCustomDeviceActivity to show
 * IRCustomKeyCommandFragment. Complete validates, saves the skill on an io thread, then toasts and
 * finishes the host on either result or error.
 */
package com.xiaomi.mico.infrared.fragment;

import skill.SkillEditor;
import skill.DeviceUtils;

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
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.infrared.activity.IRCustomDeviceActivity;
import com.xiaomi.mico.infrared.bean.EditSkill;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IRCustomKeyNameFragment extends BaseFragment {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.name_et)
    EditText nameEt;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.complete_btn)
    TextView completeBtn;

    private void onNextClicked(View v) {
        // The host is checked after validation, so the key name is stored in the editor even when
        // the host is gone.
        if (validateName() && getHostActivity() != null) {
            ((IRCustomDeviceActivity) getHostActivity()).showFragment(new IRCustomKeyCommandFragment());
        }
    }

    private void onCompleteClicked(SkillEditor editor, View v) {
        // The keyboard is hidden first, so it closes whether or not the save starts.
        KeyboardUtils.hideKeyboardFromView(nameEt);
        if (validateName()) {
            editor.save(DeviceUtils.getMico2(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onSaveResult((Boolean) result),
                            error -> onSaveError((Throwable) error));
        }
    }

    private void onSaveError(Throwable throwable) {
        ToastUtil.showToastResId(R.string.service_ir_error_skill_create);
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    private void onSaveResult(Boolean result) {
        if (result) {
            ToastUtil.showToastResId(R.string.service_ir_ok_skill_edited);
        } else {
            ToastUtil.showToastResId(R.string.service_ir_error_skill_create);
        }
        // The host is finished on both success and failure, ending the flow either way.
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    /**
     * Writes the key name into the editor only when SkillEditor.validateName accepts it; otherwise
     * nothing changes and false is returned.
     */
    private boolean validateName() {
        String name = nameEt.getText().toString();
        if (SkillEditor.validateName(name)) {
            SkillEditor.getInstance().setKeyName(nameEt.getText().toString());
            return true;
        }
        return false;
    }

    private void initViews() {

        KeyboardUtils.showKeyboardDelayed(nameEt);

        SkillEditor editor = SkillEditor.getInstance();
        EditSkill skill = editor.getSkill();


        if (skill != null && !ContainerUtil.isEmpty(skill.keyName)) {
            nameEt.setText(skill.keyName);
            nameEt.setSelection(skill.keyName.length());
            completeBtn.setVisibility(View.VISIBLE);
            titleName.setText(R.string.service_ir_title_edit_key_name);
        }

        nextBtn.setOnClickListener(this::onNextClicked);
        completeBtn.setOnClickListener(v -> onCompleteClicked(editor, v));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ir_custom_key_name, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }
}
