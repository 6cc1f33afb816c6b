/*
 * Binds each annotated field of MoreSettingsActivity to its view in the inflated hierarchy and
 * clears them again. ButterKnife.bind finds this class by the _ViewBinding name suffix and passes
 * the activity's view tree as source. The constructor looks up every id and fails fast if one is
 * missing or has the wrong type. unbind nulls the same fields and can run only once.
 */
package com.xiaomi.mico.setting.about;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SettingItemView;

public class MoreSettingsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null as its "already cleared" marker.
     */
    private MoreSettingsActivity target;

    public MoreSettingsActivity_ViewBinding(MoreSettingsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // absent or the view cannot be cast, so a layout change shows up at bind time and not as a
        // later NullPointerException.
        target.permission = Utils.findRequiredViewAsType(source, R.id.perssion, "field 'permission'", SettingItemView.class);
        target.wifiSetting = Utils.findRequiredViewAsType(source, R.id.wifi_setting, "field 'wifiSetting'", SettingItemView.class);
        target.userProtocol = Utils.findRequiredViewAsType(source, R.id.user_protocol, "field 'userProtocol'", SettingItemView.class);
        target.privacyProtocol = Utils.findRequiredViewAsType(source, R.id.privacy_protocol, "field 'privacyProtocol'", SettingItemView.class);
        target.userinfoCollect = Utils.findRequiredViewAsType(source, R.id.userinfo_collect, "field 'userinfoCollect'", SettingItemView.class);
        target.shareCollect = Utils.findRequiredViewAsType(source, R.id.sharecollect, "field 'shareCollect'", SettingItemView.class);
        target.micoAccountLogout = Utils.findRequiredViewAsType(source, R.id.mico_account_logout, "field 'micoAccountLogout'", SettingItemView.class);
        target.appVersion = Utils.findRequiredViewAsType(source, R.id.mico_app_version, "field 'appVersion'", SettingItemView.class);
        target.settingLicense = Utils.findRequiredViewAsType(source, R.id.setting_license, "field 'settingLicense'", SettingItemView.class);
        target.revokeProtocol = Utils.findRequiredViewAsType(source, R.id.setting_revoke, "field 'revokeProtocol'", SettingItemView.class);
        target.miAccountLogout = Utils.findRequiredViewAsType(source, R.id.mi_account_logout, "field 'miAccountLogout'", SettingItemView.class);
        // Looked up without a cast because the field is typed as View.
        target.cardAccountOperation = Utils.findRequiredView(source, R.id.card_account_operation, "field 'cardAccountOperation'");
        target.settingLogout = Utils.findRequiredViewAsType(source, R.id.setting_logout, "field 'settingLogout'", Button.class);
    }

    @Override
    public void unbind() {
        MoreSettingsActivity target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so this object no longer holds the activity.
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity must not touch these
        // views after onDestroy.
        target.permission = null;
        target.wifiSetting = null;
        target.userProtocol = null;
        target.privacyProtocol = null;
        target.userinfoCollect = null;
        target.shareCollect = null;
        target.micoAccountLogout = null;
        target.appVersion = null;
        target.settingLicense = null;
        target.revokeProtocol = null;
        target.miAccountLogout = null;
        target.cardAccountOperation = null;
        target.settingLogout = null;
    }
}
