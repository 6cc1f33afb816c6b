/*
 * Lets the user edit the trigger commands of the skill held by the shared SkillEditor, with one
 * EditText row per command in commandContainer and commandRows tracking the same rows. initViews
 * seeds the rows from an existing skill's triggers, or adds one blank row. The add and delete
 * buttons grow and shrink the container and commandRows together. Next and complete both go
 * through validateCommands, which writes the collected triggers into the editor. Next then moves
 * on to IRKeyEntryFragment, while complete saves off the main thread and closes the host activity
 * whatever the outcome.
 */
package com.xiaomi.mico.infrared.fragment;

import skill.SkillEditor;
import skill.DeviceUtils;

import app.infrared.ui2.IRKeyEntryFragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.KeyboardUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.infrared.activity.IRCustomDeviceActivity;
import com.xiaomi.mico.infrared.bean.EditSkill;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IRCustomKeyCommandFragment extends BaseFragment {

    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.command_container)
    LinearLayout commandContainer;
    @BindView(R.id.add_btn)
    View addBtn;
    @BindView(R.id.next_btn)
    TextView nextBtn;
    @BindView(R.id.complete_btn)
    TextView completeBtn;

    /**
     * Inflated row views in the same order as commandContainer's children; collectCommands reads
     * text from these, so every row must be added to or removed from both.
     */
    private List commandRows = new ArrayList<>();

    /**
     * Inflates with no parent, so the row gets its layout params here: full width and a 50dp
     * height converted to pixels. The cursor is put after any preset text, and the row asks for
     * focus and the keyboard.
     */
    private void addCommandRow(String name) {
        View row = LayoutInflater.from(getContext()).inflate(R.layout.item_command_entry, null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getContext(), 50.0F));
        EditText nameView = row.findViewById(R.id.name);
        ImageView deleteView = row.findViewById(R.id.delete_btn);
        nameView.setText(name);
        nameView.setSelection(name.length());
        nameView.requestFocus();
        KeyboardUtils.showKeyboardDelayed(nameView);

        commandContainer.addView(row, params);
        commandRows.add(row);
        // The lambda captures this row, so each delete button removes only its own row.
        deleteView.setOnClickListener(v -> removeCommandRow(row, v));
    }

    /**
     * Returns null as soon as any row is empty or rejected by ObjectUtils.isInvalid, so one bad row
     * rejects the whole list. Rows with the same text collapse into one entry. With no rows the
     * result is an empty set, not null.
     */
    private Set collectCommands() {

        Set set = new HashSet<>();
        for (View commandRow : (List<View>) commandRows) {
            EditText nameEt = commandRow.findViewById(R.id.name);
            String command = nameEt.getText().toString();
            if (!TextUtils.isEmpty(command) && !ObjectUtils.isInvalid(command)) {
                set.add(nameEt.getText().toString());
            } else {
                set = null;
                break;
            }
        }
        return set;
    }

    private void removeCommandRow(View row, View v) {
        commandContainer.removeView(row);
        commandRows.remove(row);

    }

    private void onAddClicked(View v) {
        // The cap counts rows, blank ones included, so twenty empty rows also block adding.
        if (commandRows.size() < 20) {
            //最多添加20条指令
            addCommandRow("");
        } else {
            ToastUtil.showToastResId(R.string.service_ir_custom_ir_add_trigger_help);
        }
    }

    /**
     * Moves on only when the triggers were stored; the device name is read back from the shared
     * editor.
     */
    private void onNextClicked(SkillEditor editor, View v) {
        if (validateCommands()) {
            String deviceName = editor.getDeviceName();
            ((IRCustomDeviceActivity) getHostActivity()).showFragment(IRKeyEntryFragment.newInstance(deviceName));
        }
    }

    /**
     * Save runs on an io thread and reports on the main thread; the result and error paths both
     * toast and finish the host activity.
     */
    private void onCompleteClicked(SkillEditor editor, View v) {
        if (validateCommands()) {
            editor.save(DeviceUtils.getMico2(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> onSaveResult((Boolean) result),
                            error -> onSaveError((Throwable) error));
        }
    }

    private void onSaveResult(Boolean result) {
        if (result) {
            ToastUtil.showToastResId(R.string.service_ir_ok_skill_edited);
        } else {
            ToastUtil.showToastResId(R.string.service_ir_error_skill_create);

        }
        // The host may be gone by the time the async result arrives, hence the null check.
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }

    private void onSaveError(Throwable throwable) {
        ToastUtil.showToastResId(R.string.service_ir_error_skill_create);
        if (getHostActivity() != null) {
            getHostActivity().finish();
        }
    }
    /**
     * Hides the keyboard, then accepts only a non-null, non-empty set. Null (a row blank or
     * invalid) and empty (no rows) end in the same toast. Triggers are stored from a second
     * collectCommands call, so their order follows HashSet iteration, not row order. Example: rows
     * "on", "on", "off" give two triggers.
     */
    private boolean validateCommands() {
        if (getHostActivity().getCurrentFocus() != null) {
            KeyboardUtils.hideKeyboard(getContext(), getHostActivity().getCurrentFocus().getWindowToken());
        }
        SkillEditor editor = SkillEditor.getInstance();
        Set commandNames = collectCommands();
        if (commandNames != null && commandNames.size() > 0) {
            ArrayList<String> commandStrings = new ArrayList<>(collectCommands());
            editor.setTriggers(commandStrings);
            return true;
        } else {
            ToastUtil.showToastResId(R.string.service_ir_no_duplicate_instruction);
        }
        return false;
    }

    private void initViews() {
        SkillEditor editor = SkillEditor.getInstance();
        EditSkill skill = editor.getSkill();
        // An existing skill with triggers means editing: its triggers are shown and complete is
        // offered, so the user can save without the later steps.
        if (skill != null && !ContainerUtil.isEmpty(skill.triggers)) {
            for (String triggerString : skill.triggers) {
                addCommandRow(triggerString);
            }
            titleName.setText(R.string.service_ir_title_edit);
            completeBtn.setVisibility(View.VISIBLE);
        } else {
            addCommandRow("");
        }

        addBtn.setOnClickListener(this::onAddClicked);
        nextBtn.setOnClickListener(v -> onNextClicked(editor, v));
        completeBtn.setOnClickListener(v -> onCompleteClicked(editor, v));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ir_custom_key_command, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }
}
