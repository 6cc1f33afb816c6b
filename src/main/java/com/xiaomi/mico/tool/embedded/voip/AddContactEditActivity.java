/*
 * Lets the user add a voice-call contact or edit a saved caller's nickname and avatar. The mode
 * comes from the EXTRA_ACTION extra. The static starters pack the extras, and onCreate reads them
 * into fields. It then pre-fills the form from a passed caller and, when a uid is passed, looks up
 * the device behind that uid. Tapping the title text validates the nickname, maps the selected
 * avatar index to a name and sends the add or edit request. The matching listener class then
 * dismisses progress and opens ContactInfoActivity, reading the updated caller field back from
 * this activity.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Voip;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.List;

import databinding.ActivityAddContactEditBinding;

public class AddContactEditActivity extends MiuixBaseActivity {
    /**
     * Index into Voip.HEAD_NAMES of the chosen avatar, or -1 when none is chosen; set from the
     * caller in fillCallerInfo and toggled by selectAvatar.
     */
    private int selectedAvatar = -1;
    private String contactId;
    private int contactType;
    private int action;
    /**
     * Package-visible because the edit listeners read it after a successful edit; submitContact
     * writes the new nickname and avatar into it before sending.
     */
    Voip.Caller caller;

    private ActivityAddContactEditBinding binding;

    /**
     * Highlights the grid child at the same position as the matching HEAD_NAMES entry, so grid
     * children must follow HEAD_NAMES order and be at least as many; an avatar name missing from
     * the list leaves selectedAvatar at -1.
     */
    private void fillCallerInfo() {
        binding.searchInput.setText(caller.nickName);
        if (!TextUtils.isEmpty(caller.avatar)) {
            for(int i = 0; i < Voip.HEAD_NAMES.length; i++){
                if(caller.avatar.equals(Voip.HEAD_NAMES[i])){
                    binding.tagGrid.getChildAt(i).setBackgroundResource(R.drawable.voip_head_selector);
                    selectedAvatar = i;
                }
            }
        }
    }

    /**
     * Picks the edit mode from the caller type: type 1 gives action 2, type 2 gives action 3, and
     * any other type, such as 0, gives action 4.
     */
    public static void startEditCaller(Context context, Voip.Caller caller) {
        Intent intent = new Intent(context, AddContactEditActivity.class);
        intent.putExtra("EXTRA_CONTACT", caller);
        if (caller.type == 1) {
            intent.putExtra("EXTRA_ACTION", 2);
        } else if (caller.type == 2) {
            intent.putExtra("EXTRA_ACTION", 3);
        } else {
            intent.putExtra("EXTRA_ACTION", 4);
        }
        context.startActivity(intent);
    }

    /**
     * Add mode (action 1) for a known contact id; no caller is passed, so the form starts empty.
     */
    public static void startEditContact(Context context, String contactId, int contactType) {
        Intent intent = new Intent(context, AddContactEditActivity.class);
        intent.putExtra("EXTRA_CONTACTID", contactId);
        intent.putExtra("EXTRA_TYPE", contactType);
        intent.putExtra("EXTRA_ACTION", 1);
        context.startActivity(intent);
    }

    /**
     * Add mode for a uid: the type is fixed at 103, and onCreate replaces contactId with the uid
     * before looking it up.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, AddContactEditActivity.class);
        intent.putExtra("EXTRA_UID", uid);
        intent.putExtra("EXTRA_TYPE", 103);
        intent.putExtra("EXTRA_ACTION", 1);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddContactEditBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.setLeftIconClickListener(this::finish);
        contactId = getIntent().getStringExtra("EXTRA_CONTACTID");
        contactType = getIntent().getIntExtra("EXTRA_TYPE", 0);
        caller = (Voip.Caller) getIntent().getSerializableExtra("EXTRA_CONTACT");
        action = getIntent().getIntExtra("EXTRA_ACTION", 0);
        // Filled before bindListeners, which only attaches click handlers and so keeps the
        // highlight set here.
        if (caller != null) {
            fillCallerInfo();
        }
        bindListeners();
        //添加要设置标题
        binding.titleBar.setTitle(action == 1 ? R.string.voip_details_add : R.string.voip_details_save);
        binding.titleBar.setLeftIconWithPadding(10F);

        // Runs after the EXTRA_CONTACTID read above, so a uid extra overrides contactId.
        if (getIntent().getStringExtra("EXTRA_UID") != null) {
            contactId = getIntent().getStringExtra("EXTRA_UID");
            loadContactFromUid();
        }
    }

    /**
     * If AddContactCheckActivity can open a saved contact for this uid, this screen closes;
     * otherwise the server check fills the info row with the first returned device's avatar and
     * name.
     */
    private void loadContactFromUid() {
        if (AddContactCheckActivity.openExistingContact(getContext(), contactId)) {
            finish();
            return;
        }
        showProgressDialog();
        ApiHelper.voipCheckContact(contactId, new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String response) {
                handleCheckResponse(response);
            }

            public void handleCheckResponse(String response) {
                dismissProgressDialog();
                List<Voip.Contact> contacts = GsonUtil.fromJsonType(response, new TypeToken<List<Voip.Contact>>() {
                }.getType());
                // A null parse or an empty list is shown the same way as a request failure.
                if (contacts == null || contacts.isEmpty()) {
                    ToastUtil.showToastResId(R.string.voip_check_fail);
                    return;
                }
                Voip.DeviceBase deviceBase = contacts.get(0);
                binding.infoLayout.setVisibility(View.VISIBLE);

                Glide.with(getContext()).load(deviceBase.defaultAvatar).into(binding.arrowIcon);
                binding.artistText.setText(deviceBase.deviceName);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.voip_check_fail);
            }
        }).bindToLifecycle(this);
    }


    /**
     * Each avatar view's tag must be a String holding its HEAD_NAMES index, such as "3"; a missing
     * or non-numeric tag throws here.
     */
    private int getAvatarIndex(View view) {
        return Integer.parseInt((String) view.getTag());
    }

    /**
     * Checks in order and toasts the first failure: empty, then a length outside 2 to 20 UTF-16
     * chars, then any char other than ASCII letters, digits or CJK ideographs U+4E00 to U+9FA5.
     * For example "a" fails on length, "Tom Li" fails on the space, and "Tom" passes.
     */
    private boolean validateNickname(String name) {
        if (name.isEmpty()) {
            ToastUtil.showToastResId(R.string.voip_nickname_empty);
            return false;
        } else if (name.length() < 2 || name.length() > 20) {
            ToastUtil.showToastResId(R.string.voip_nickname_error);
            return false;
        } else if (!name.matches("[a-zA-Z0-9\u4E00-\u9FA5]+")) {
            ToastUtil.showToastResId(R.string.voip_nickname_specialcharacters);
            return false;
        }
        return true;
    }

    /**
     * Tapping the selected avatar again clears the choice to -1; tapping another one resets every
     * grid child to the default background and highlights only the tapped one.
     */
    private void selectAvatar(int gridCount, View view) {
        if (selectedAvatar == getAvatarIndex(view)) { // switch off if re-select
            view.setBackgroundResource(R.drawable.voip_head_default);
            selectedAvatar = -1;
        } else {
            selectedAvatar = getAvatarIndex(view);
            for (int i = 0; i < gridCount; i++) { // switch all to default first
                binding.tagGrid.getChildAt(i).setBackgroundResource(R.drawable.voip_head_default);
            }
            view.setBackgroundResource(R.drawable.voip_head_selector); // select the one
        }
    }

    // action: 1 add contact, 2 edit friend, 3 edit contact, 4 edit local app
    private void submitContact(View v) {
        // Nothing is sent when validation fails; validateNickname has already shown the reason.
        String nickName = binding.searchInput.getText().toString();
        if (validateNickname(nickName)) {
            // With no avatar selected, the avatar name stays empty.
            String avatarName = "";
            if (selectedAvatar != -1){
                avatarName = Voip.HEAD_NAMES[selectedAvatar];
            }
            // Only this branch shows a progress dialog; its request uses contactId and contactType
            // from the intent rather than a caller.
            if (action == 1) {
                showProgressDialog();
                ApiHelper.voipAddContact(avatarName, nickName, contactId, contactType, new AddContactListener(AddContactEditActivity.this)).bindToLifecycle(AddContactEditActivity.this);
            } else if (action == 2) {
                //update info
                caller.nickName = nickName;
                caller.avatar = avatarName;
                // The caller is updated first so EditUserListener opens ContactInfoActivity with
                // the new values; the numeric contact id is sent as a string.
                ApiHelper.voipEditUser(avatarName, nickName, String.valueOf(caller.contactId), new EditUserListener(AddContactEditActivity.this)).bindToLifecycle(AddContactEditActivity.this);
            } else if (action == 3) {
                //update info
                caller.nickName = nickName;
                caller.avatar = avatarName;
                // Same update-then-send pattern, plus the caller's device type.
                ApiHelper.voipEditContact(avatarName, nickName, String.valueOf(caller.contactId), caller.deviceType, new EditContactListener(AddContactEditActivity.this)).bindToLifecycle(AddContactEditActivity.this);
            } else if (action == 4) {
                //update info
                caller.nickName = nickName;
                caller.avatar = avatarName;
                // Same as above; EditLocalAppListener reads the updated caller.
                ApiHelper.voipEditLocalApp(avatarName, nickName, String.valueOf(caller.contactId), caller.deviceType, new EditLocalAppListener(AddContactEditActivity.this)).bindToLifecycle(AddContactEditActivity.this);
            }
        }
    }

    private void bindListeners() {
        // Counted once and captured by each click lambda so selectAvatar can reset every child.
        int gridCount = binding.tagGrid.getChildCount();
        //编辑图标
        for (int i = 0; i < gridCount; i++) {
            binding.tagGrid.getChildAt(i).setOnClickListener(v -> selectAvatar(gridCount, v));
        }
        // The title text acts as the submit button.
        binding.titleText.setOnClickListener(this::submitContact);
    }

    @Override
    public int getNavigationBarColor() {
        // Keeps the navigation bar white.
        return ContextCompat.getColor(this, R.color.white);
    }

}
