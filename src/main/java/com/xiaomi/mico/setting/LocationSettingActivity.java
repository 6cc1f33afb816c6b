/*
 * Shows which area the app's area code is set to, mainland China or Taiwan, as two radio items.
 * updateAreaSelection runs once in onCreate and checks the item that matches
 * ApiConstants.getAreaCode(); any other area code leaves both items as the layout set them. Only
 * the Taiwan item has a click handler, and it just opens an informational dialog. The shown code
 * never changes the area or the radio state.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.service.IAreaCodeService;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.widget.RadioItemLinearView;
import com.xiaomi.mico.widget.DialogUtilsKt;

import kotlin.Unit;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AlertDialog;

public class LocationSettingActivity extends MiuixBaseActivity {
    @BindView(R.id.location_china)
    RadioItemLinearView locationChina;
    @BindView(R.id.location_tw)
    RadioItemLinearView locationTw;

    private Unbinder unbinder;

    /**
     * A plain explicit intent with no extras, since the screen reads its area from ApiConstants.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, LocationSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_settings);
        unbinder = ButterKnife.bind(this);
        updateAreaSelection();
        PersonalCenterStatUtil.recordClickEvent("show_area_settings");
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(R.string.setting_location_title);
    }

    /**
     * 更新区域选择状态
     */
    private void updateAreaSelection() {
        IAreaCodeService areaCod = ApiConstants.getAreaCode();
        if (AreaCode.CN == areaCod) {
            locationChina.setChecked(true);
            locationTw.setChecked(false);
        } else if (AreaCode.TW == areaCod) {
            locationChina.setChecked(false);
            locationTw.setChecked(true);
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @OnClick(R.id.location_tw)
    public void onClick(View view) {
        // Only R.id.location_tw is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.location_tw: {
                showAreaDialog();
            }
            return;
        }
    }

    private void showAreaDialog() {
        DialogUtilsKt.showDefaultDialog(this, LocationSettingActivity::buildAreaDialog);
    }

    /**
     * Public and static so it can be passed as a method reference. It only sets a title, a message
     * and one OK button with no listener, and it returns Unit to match the Kotlin builder
     * callback.
     */
    public static Unit buildAreaDialog(AlertDialog.Builder dialog) {
        dialog.setTitle(R.string.guide_area_code_not_cn_dialog_title);
        dialog.setMessage(R.string.guide_area_code_not_cn_dialog_content);
        dialog.setNegativeButton(R.string.ok_string, null);
        return Unit.INSTANCE;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unbind when binding never happened.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
