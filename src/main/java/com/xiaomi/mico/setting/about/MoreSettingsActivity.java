/*
 * Shows a settings screen whose rows open permission, Wi-Fi, agreement, privacy and licence pages,
 * and which offers account logout, account deletion and protocol revocation behind confirmation
 * dialogs. onCreate inflates the layout, binds the views through ButterKnife and shows the version
 * text. It then routes every row click, and the logout button, into one switch in onViewClicked
 * keyed on the view id. Actions that leave the account or revoke the agreement first show a
 * dialog, and its confirm callback starts the web page. onDestroy undoes the scroll-view
 * registration and the view binding in the reverse order of setup.
 */
package com.xiaomi.mico.setting.about;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.service.IAreaCodeService;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.bluetooth.BluetoothHelpUrls;
import com.xiaomi.mico.common.application.AreaCode;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.AppVersionUtil;
import com.xiaomi.mico.common.util.UserProfileLoader;
import com.xiaomi.mico.setting.MicoLogoutWebActivity;
import com.xiaomi.mico.setting.WifiSettingActivity;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.SettingItemView;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import app.detail.LogoutHelper;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AlertDialog;
import miuix.core.widget.NestedScrollView;

import kotlin.Unit;

/**
 * Registers the activity under this router path.
 */
@RouterUri(path = "mico://setting/more_settings")
public class MoreSettingsActivity extends MiuixBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and set back to null by unbind in
     * onDestroy, so they are usable only between those two calls.
     */
    @BindView(R.id.perssion) SettingItemView permission;
    @BindView(R.id.wifi_setting) SettingItemView wifiSetting;
    @BindView(R.id.user_protocol) SettingItemView userProtocol;
    @BindView(R.id.privacy_protocol) SettingItemView privacyProtocol;
    @BindView(R.id.userinfo_collect) SettingItemView userinfoCollect;
    @BindView(R.id.sharecollect) SettingItemView shareCollect;
    @BindView(R.id.mico_account_logout) SettingItemView micoAccountLogout;
    @BindView(R.id.mico_app_version) SettingItemView appVersion;
    @BindView(R.id.setting_license) SettingItemView settingLicense;
    @BindView(R.id.setting_revoke) SettingItemView revokeProtocol;
    @BindView(R.id.mi_account_logout) SettingItemView miAccountLogout;
    /**
     * Typed as a plain View because the code only changes its visibility.
     */
    @BindView(R.id.card_account_operation) View cardAccountOperation;
    @BindView(R.id.setting_logout) Button settingLogout;

    /**
     * Held so onDestroy can release the bindings; it stays null if onCreate never reached the bind
     * call.
     */
    private Unbinder unbinder;
    /**
     * Kept so that the same instance registered for coordinated scrolling can be unregistered in
     * onDestroy.
     */
    private NestedScrollView scrollView;

    @Override
    public int getNavigationBarColor() {
        // Uses the same background colour that initActionBar gives the action bar.
        return ContextCompat.getColor(this,R.color.local_background_color);
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        ActionBarUtilsKt.setTitleRes(getAppCompatActionBar(), R.string.mico_setting);
        // navigateBack returns Unit because the helper takes a Kotlin function; it calls
        // onBackPressed, so the up arrow acts like the system back key.
        ActionBarUtilsKt.setUpClickListener(actionBar, this::navigateBack);
        actionBar.setBackgroundDrawable(null);
        // The theme background is cleared, then replaced by a solid drawable in the page
        // background colour, so the bar blends with the page.
        actionBar.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(ContextCompat.getColor(this, R.color.local_background_color)));
        actionBar.setMaskColor(Color.WHITE);
        ActionBarUtilsKt.tintUpIcon(actionBar, ContextCompat.getColor(this, R.color.comm_rich_yellow));
    }

    @Override
    public int getActionBarThemeRes() {
        return R.style.ActionBarTint;
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind looks the views up in the
        // inflated hierarchy and throws if a required one is missing.
        setContentView(R.layout.activity_setting_light);
        unbinder = ButterKnife.bind(this);
        // This view is looked up directly rather than bound; it is registered with the base
        // activity, and onDestroy unregisters this same instance.
        scrollView = findViewById(R.id.scroll_view);
        registerCoordinateScrollView(scrollView);
        // Forces the logout button visible regardless of its visibility in the layout.
        settingLogout.setVisibility(View.VISIBLE);

        // TW 地区隐藏账号操作区
        IAreaCodeService service = ApiConstants.getAreaCode();
        // The check compares references, so the card is hidden only when ApiConstants returns the
        // very AreaCode.TW object; any other value keeps the layout's visibility.
        if (AreaCode.TW == service) {
            cardAccountOperation.setVisibility(View.GONE);
        }
        // The formatted version fills the placeholder of R.string.app_version_hint and is shown as
        // the row's right-hand text.
        appVersion.setRightText(getString(R.string.app_version_hint, AppVersionUtil.getFormattedVersion(getContext())));

        // All rows share the dispatch in onViewClicked; appVersion gets no listener here, so
        // tapping it reaches no case.
        bindItemClick(permission);
        bindItemClick(wifiSetting);
        bindItemClick(userProtocol);
        bindItemClick(privacyProtocol);
        bindItemClick(userinfoCollect);
        bindItemClick(shareCollect);
        bindItemClick(micoAccountLogout);
        bindItemClick(miAccountLogout);
        bindItemClick(revokeProtocol);
        bindItemClick(settingLicense);

        // The button is a plain Button, so it takes a View.OnClickListener instead of
        // setOnItemClick, but it ends in the same switch.
        settingLogout.setOnClickListener(this::handleLogoutClick);
    }

    @Override
    protected void onDestroy() {
        // scrollView is null if onCreate never reached the lookup, and it is set to null here so a
        // second call does nothing.
        if (scrollView != null) {
            unregisterCoordinateScrollView(scrollView);
            scrollView = null;
        }
        super.onDestroy();
        // unbind runs after super.onDestroy and only when bind succeeded; unbinding twice would
        // throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The view passed in is either a SettingItemView row or the logout Button, and its id picks
     * the case.
     */
    private void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.perssion:
                startActivity(new Intent(this, PermissionSettingActivity.class));
                break;
            case R.id.wifi_setting:
                Intent intent = new Intent(getContext(), WifiSettingActivity.class);
                startActivity(intent);
                // The click stat is recorded after the Wi-Fi page is started.
                PersonalCenterStatUtil.recordClickEvent("wifi_setting");
                break;
            case R.id.user_protocol:
                // title and url are declared in this case and reused by the privacy case, since
                // all cases share one switch scope; each case assigns them before use.
                String title = getResources().getString(R.string.user_protocol_title);
                String url = BluetoothHelpUrls.getUserAgreementPageUrl();
                openWebPage(title, url);
                break;
            case R.id.privacy_protocol:
                title = getResources().getString(R.string.privacy_policy_title);
                url = BluetoothHelpUrls.getPrivacyPolicyUrl();
                openWebPage(title, url);
                break;
            case R.id.userinfo_collect:
                UserInfoCollectWebActivity.startFullscreen(this, ApiConstants.getUserInfoCollectUrl(), "micoapi");
                break;
            case R.id.sharecollect:
                // Passes an empty string as the title extra, unlike the two agreement rows.
                openWebPage("", BluetoothHelpUrls.getSharePrivacyUrl());
                break;
            case R.id.setting_logout:
                AccountInfo.PassportInfo passportInfo = LoginManager.getInstance().getPassportInfo();
                // When LoginManager has no passport info the click returns early and no
                // confirmation is shown.
                if (passportInfo == null) {
                    return;
                }
                UserProfileLoader.UserProfile profile;
                // The nickname comes only from the cached profile for this user id; with no cached
                // entry the confirmation receives an empty string.
                profile = UserProfileLoader.getCachedProfile(passportInfo.getUserId());
                String nickname;
                if (profile != null) {
                    nickname = profile.nickname;
                } else {
                    nickname = "";
                }
                LogoutHelper.showLogoutConfirm(getContext(), nickname);
                break;
            case R.id.mico_account_logout:
                // The cancel button gets a null callback, so only the confirm button runs
                // logoutMicoAccount.
                DialogUtilsKt.showSimpleDialog(getContext(), getString(R.string.setting_logout), getString(R.string.setting_logout_hint),
                        getString(R.string.cancel), null, getString(R.string.setting_confirm), this::logoutMicoAccount);
                break;
            case R.id.setting_revoke:
                DialogUtilsKt.showSimpleDialog(getContext(), getString(R.string.mico_revoke_protocol), getString(R.string.mico_revoke_protocol_hint),
                        getString(R.string.cancel), null, getString(R.string.mico_revoke), this::revokeMicoProtocolConfirmed);
                break;
            case R.id.mi_account_logout:
                DialogUtilsKt.showSimpleDialog(getContext(), getString(R.string.setting_delete_account), getString(R.string.setting_delete_account_hint),
                    getString(R.string.cancel), null, getString(R.string.setting_confirm), this::openAccountDeletePage);
                break;
            case R.id.setting_license:
                // Instead of a title, this sets extras to hide the title and not show a close
                // button on top.
                Intent intentWebActivity = new Intent(getContext(), CommonWebActivity.class);
                intentWebActivity.putExtra("hide_title", true);
                intentWebActivity.putExtra("show_close_on_top", false);
                intentWebActivity.putExtra("common_web_url", ApiConstants.getLicenceUrl());
                startActivity(intentWebActivity);
                break;
            // Any other id falls through with no action.
            default:
                break;
        }
    }

    /**
     * Dialog callbacks take the dialog and return Unit, as the Kotlin dialog helper expects; the
     * dialog argument is unused, and a fixed URL opens with no title extra.
     */
    private Unit openAccountDeletePage(AlertDialog dialog) {
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("common_web_url", "https://account.example/pass/del");
        startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * Starts the logout web flow with a null second argument and the logout URL from ApiConstants.
     */
    private Unit logoutMicoAccount(AlertDialog dialog) {
        MicoLogoutWebActivity.start(getContext(), null, ApiConstants.getMicoLogoutUrl(), "micoapi");
        return Unit.INSTANCE;
    }

    /**
     * Wraps the void method openRevokeProtocol so that the dialog can take a callback that returns
     * Unit.
     */
    private Unit revokeMicoProtocolConfirmed(AlertDialog dialog) {
        openRevokeProtocol();
        return Unit.INSTANCE;
    }

    /**
     * Shared by the agreement, privacy and sharing rows; each call puts both the title and the URL
     * extras.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getContext(), CommonWebActivity.class);
        intent.putExtra("common_web_title", title);
        intent.putExtra("common_web_url", url);
        startActivity(intent);
    }

    /**
     * Uses the same launcher and arguments as logoutMicoAccount, with only the URL changed.
     */
    private void openRevokeProtocol() {
        MicoLogoutWebActivity.start(getContext(), null, ApiConstants.getMicoRevokeProtocolUrl(), "micoapi");
    }

    private Unit navigateBack() {
        onBackPressed();
        return Unit.INSTANCE;
    }

    /**
     * The lambda captures the row itself so handleItemClick can pass it on to onViewClicked, whose
     * switch reads its id.
     */
    private void bindItemClick(SettingItemView itemView) {
        itemView.setOnItemClick(() -> handleItemClick(itemView));
    }

    private Unit handleItemClick(SettingItemView itemView) {
        onViewClicked(itemView);
        return Unit.INSTANCE;
    }

    /**
     * Method-reference target for the logout Button listener.
     */
    private void handleLogoutClick(View view) {
        onViewClicked(view);
    }
}
