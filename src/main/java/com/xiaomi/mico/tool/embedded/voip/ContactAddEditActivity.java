/*
 * Lets the user add a contact or edit one, saving by uploading the whole contact list for the
 * logged-in user. On create it reads the mode, original name and number from the launch intent and
 * starts an asynchronous fetch of the current list. A done click runs saveContact, which checks
 * the fetched list for the size limit and repeated names, builds a changed copy and hands its JSON
 * to uploadContacts. The reply leads to a success toast and closing, an alert dialog, or a failure
 * toast.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.UserContactsInfo;
import com.xiaomi.mico.base.BaseActivity;
import logging.AppLog;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class ContactAddEditActivity extends BaseActivity {
    private final static String TAG = ContactAddEditActivity.class.getSimpleName();

    private static String EXTRA_TYPE = "type";
    private static String EXTRA_NAME = "name";
    private static String EXTRA_PHONE_NUM = "phone_num";

    @BindView(R.id.tool_title_bar)
    public TitleBar mTitleBar;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.name_et)
    EditText nameEt;

    @BindView(R.id.phone_num_et)
    EditText phoneNumEt;

    @BindView(R.id.done_btn)
    Button doneBtn;

    /**
     * Server copy of the list, replaced wholesale by each successful fetch; saveContact only
     * copies it.
     */
    private List<UserContactsInfo.Contact> contacts;

    // 0 adds a new contact, 1 edits an existing one
    private int mode;

    /**
     * Values the screen was launched with; in edit mode the name picks the entry to replace, while
     * the fields hold the new values.
     */
    private String name;
    private String phoneNum;

    /**
     * Every refusal shows a toast and returns without uploading; a mode other than 0 or 1 does
     * nothing at all.
     */
    private void saveContact(String name, String phoneNum) {
        // With no loaded list no copy can be built, so the click reports failure and starts
        // another fetch for a later click to use.
        if (contacts == null) {
            loadContacts();
            ToastUtil.showToastDefault(getString(R.string.update_fail));
            return;
        }
        // Checked before the mode, so 1000 stored contacts block renaming as well as adding.
        if (contacts.size() >= 1000) {
            ToastUtil.showToastDefault(getString(R.string.contact_count_limit));
            return;
        }
        if (mode == 0) {
            // Names are compared exactly with equals, so "Amy" and "amy" differ; the number plays
            // no part in add mode.
            boolean hasName = false;
            for (UserContactsInfo.Contact item : contacts) {
                if (item.name.equals(name)) {
                    hasName = true;
                }
            }
            if (hasName) {
                ToastUtil.showToastDefault(getString(R.string.contact_name_repeat));
                return;
            }
            UserContactsInfo.Contact item = new UserContactsInfo.Contact();
            item.name = name;
            item.number = phoneNum;
            List<UserContactsInfo.Contact> updated = new ArrayList<>(contacts);
            updated.add(item);
            ContactAddEditActivity.this.uploadContacts(GsonUtil.toJson2(updated));
        } else if (mode == 1) {
            UserContactsInfo.Contact original = null;
            // The entry holding the original name takes the new name and number. Another entry
            // already holding the new name is a repeat. With no original, the contact is
            // appended, as in add mode.
            for (UserContactsInfo.Contact item : contacts) {
                // Trace: opening Amy/123 and saving it unchanged hits this match and is refused;
                // changing only the number to 456 skips it, and the Amy entry becomes the
                // original.
                if (item.name.equals(name) && item.number.equals(phoneNum)) {
                    ToastUtil.showToastDefault(getString(R.string.contact_name_repeat));
                    return;
                }
                // Only the first entry with the launch name becomes the original; a later one
                // reaches the else branch and is refused only if it equals the new name.
                if (original == null && item.name.equals(this.name)) {
                    original = item;
                } else if (item.name.equals(name)) {
                    ToastUtil.showToastDefault(getString(R.string.contact_name_repeat));
                    return;
                }
            }
            UserContactsInfo.Contact item = new UserContactsInfo.Contact();
            item.name = name;
            item.number = phoneNum;
            List<UserContactsInfo.Contact> updated = new ArrayList<>(contacts);
            if (original != null) {
                // The copy keeps the fetched order, so the index found in contacts points to the
                // same slot in updated.
                updated.set(contacts.indexOf(original), item);
            } else {
                updated.add(item);
            }
            ContactAddEditActivity.this.uploadContacts(GsonUtil.toJson2(updated));
        }
    }

    /**
     * Spaces count as text here, since the values are not trimmed.
     */
    private void updateDoneButtonState() {
        if (TextUtils.isEmpty(phoneNumEt.getText().toString()) || TextUtils.isEmpty(nameEt.getText().toString())) {
            doneBtn.setEnabled(false);
        } else {
            doneBtn.setEnabled(true);
        }
    }

    private void loadContacts() {
        // A failed fetch only logs, so the list stays null and saveContact fetches again.
        ApiHelper.getContacts(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()),
                new ApiRequest.Listener<List<UserContactsInfo.Contact>>() {
                    @Override
                    public void onSuccess(List<UserContactsInfo.Contact> result) {
                        contacts = result;
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        AppLog.INSTANCE.d(TAG + " getContacts %s " + error.toString());
                    }
                });
    }

    /**
     * Pattern.matches needs the whole input to match characters from U+4E00 to U+9FA5, so an empty
     * string returns false.
     */
    public static boolean isChineseOnly(String text) {
        String reg = "[\u4e00-\u9fa5]+";
        return Pattern.matches(reg, text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.xiaomi.ecoCore.LogUtil.i("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_contact_add);
        ButterKnife.bind(ContactAddEditActivity.this);

        // A missing type extra means add mode; missing name or number extras leave null.
        mode = getIntent().getIntExtra(EXTRA_TYPE, 0);
        name = getIntent().getStringExtra(EXTRA_NAME);
        phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);

        // Returning null keeps the inserted chunk and an empty string drops it. Deletions arrive
        // with an empty source and pass, which isChineseOnly alone would refuse. A paste mixing
        // such characters with a Latin letter is dropped whole, not trimmed.
        nameEt.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (TextUtils.isEmpty(source.toString()) || isChineseOnly(source.toString())) {
                    return null;
                } else {
                    ToastUtil.showToastDefault(getString(R.string.contact_filter_chinese));
                    return "";
                }
            }
        }});
        // Only the first click in each one-second window reaches onDoneClicked, so a quick double
        // tap cannot start two uploads.
        RxView.clicks(doneBtn).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(o -> {
            onDoneClicked(o);
        });

        // Stays null until a fetch succeeds, so saveContact never uploads a list that was not loaded.
        contacts = null;

        loadContacts();
        initViews();
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    private void initViews() {
        mTitleBar.setOnBackClickListener(() -> {
            closeActivity();
        });

        // The fields are filled before the watchers are added, so the prefill does not run
        // updateDoneButtonState and the button is enabled directly.
        if (mode == 1) {
            doneBtn.setEnabled(true);
            titleTv.setText(getString(R.string.edit_contact));
            nameEt.setText(name);
            phoneNumEt.setText(phoneNum);
        } else {
            doneBtn.setEnabled(false);
            titleTv.setText(getString(R.string.add_contact));
        }
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDoneButtonState();
            }
        });

        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDoneButtonState();
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Type 1 opens edit mode with the given name and number shown; 0 opens add mode, where they
     * are kept but not shown.
     */
    public static void start(Context context, int type, String name, String num) {
        Intent intent = new Intent(context, ContactAddEditActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_PHONE_NUM, num);
        context.startActivity(intent);
    }

    private void onDoneClicked(Void unused) {
        saveContact(nameEt.getText().toString(), phoneNumEt.getText().toString());
    }

    /**
     * Sends the full list as JSON behind a progress dialog, which the failure and response
     * callbacks dismiss.
     */
    private void uploadContacts(String updateContactJson) {
        showProgressDialog(null);
        ApiHelper.setContacts(Long.valueOf(LoginManager.getInstance().getPassportInfo().getUserId()),
                updateContactJson,
                new ApiRequest.ListenerMinaResponse() {
                    @Override
                    public void onSuccess(Object result) {
                        ApiRequest.ListenerMinaResponse.super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        AppLog.INSTANCE.d(TAG + " getMicoPhoneConfig %s " + error.toString());
                        dismissProgressDialog();
                        ToastUtil.showToastDefault(getString(R.string.update_fail));
                    }

                    @Override
                    public void onResponse(MinaResponse result) {
                        dismissProgressDialog();
                        // The toast wording follows the mode, and finishing is posted 500 ms later
                        // on the title bar, so the screen stays briefly after the toast.
                        if (result.code == 0) {
                            if (mode == 0) {
                                ToastUtil.showToastDefault(getString(R.string.add_success));
                            } else {
                                ToastUtil.showToastDefault(getString(R.string.update_success));
                            }

                            mTitleBar.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ContactAddEditActivity.this.finish();
                                }
                            }, 500);
                        } else if (result.code == 7) {
                            ContactFragment.showAlertDialog(getContext());
                        }
                    }
                });
    }
}
