/*
 * Edits one child profile's name, gender and birthday and returns the result to the caller.
 * onCreate fills the three rows from the intent's profile, if there is one. onViewClicked opens a
 * dialog for each row and writes the choice back into the row's description text. saveAndFinish
 * then checks the rows, rebuilds a ChildProfile from that text and returns it with the original
 * index. The row descriptions are the only form state, so every field is parsed back from
 * displayed text.
 */
package com.xiaomi.mico.setting;

import logging.Logger3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleDesAndMore;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.DialogUtilsKt;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.DatePickerDialog;

import kotlin.Unit;

public class ChildrenProfileEditActivity extends DeviceScopedMiuixActivity {
    /**
     * The extra key used both for the profile passed in and the profile returned, and read by
     * ChildrenProfileChooseActivity.
     */
    public static String EXTRA_PROFILE = "data";

    @BindView(2131364231)
    TitleDesAndMore name;
    @BindView(2131363028)
    TitleDesAndMore gender;
    @BindView(2131362120)
    TitleDesAndMore birthday;

    /**
     * Index of the edited row in the caller's list, or -1 for a new profile. It is returned
     * unchanged as "id".
     */
    private int profileIndex = -1;

    /**
     * Returns Unit so it can serve as a Kotlin function for the action bar helper. Cancelling
     * returns RESULT_CANCELED, which the caller ignores.
     */
    private Unit onCancel() {
        setResult(RESULT_CANCELED);
        finish();
        return Unit.INSTANCE;
    }

    private Unit onSaveRequested(TextView parent) {
        saveAndFinish();
        return Unit.INSTANCE;
    }

    /**
     * The picker's month is zero-based, hence the +1. Numbers are not zero-padded, so month 0 is
     * written as "1". SimpleDateFormat still parses that with yyyy-MM-dd because the dashes
     * separate the fields.
     */
    private Unit onBirthdaySet(Integer year, Integer month, Integer dayOfMonth) {
        String text = String.format(Locale.getDefault(), "%d-%d-%d", year, month + 1, dayOfMonth);
        birthday.setDescription(text);
        return Unit.INSTANCE;
    }

    /**
     * A null profile leaves the rows as the layout set them, so a new profile starts with the
     * default descriptions.
     */
    private void bindProfile(ThirdPartyResponse.ChildProfile profile) {
        if (profile != null) {
            name.setDescription(profile.nickName);
            gender.setDescription(getString(profile.isBoy() ? 2131952355 : 2131952341));
            birthday.setDescription(profile.getBirthText());
        }
    }

    private void saveAndFinish() {
        // A row that is empty or still shows the same placeholder resource checked in
        // onViewClicked is treated as unset. Saving stops with a toast until both name and
        // birthday are set.
        if (TextUtils.isEmpty(name.getDescription()) || getString(2131955139).equals(name.getDescription())) {
            ToastUtil.showToastResId(2131952098);
            return;
        }
        if (TextUtils.isEmpty(birthday.getDescription()) || getString(2131955139).equals(birthday.getDescription())) {
            ToastUtil.showToastResId(2131952097);
            return;
        }

        ThirdPartyResponse.ChildProfile profile = new ThirdPartyResponse.ChildProfile();
        profile.nickName = name.getDescription();
        // Gender is read back from the displayed text. Only the first option's string maps to 1;
        // any other text maps to 2.
        profile.sex = gender.getDescription().equals(getString(2131952355)) ? 1 : 2;
        String pattern = "yyyy-MM-dd";
        DateFormat df = new SimpleDateFormat(pattern);
        // Parsed in UTC, so the stored millis are midnight UTC of the chosen day, whatever the
        // device's zone.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            profile.birthday = df.parse(birthday.getDescription()).getTime();
        } catch (Exception e) {
            // A parse failure is only logged, and the profile is still returned without a birthday
            // value.
            Logger3.logException(e);
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_PROFILE, profile);
        intent.putExtra("id", profileIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

    public static void start(Activity context, ThirdPartyResponse.ChildProfile profile, int id) {
        // Uses the device ID currently held by MicoManager as the scope for the editor.
        startForDevice(context, profile, id, MicoManager.getInstance().getCurrentMicoID());
    }

    public static void startForDevice(Activity context, ThirdPartyResponse.ChildProfile profile, int id, String deviceId) {
        Intent intent = new Intent(context, ChildrenProfileEditActivity.class);
        intent.putExtra(EXTRA_PROFILE, profile);
        intent.putExtra("id", id);
        intent.putExtra("deviceId", deviceId);
        // Started with request code 0. The result still reaches the caller's onActivityResult,
        // which does not check the code.
        context.startActivityForResult(intent, 0);
    }

    @Override public void initActionBar(ActionBar bar) {
        super.initActionBar(bar);
        bar.setTitle(2131954989);
        bar.setSubtitle(2131954990);
        // The up button cancels without saving. The text action is the only path to saveAndFinish.
        ActionBarUtilsKt.setUpClickListener(getAppCompatActionBar(), this::onCancel);
        ActionBarUtilsKt.addTextActionRes(bar, 2131952423, 2131100383, view -> onSaveRequested((TextView) view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558460);
        ButterKnife.bind(this);
        if (getIntent().hasExtra(EXTRA_PROFILE)) {
            bindProfile((ThirdPartyResponse.ChildProfile) getIntent().getSerializableExtra(EXTRA_PROFILE));
        }
        // Read after binding and kept separately from the profile, because the profile is rebuilt
        // from the rows on save.
        profileIndex = getIntent().getIntExtra("id", -1);
    }

    /**
     * One handler for all three rows, dispatched by view id. Each branch only changes the row
     * text, so nothing is saved until the save action.
     */
    @OnClick
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.name:
                // The placeholder is replaced by empty text so the dialog doesn't open pre-filled
                // with it. Input is capped at 20 characters.
                String text = name.getDescription().equals(getString(2131955139)) ? "" : name.getDescription();
                new InputViewDialog(getContext()).setTitle(2131952100).setDefaultText(text).setMaxLength(20).setInputCallback(new InputViewDialog.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        name.setDescription(text);
                    }
                }).show();
                break;
            case R.id.gender:
                // Preselects option 0 only when the row shows the first option's string, and
                // otherwise option 1. This mirrors the sex mapping in saveAndFinish.
                int checked = gender.getDescription().equals(getString(2131952355)) ? 0 : 1;
                String[] genderArray = new String[]{getString(2131952355), getString(2131952341)};
                new CommonAlertDialog.Builder(getContext())
                        .setTitle(2131952099)
                        .setSingleChoiceItems(genderArray, checked, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                gender.setDescription(genderArray[which]);
                                dialog.dismiss();
                            }
                        })
                        .showDialog();
                break;
            case R.id.birthday:
                Calendar defaultDate;
                // Pre-fills the picker from the row's date. After parse, df.getCalendar holds the
                // parsed fields. On placeholder text or a parse error it falls back to now.
                if (!birthday.getDescription().equals(getString(2131955139))) {
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    df.setTimeZone(TimeZone.getTimeZone("UTC"));
                    try {
                        df.parse(birthday.getDescription());
                        defaultDate = df.getCalendar();
                    } catch (Exception e) {
                        defaultDate = Calendar.getInstance();
                    }
                } else {
                    defaultDate = Calendar.getInstance();
                }
                DatePickerDialog dialog = DialogUtilsKt.createDatePicker(this, null, defaultDate.getTimeInMillis(), this::onBirthdaySet);
                if (dialog != null) {
                    // Capping the picker at the current time keeps future birthdays from being
                    // chosen.
                    dialog.getDatePicker().setMaxDate(new Date().getTime());
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }
}
