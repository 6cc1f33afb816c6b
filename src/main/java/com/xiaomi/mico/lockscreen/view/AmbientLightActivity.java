/*
 * Screen for editing an ambient-light message for one device: the user picks a background colour,
 * a text colour and a short event name, and a preview area redraws live from those choices. The
 * activity serves as the LoadablePageView for an AmbientLightPresenter, which it creates and
 * starts in onCreate and destroys in onDestroy. The choices are exposed through getEventName,
 * getCount and getLimit, and loading and toasts go through the other view methods. Saving and
 * confirmed exits both call the presenter's submit with the device id from the launch intent, and
 * leaving while the presenter reports changes first asks for confirmation.
 */
package com.xiaomi.mico.lockscreen.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.ui2.LoadablePageView;
import android.text.InputFilter;
import presenter.AmbientLightPresenter;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.common.widget.dialog.InputViewDialog;
import com.xiaomi.mico.lockscreen.manager.LockScreenManager;

/**
 * 环境灯: 支持背景颜色，文字颜色
 */
public class AmbientLightActivity extends BaseActivity implements LoadablePageView {
    private Unbinder unbinder;
    private String deviceId;
    private AmbientLightPresenter lightController;

    @BindView(2131365242)
    @SuppressLint({"NonConstantResourceId"})
    TitleBar titleBar;
    @BindView(2131363733)
    @SuppressLint({"NonConstantResourceId"})
    RelativeLayout micoBgLayout;
    @BindView(2131365181)
    @SuppressLint({"NonConstantResourceId"})
    RadioButton colorWhiteRb;
    @BindView(2131365179)
    @SuppressLint({"NonConstantResourceId"})
    RadioButton colorBlackRb;
    @BindView(2131363543)
    @SuppressLint({"NonConstantResourceId"})
    RadioButton colorOrangeRb;
    @BindView(2131363542)
    @SuppressLint({"NonConstantResourceId"})
    RadioButton colorGreenRb;
    @BindView(2131363544)
    @SuppressLint({"NonConstantResourceId"})
    RadioButton colorPurpleRb;
    @BindView(2131362911)
    @SuppressLint({"NonConstantResourceId"})
    TextView eventNameTv;
    @BindView(2131363545)
    @SuppressLint({"NonConstantResourceId"})
    RadioGroup lightColorRg;
    @BindView(2131365180)
    @SuppressLint({"NonConstantResourceId"})
    RadioGroup textColorRg;
    @BindView(2131363769)
    @SuppressLint({"NonConstantResourceId"})
    TextView micoNameTv;

    /**
     * Views are bound before the presenter is created and started, so the bound fields are set
     * before any view method can be reached; deviceId is null if the intent lacks the "did" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambient_light);
        this.unbinder = ButterKnife.bind(this);

        deviceId = getIntent().getStringExtra("did");
        lightController = new AmbientLightPresenter(this);
        lightController.start();
    }

    /**
     * The "did" key here must match the one onCreate reads.
     */
    public static void start(Activity activity, String deviceId) {
        Intent intent = new Intent(activity, AmbientLightActivity.class);
        intent.putExtra("did", deviceId);
        activity.startActivity(intent);
    }

    /**
     * Unbinding nulls every bound view field, so no view may be touched after this; the presenter
     * is destroyed afterwards.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        lightController.destroy();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(this, getResources().getString(resId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getEventName() {
        return this.eventNameTv.getText().toString();
    }

    /**
     * Reports the text colour: COLOR_WHITE only when the white button is checked; the black
     * button, or no selection (id -1), yields COLOR_BLACK.
     */
    @Override
    public int getCount() {
        return this.textColorRg.getCheckedRadioButtonId() == R.id.colorWhiteRb ? LockScreenManager.LockScreenMessage.COLOR_WHITE : LockScreenManager.LockScreenMessage.COLOR_BLACK;
    }

    /**
     * Reports the background colour; with no selection the id is -1, which falls to the default
     * and gives COLOR_ORANGE, the same as checking orange.
     */
    @Override
    public int getLimit() {
        switch (this.lightColorRg.getCheckedRadioButtonId()) {
            case R.id.colorGreenRb:
                return LockScreenManager.LockScreenMessage.COLOR_GREEN;
            case R.id.colorOrangeRb:
                return LockScreenManager.LockScreenMessage.COLOR_ORANGE;
            case R.id.colorPurpleRb:
                return LockScreenManager.LockScreenMessage.COLOR_PURPLE;
            default:
                return LockScreenManager.LockScreenMessage.COLOR_ORANGE;
        }
    }

    @Override
    public void initView() {
        this.titleBar.setOnLeftClickListener(() -> showExitDialog());
        this.titleBar.setTitle(getString(R.string.setting_ambient_light_title));
        // Defaults are checked before any listener is attached, so these calls do not run the
        // apply handlers, and the preview's starting background and text colour come from the
        // layout.
        this.colorOrangeRb.setChecked(true);
        this.colorWhiteRb.setChecked(true);
        this.colorOrangeRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                applyOrangeBackground(compoundButton, isChecked);
            }
        });
        this.colorGreenRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                applyGreenBackground(compoundButton, isChecked);
            }
        });
        this.colorPurpleRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                applyPurpleBackground(compoundButton, isChecked);
            }
        });
        this.colorWhiteRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                applyWhiteTextColor(compoundButton, isChecked);
            }
        });
        this.colorBlackRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                applyBlackTextColor(compoundButton, isChecked);
            }
        });
    }

    /**
     * Each handler acts only when isChecked is true, because switching inside a RadioGroup also
     * fires the newly unchecked button with false, which must not change the preview.
     */
    private void applyOrangeBackground(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.micoBgLayout.setBackgroundResource(R.drawable.bg_image_color_orange);
        }
    }

    private void applyGreenBackground(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.micoBgLayout.setBackgroundResource(R.drawable.bg_image_color_green);
        }
    }

    private void applyPurpleBackground(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.micoBgLayout.setBackgroundResource(R.drawable.bg_image_color_purple);
        }
    }

    private void applyWhiteTextColor(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.micoNameTv.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void applyBlackTextColor(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // The black option draws the preview name in the grey resource color_9f9f9f.
            this.micoNameTv.setTextColor(getResources().getColor(R.color.color_9f9f9f));
        }
    }

    // Asks for confirmation before leaving when there are unsaved changes
    private void showExitDialog() {
        // Calls super.onBackPressed directly because this class's onBackPressed leads back here,
        // which would loop.
        if (!this.lightController.hasChanges()) {
            super.onBackPressed();
        } else {
            // The positive button, labelled cancel, only dismisses; the negative button, labelled
            // exit, leads to onExitConfirmed.
            new CommonAlertDialog.Builder(this).setTitle(R.string.setting_ambient_light_exit_tip).setIcon(Gravity.CENTER).setMessage(R.string.setting_ambient_light_exit_sub_tip).setWindowGravity(Gravity.BOTTOM).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            }).setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    onExitConfirmed(dialogInterface, which);
                }
            }).showFullScreen();
        }
    }

    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        // Submits with the flags false, true, unlike the save button's true, false; finish runs as
        // soon as submit returns.
        this.lightController.submit(this.deviceId, false, true);
        finish();
    }

    /**
     * The system back key and the title bar's left button both go through showExitDialog.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @OnClick({R.id.eventNameTv, R.id.ambientLightSave})
    @SuppressLint({"NonConstantResourceId"})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.eventNameTv:
                final String currentName = this.eventNameTv.getText().toString();
                // Input is capped at 8 characters and must consist only of uppercase Latin letters
                // or CJK ideographs from U+4E00 to U+9FA5; confirmed text goes to updateNameViews.
                InputViewDialog dialog = new InputViewDialog(getContext()).setTitle(R.string.setting_ambient_light_input).setDefaultText(currentName).setInputFilter(new InputFilter.LengthFilter(8)).setRegexes(new String[]{"[A-Z\\u4E00-\\u9FA5]*"}).setRegexErrorTips(new String[]{getString(R.string.setting_ambient_light_chinese_input_error_tip)}).setOnConfirmListener(name -> updateNameViews(name));
                // An explicit OK label is set only when there is no current name; otherwise the
                // dialog keeps its own default positive text.
                if (currentName.isEmpty()) {
                    dialog.setPositiveText(R.string.ok);
                }
                dialog.show();
                return;

            case R.id.ambientLightSave:
                // Save submits without finishing, so the user stays on this screen.
                this.lightController.submit(this.deviceId, true, false);
                return;
            default:
                return;

        }
    }

    /**
     * An empty confirmed name is ignored and the previous text stays; otherwise the editable field
     * and the preview name change together.
     */
    private void updateNameViews(String name) {
        if (!name.isEmpty()) {
            this.eventNameTv.setText(name);
            this.micoNameTv.setText(name);
        }
    }

}
