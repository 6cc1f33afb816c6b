/*
 * Static helpers that run reminder checks and show the dialogs those checks queue. The check
 * methods query the backend and, when a condition holds, push a named dialog to DialogManager; the
 * show methods build and display that dialog and call DialogManager.closeDialogAsync on dismissal
 * or on paths where no dialog appears. The stereo path spans both: checkStereoReminder pushes
 * SHOW_STEREO_REMINDER with the detected device id, showStereoReminder resolves that id against
 * the known devices, and a shown tip turns off the preference that gates future pushes.
 * initMusicSource sets a default music source for a logged-in account whose source is NONE.
 */
package reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.util.RxClickUtils;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.dialog.DialogManager;
import com.xiaomi.mico.k03.baidu.K03BaiduLoginActivity;
import com.xiaomi.mico.setting.stereo.StereoMainActivity;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.mico.widget.DialogUtilsKt;

import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

import rx.Observable;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import rx.functions.Action1;

import logging.Logger;
import logging.Logs;
import app.music.MusicSourceManager;
import app.dialog.DialogHelper;
import app.router.uri.RouterUriKt;

public abstract class StereoReminder {

    public static void checkBaiduToken(Context context) {
        // Runs only when isCurrentMicoK03 is true; an expired token pushes the token-expiry
        // dialog, and a failed request is ignored, so nothing is queued.
        if (MicoManager.getInstance().isCurrentMicoK03()) {
            ApiHelper.checkBaiduToken(new ApiRequest.Listener<RemoteResponse.BaiduTokenState>() {
                @Override
                public void onSuccess(RemoteResponse.BaiduTokenState baiduTokenState) {
                    if (baiduTokenState.isExpired()) {
                        DialogManager.pushDialog(1, "BAIDU_TOKEN_EXPIRE", null, null);
                    }
                }

                @Override
                public void onFailure(ApiError apiError) {}
            });
        }
    }

    public static void checkStereoReminder(Activity activity) {
        // The listener writes the detected id here before its onNext, so the subscribe callback
        // can read it.
        final String[] detectedDeviceId = new String[1];
        // The request starts on the io scheduler and the result is handled on the main thread,
        // where the preference is read and the dialog pushed; errors, including request failures
        // the listener turns into onError, are only logged.
        Observable.<Boolean>create(
            emitter -> ApiHelper
                .getMicoLanGroup("", "", "", new StereoLanGroupListener(detectedDeviceId, emitter)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(flag -> {
                if (flag) {
                    // The preference defaults to true, so reminders keep being pushed until
                    // showStereoReminder stores false after a tip dialog is shown.
                    boolean showPref = PreferenceManager.getDefaultSharedPreferences(activity)
                        .getBoolean("show_stereo_reminder", true);
                    Logger.tag("ReminderChecker")
                        .info("checkStereo flag=true, showPref=%b, detectedDeviceId=%s", showPref, detectedDeviceId[0]);
                    if (showPref) {
                        // A null or empty detected id is passed as null, leaving
                        // showStereoReminder to fall back to the current device.
                        String reminderDeviceId = isNullOrEmpty(detectedDeviceId[0]) ? null : detectedDeviceId[0];
                        DialogManager.pushDialog(1, "SHOW_STEREO_REMINDER", reminderDeviceId, null);
                    }
                }
            }, th -> Logger.tag("ReminderChecker")
                .error("checkStereo subscribe error: %s", th.toString()));
    }


    public static void initMusicSource(Context context) {
        if (!LoginManager.getInstance().hasValidAccount()) {
            return;
        }
        // Each NONE emission stores a fixed default source locally and uploads it; a successful
        // upload calls notifyMusicSourceChanged, and a failed one is only logged.
        AccountProfile.getInstance().observeMusicSource()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(musicSuorce -> {
                    if (musicSuorce == AccountProfile.MusicSuorce.NONE) {
                        AccountProfile.getInstance().setMusicSource(AccountProfile.MusicSuorce.QQ.getValue());
                        uploadMusicSource(AccountProfile.MusicSuorce.QQ.getValue());
                    } else if (AccountProfile.MusicSuorce.QQ == musicSuorce) {
                        Logger.tag("qqmusicauth").debug("MusicSuorce.QQ");
                    }
                }, Logs::logThrowable);
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Prefers the detected id, then the current device id, and accepts each only if
     * getMicoFromAllList finds it. For example, a detected id missing from the list while the
     * current id is present gives the current id; if neither is found, the result is "", which the
     * retry logic treats as not yet resolvable.
     */
    private static String resolveDeviceId(String detectedDeviceId) {
        MicoManager micoManager = MicoManager.getInstance();
        if (!isNullOrEmpty(detectedDeviceId) && micoManager.getMicoFromAllList(detectedDeviceId) != null) {
            return detectedDeviceId;
        }
        String currentMicoId = micoManager.getCurrentMicoID();
        if (!isNullOrEmpty(currentMicoId) && micoManager.getMicoFromAllList(currentMicoId) != null) {
            return currentMicoId;
        }
        return "";
    }

    private static void uploadMusicSource(String musicSource) {
        ApiHelper.setMusicSource(musicSource, new ApiRequest.Listener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                MusicSourceManager.notifyMusicSourceChanged();
            }

            @Override
            public void onFailure(ApiError error) {
                Logs.logError(error.getMessage());
            }
        });
    }

    public static void showBaiduTokenExpiredDialog(Activity activity) {
        // A finishing or destroyed activity cannot host the dialog, so the pending entry is closed
        // at once.
        if (activity.isFinishing() || activity.isDestroyed()) {
            DialogManager.closeDialogAsync();
            return;
        }
        // The builder lambda must return Unit.INSTANCE to satisfy the Kotlin function type; the
        // positive button reads the current device id at click time and starts the login activity
        // with it.
        AlertDialog dialog = DialogUtilsKt.createDefaultDialog(activity, builder -> {
            builder.setTitle(2131952345);
            builder.setMessage(2131953193);
            builder.setNegativeButton(2131952328, null);
            builder.setPositiveButton(2131952450, (dialog1, which) ->
                    K03BaiduLoginActivity.start(activity, MicoManager.getInstance().getCurrentMicoID())
            );
            builder.setCancelable(false);
            return Unit.INSTANCE;
        });
        // A null dialog is handled like an unusable activity: the entry is closed and nothing is
        // shown.
        if (dialog == null) {
            DialogManager.closeDialogAsync();
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        // The dialog cannot be cancelled by back or an outside touch, so it closes only through
        // its buttons, and every dismissal reaches closeDialogAsync through this listener.
        dialog.setOnDismissListener(dialog1 -> DialogManager.closeDialogAsync());
        dialog.show();
    }

    public static void showDeviceScanDialog(Context context) {
        final Admin.Mico mico = MicoManager.getInstance().getCurrentMico();
        final CommonAlertDialog dialog = new CommonAlertDialog.Builder(context).create();

        View dialogContent = LayoutInflater.from(context)
                .inflate(2131559627, null);

        TextView promptTv = dialogContent.findViewById(R.id.tv_prompt);

        // The prompt embeds the current device's main name, and one view is hidden when the
        // current hardware equals the compared string.
        promptTv.setText(context.getString(2131953960, mico.getMainName()));
        if ("LX04".equals(MicoManager.getInstance().getCurrentMico().hardware)) {
            dialogContent.findViewById(2131363527).setVisibility(View.GONE);
        }

        // The click dismisses the dialog first, which fires the dismiss listener's
        // closeDialogAsync, and then opens the scan route.
        RxClickUtils.onClick(dialogContent.findViewById(2131364299), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                dialog.dismiss();
                RouterUriKt.openUriInContext(context, "mico://provisioning/scan_device");
            }
        });
        dialog.setOnDismissListener(dialogInterface -> DialogManager.closeDialogAsync());
        dialog.setCustomViewPadding(dialogContent, 0, 0, 0, 0);
        dialog.showEdgeToEdge();

    }


    public static void showStereoReminder(Activity activity, String detectedDeviceId) {
        showStereoReminderRetry(activity, detectedDeviceId, 0);
    }

    // Retries up to three times, one second apart, until the device id can be resolved.
    private static void showStereoReminderRetry(Activity activity, String detectedDeviceId, int retryCount) {
        String deviceId = resolveDeviceId(detectedDeviceId);
        // Trace: attempts with retryCount 0, 1 and 2 that still get "" schedule the next attempt
        // with 1, 2 and 3; an attempt at 3 that still gets "" falls to the skip branch, so there
        // are at most four resolutions over about three seconds.
        if (deviceId.isEmpty() && retryCount < 3) {
            Logger.tag("ReminderChecker")
                .warn("showStereoReminder deviceId not resolvable yet, retry=%d, detected=%s",
                    retryCount + 1, detectedDeviceId);
            ThreadPoolUtils.postToMainDelayed(
                () -> showStereoReminderRetry(activity, detectedDeviceId, retryCount + 1), 1000L);
            return;
        }
        if (deviceId.isEmpty()) {
            Logger.tag("ReminderChecker")
                .warn("showStereoReminder skip: no resolvable deviceId, detected=%s", detectedDeviceId);
            DialogManager.closeDialogAsync();
            return;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // A null result means no tip was shown, so the method returns before the preference
        // changes and a later check can remind again; otherwise the first callback opens
        // StereoMainActivity with the resolved id, and closeDialogAsync is handed over as the
        // second.
        if (DialogHelper.showTipDialog(activity, () -> {
            Intent intent = new Intent(activity, StereoMainActivity.class);
            intent.putExtra("deviceId", deviceId);
            activity.startActivity(intent);
        }, DialogManager::closeDialogAsync) == null) {
            return;
        }
        // Storing false stops checkStereoReminder from pushing this reminder again; commit writes
        // synchronously on the calling thread.
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("show_stereo_reminder", false);
        edit.commit();
    }
}
