/*
 * Runs the account logout and opens device Bluetooth settings. logout2 lets only one logout flow
 * start at a time, using a lock-guarded flag. It asks LoginManager to log out, then on the main
 * thread runs handleLogout and resets privacy flags, whatever login state comes back. handleLogout
 * clears user-bound state across many managers, posts AccountLogoutCompleted, then opens
 * LoginActivity in a fresh task. If the request errors, the flag is cleared so logout can be tried
 * again. showLogoutConfirm wraps logout2 in a confirmation dialog. The Bluetooth helpers resolve a
 * device and choose the V2 settings screen when the device has that capability.
 */
package app.detail;

import app.collection.ChannelManager;
import app.collection.CollectionManager;
import app.diagnostics.LogChannels;
import app.music.QQMusicBindManager;
import app.voip.VoipManager;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.LoginState;
import com.xiaomi.mico.api.UserCredentialsManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.bluetooth.UserGuideActivity;
import com.xiaomi.mico.common.application.MicoCapability;
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil;
import com.xiaomi.mico.common.util.PrivacyDotUtil;
import com.xiaomi.mico.common.widget.PrivacyAgreementViewForChildMode;
import com.xiaomi.mico.dialog.ChangeSourcePopupHelper;
import com.xiaomi.mico.dialog.DialogManager;
import com.xiaomi.mico.flutter.channel.FlutterChannelManager;
import com.xiaomi.mico.launch.ExperimentConfigManager;
import com.xiaomi.mico.launch.startconfig.AppConfigMgr;
import com.xiaomi.mico.login.LoginActivity;
import com.xiaomi.mico.music.fragment.CollectionHomeFragment;
import com.xiaomi.mico.music.player.PlayerManager;
import com.xiaomi.mico.setting.BluetoothSettingActivity;
import com.xiaomi.mico.setting.BluetoothSettingActivityV2;
import com.xiaomi.mico.tool.embedded.activity.oauth.MiAudioBookApi;
import com.xiaomi.mico.tool.embedded.activity.oauth.XimalayaAuthManager;
import com.xiaomi.mico.utils.AppStorage;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.mimc.MimcVoipModel;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;

public abstract class LogoutHelper {
    // 登出过程只允许同时执行一次
    private static final Object LOCK = new Object();
    /**
     * Set by logout2 under LOCK. The error path and resetLogoutState clear it; the success path
     * leaves it set, so a later logout needs resetLogoutState first.
     */
    private static boolean loggedOut = false;

    private static String getClassName(Context context) {
        return context.getClass().getSimpleName();
    }

    /**
     * Clears local account, playback, auth, channel, VoIP, config and collection state, then
     * navigates to login; it expects to run on the main thread, as logout2 arranges.
     */
    private static void handleLogout(Context context) {
        final String className = getClassName(context);
        LogChannels.loginLogger.i("handleLogout start context=%s", className);
        // 清理本地账号相关的缓存和状态
        CpAccountManager.resetAccountMap();
        CpAccountManager.clearMusicOrder();
        ChangeSourcePopupHelper.resetLastShownTime(context);
        DialogManager.resetScheduler();
        MicoManager.getInstance().clearStereoData(true);
        MicoManager.getInstance().reset();

        MimcVoipModel.getInstance().uninit();
        PlayerManager.getInstance().reset();
        XimalayaAuthManager.getInstance().logout();
        MiAudioBookApi.getInstance().clearState();
        UserCredentialsManager.getInstance().clearAuthToken();
        QQMusicBindManager.getInstance().reset();

        ChannelManager.getInstance().reset();
        VoipManager.getInstance().reset();

        XiaomiAccountManager.setup(context,true);
        LogChannels.loginLogger.i("post AccountLogoutCompleted context=%s", className);
        // Posted after the managers above are reset; the token, config, guide and collection
        // clears below it run after the post.
        EventBus.getDefault().post(new MicoEvent.AccountLogoutCompleted());

        AppConfigMgr.INSTANCE.cancelFetch();
        AppConfigMgr.clearPendingUserId();

        FlutterChannelManager.onUserLoggedOut();

        UserCredentialsManager.getInstance().clearToken();
        ExperimentConfigManager.clearConfigs();
        UserGuideActivity.resetState();

        AppStorage.instance.clearFlowPage();
        CollectionManager.getInstance().clearState();
        CollectionHomeFragment.Companion.resetState(context);

        // Navigation comes last so the login page opens only after every clear above has run.
        navigateToLoginAfterLogout(context, className);
        LogChannels.loginLogger.i("handleLogout finish context=%s", className);
    }

    private static void navigateToLoginAfterLogout(Context context, String className) {
        Intent intent = new Intent(context, LoginActivity.class);
        // 登出后清空当前页面栈，回到登录页
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LogChannels.loginLogger.i("navigateToLoginAfterLogout context=%s", className);
        context.startActivity(intent);
    }

    public static void resetLogoutState() {
        // Taken under the same lock as logout2's check-and-set, so a reset cannot interleave with
        // it.
        synchronized (LOCK) {
            loggedOut = false;
        }
        LogChannels.loginLogger.i("reset logout state");
    }

    public static void openBluetoothSettingsForCurrent(Context context) {
        if (context == null) {
            LogChannels.btLogger.w("null context in toBluetoothSettingActivity");
            return;
        }

        Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
        if (currentMico == null) {
            LogChannels.btLogger.w("current mico is null in toBluetoothSettingActivity");
            return;
        }

        // Passes only the device id, so openBluetoothSettings looks the device up again in the
        // full device list.
        openBluetoothSettings(context, currentMico.deviceID);
    }

    public static void openBluetoothSettings(Context context, String deviceId) {
        if (context == null) {
            LogChannels.btLogger.w("null context in toBluetoothSettingActivity");
            return;
        }

        // An unknown id logs a warning and returns without starting anything.
        Admin.Mico mico = MicoManager.getInstance().getMicoFromAllList(deviceId);
        if (mico == null) {
            LogChannels.btLogger.w("mico is null in toBluetoothSettingActivity, deviceId=%s", deviceId);
            return;
        }

        // Devices with BLUETOOTH_OPTION_V2 get the V2 settings screen; all others get the original
        // one.
        Class clazz = mico.hasCapability(MicoCapability.BLUETOOTH_OPTION_V2) ?
                BluetoothSettingActivityV2.class : BluetoothSettingActivity.class;
        Intent intent = new Intent(context, clazz);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);

        // Recorded only after the activity is started; the early returns skip it.
        PersonalCenterStatUtil.recordClickEvent("bluetooth_setting");
    }

    /**
     * Returns true when a logout flow was started; returns false for a null context or while an
     * earlier logout still holds the flag.
     */
    public static boolean logout2(Context context) {
        if (context == null) {
            LogChannels.loginLogger.w("ignore logout for null context");
            return false;
        }

        final String className = getClassName(context);
        LogChannels.loginLogger.i("request logout context=%s", className);
        // The check and the set happen in one locked block, so a second tap during a pending
        // logout is rejected instead of starting a second flow.
        synchronized (LOCK) {
            if (loggedOut) {
                LogChannels.loginLogger.w("ignore duplicate logout request context=%s", className);
                return false;
            }
            loggedOut = true;
        }
        LogChannels.loginLogger.i("start logout flow context=%s", className);
        // observeOn moves the callbacks to the main thread, where handleLogout starts activities
        // and resets UI-bound state.
        LoginManager.getInstance().logout().observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginState -> {
                    LogChannels.loginLogger.i("logout callback state=%s context=%s", loginState, className);
                    // SUCCESS and NO_ACCOUNT are the expected states; any other state only logs a
                    // warning before the same cleanup.
                    if (loginState != LoginState.SUCCESS && loginState != LoginState.NO_ACCOUNT) {
                        LogChannels.loginLogger.w("logout callback returned non-success state=%s but continue cleanup context=%s", loginState, className);
                        // Continue local cleanup for all errors.
                    }
                    handleLogout(context);
                    PrivacyAgreementViewForChildMode.resetPrivacyDialogFlag(context);
                    PersonalCenterStatUtil.recordClickEvent("mico_logout");
                    // Revokes privacy consent for three keys after local cleanup has finished.
                    PrivacyDotUtil.revokePrivacy(context, "micoapp");
                    PrivacyDotUtil.revokePrivacy(context, "micoapp-user");
                    PrivacyDotUtil.revokePrivacy(context, "micoapp-kid");
                }, error -> {
                    // On error no local cleanup runs; clearing the flag lets the user try logging
                    // out again.
                    resetLogoutState();
                    LogChannels.loginLogger.e("logout failed context=" + className, error);
                });
        // Returns as soon as the request is subscribed, before its result arrives.
        return true;
    }

    public static void showLogoutConfirm(Context context, String accountToBeLogout) {
        // The message is formatted with the account name and the current passport user id.
        String message = context.getString(2131955074, accountToBeLogout,
                LoginManager.getInstance().getPassportInfo().getUserId());
        DialogUtilsKt.showSimpleDialog(context,
                context.getString(2131952345),
                message,
                context.getString(2131952339),
                dialog -> {
                    // The confirm action starts the logout; returning Unit.INSTANCE satisfies the
                    // Kotlin callback type.
                    logout2(context);
                    return Unit.INSTANCE;
                },
                context.getString(2131952327),
                null);
        // Counted when the dialog is shown, whether or not the user confirms.
        PersonalCenterStatUtil.recordClickEvent("logout");
    }
}
