/*
 * Shows one VoIP contact's details from a Voip.Caller passed in the launching intent, and sets up
 * the edit, call and delete buttons according to the caller's type. start writes the type onto the
 * caller and sends it as the "EXTRA_CONTACT" extra; onCreate reads it back before initView, so
 * initView relies on that extra being present. Leaving the screen, whether by back or after a
 * successful delete, opens VOIPActivityV2 and finishes this activity. Deleting goes through a
 * confirmation dialog and then an API call, whose result string decides between leaving the screen
 * and showing a failure toast.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import databinding.ActivityContactInfoBinding;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;

public class ContactInfoActivity extends MiuixBaseActivity {

    ActivityContactInfoBinding binding;
    private Voip.Caller caller;

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(ContactInfoActivity.this, R.color.color_white);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this screen: it starts VOIPActivityV2 and then finishes this
        // activity. The title bar's back button and a successful delete both come through here.
        startActivity(new Intent(this, VOIPActivityV2.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityContactInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.setOnBackPressedListener(this::onBackPressed);
        binding.titleBar.setLeftIconWithPadding(10F);

        // initView reads caller right away, so a launch without this extra, meaning any route
        // other than start, fails on its first line.
        caller = (Voip.Caller) getIntent().getSerializableExtra("EXTRA_CONTACT");
        initView();
    }

    private void initView() {
        binding.contactIdText.setText(getString(R.string.contact_number, String.valueOf(caller.contactId)));
        // Type 2 shows edit, delete and call. Type 1 shows edit and dials through
        // checkFamilyDeviceCall. Type 3 is a stranger drawn by CallRecordFragment, and its edit
        // button becomes "add to contact" by id. Type 4 is info only with the call button hidden.
        // Any other value sets only the id text and the call icon.
        switch (caller.type) {
            case 2:
                bindCallerInfo();
                binding.deleteButton.setVisibility(View.VISIBLE);
                binding.deleteButton.setTextColor(getResources().getColor(R.color.red));
                binding.deleteButton.setOnClickListener(this::showDeleteDialog);
                binding.callButton.setOnClickListener(this::onCallClick);
                break;
            case 1:
                binding.callButton.setOnClickListener(this::onDialClick);
                bindCallerInfo();
                break;
            case 3:
                CallRecordFragment.bindStrangerAvatar(binding.avatarImage, binding.titleText, binding.subtitleText, caller, getContext());
                binding.nicknameText.setVisibility(View.INVISIBLE);
                binding.editButton.setText(getString(R.string.add_to_contact));
                binding.editButton.setOnClickListener(this::onEditClickById);
                binding.callButton.setOnClickListener(this::onCallAgainClick);
                break;
            case 4:
                bindCallerInfo();
                binding.callButton.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        // Runs for every type, including type 4, where the button is invisible.
        binding.callButton.setImageResource(caller.getCallIconRes());
    }

    private void bindCallerInfo() {
        VoipContactsFragment.setAvatarNameView(
                binding.avatarImage, binding.avatarText, binding.titleText, binding.subtitleText, caller, getContext(), null);
        if (caller.isNickNameEmpty()) {
            // INVISIBLE rather than GONE, so the empty nickname row still takes up its space in
            // the layout.
            binding.nicknameText.setVisibility(View.INVISIBLE);
        } else {
            binding.nicknameText.setText(caller.deviceName);
        }
        binding.editButton.setText(getString(R.string.edit_contact));
        binding.editButton.setOnClickListener(this::onEditClick);
    }

    /**
     * 打开联系人详情页
     */
    public static void start(Context context, Voip.Caller caller, int type) {
        // Sets the type on the object the caller passed in before it goes into the intent, so that
        // object keeps the new type after this returns.
        caller.type = type;
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.putExtra("EXTRA_CONTACT", caller);
        context.startActivity(intent);
    }

    private void onCallClick(View view) {
        VoipContactsFragment.showCallModeDialog(caller, getContext());
    }

    private void onDialClick(View view) {
        VoipContactsFragment.checkFamilyDeviceCall(caller, getContext());
    }

    private void onCallAgainClick(View view) {
        // Same action as onCallClick, bound for type 3 contacts.
        VoipContactsFragment.showCallModeDialog(caller, getContext());
    }

    private void onEditClick(View view) {
        AddContactEditActivity.startEditCaller(getContext(), caller);
    }

    private void onEditClickById(View view) {
        //跳转编辑页面
        AddContactEditActivity.startEditContact(getContext(), String.valueOf(caller.contactId), caller.deviceType);
    }

    private void showDeleteDialog(View view) {
        new CommonAlertDialog.Builder(getContext()).setTitle(R.string.common_tip).setMessage(R.string.contact_delete_dialog_title)
                .setWindowGravity(Gravity.CENTER)
                .setNegativeButton(R.string.contact_delete_dialog_negative, null)
                .setPositiveButton(R.string.contact_delete_dialog_positive, this::onDeleteConfirmed).showDialog();
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteContact();
    }

    /**
     * The progress dialog is closed in both callbacks. Only the exact string "true" counts as a
     * successful delete; any other reply shows the failure toast and keeps this screen.
     * bindToLifecycle(this) ties the request to this activity's lifecycle.
     */
    private void deleteContact() {
        showProgressDialog();
        ApiHelper.voipDeleteContact(String.valueOf(caller.contactId), caller.deviceType, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String result) {
                dismissProgressDialog();
                if (result.equals("true")) {
                    onBackPressed();
                } else {
                    ToastUtil.showToastResId(R.string.personal_contact_delete_failed_tip);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.personal_contact_delete_failed_tip);
            }
        }).bindToLifecycle(this);
    }
}
