/*
 * Shows the stored voice messages for one speaker and lets the user record and send a new one. In
 * onCreate, the intent's deviceId is filled and checked against the mico list before
 * super.onCreate runs. The rest of the setup is skipped if the page is already finishing or still
 * has no device. Otherwise a SpeechPresenter is built for that device, and the presenter reports
 * back through the SpeechView methods here: message list, empty state, loading and error toasts.
 * The add button asks for audio permission, and only a grant creates the record dialog. A finished
 * recording goes to presenter.uploadAudio, and upload success closes the dialog. onNewIntent
 * rebuilds the page when the deviceId changes.
 */
package com.xiaomi.mico.speech.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.DeviceCookieScope;
import com.xiaomi.mico.api.MicoFactory;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.device.DeviceScopedMiuixActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SpeechFamilySelectedDialog;
import com.xiaomi.mico.common.widget.SpeechMessagePermissionDialog;
import com.xiaomi.mico.common.widget.SpeechRecordDialog;
import com.xiaomi.mico.tool.embedded.activity.VoiceMessageAdapter;

import java.io.File;
import java.util.Collections;
import java.util.List;

import miuix.appcompat.app.ActionBar;

import voiceplay.SpeechPresenter;

import speechui.SpeechView;

public class Speech4k03Activity extends DeviceScopedMiuixActivity implements SpeechFamilySelectedDialog.OnConfirmFamilyListener, SpeechRecordDialog.RecordCallback, SpeechView {
    @BindView(R.id.lin_speech_empty)
    @SuppressLint("NonConstantResourceId")
    LinearLayout linSpeechEmpty;
    @BindView(R.id.btn_speech_add)
    @SuppressLint("NonConstantResourceId")
    Button btnSpeechAdd;
    @BindView(R.id.rv_speech_msg)
    @SuppressLint("NonConstantResourceId")
    RecyclerView rvSpeechMsg;
    private Unbinder unbinder;
    private SpeechPresenter presenter;
    private PermissionHelper permissionHelper;
    private SpeechRecordDialog recordDialog;
    private VoiceMessageAdapter voiceMessageAdapter;

    /**
     * Puts the given id in the deviceId extra. onCreate may still replace it if it is empty or not
     * in the mico list.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, Speech4k03Activity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. First an empty deviceId is filled from key_did or the current mico.
        // Then an id the mico list does not know is swapped for the current mico. Both steps
        // finish before super.onCreate sees the intent.
        fillDeviceIdFromCurrentMico(getIntent());
        resolveDeviceId(getIntent());
        super.onCreate(savedInstanceState);
        // super.onCreate may already have finished the page. Returning here leaves unbinder and
        // presenter null, which onDestroy and onRequestPermissionsResult check for.
        if (isFinishing()) {
            LogChannels.deviceLogger.warn("Speech4k03Activity: device unresolved, page finishing");
            return;
        }
        setContentView(R.layout.fragment_speech_4k03);
        String familyName = getIntent().getStringExtra("family_name");
        LogChannels.deviceLogger.debug("Speech4k03Activity: familyName=" + familyName);
        // Binding must follow setContentView so the bound views exist in the layout.
        unbinder = ButterKnife.bind(this);
        Admin.Mico pageMico = getMico();
        // Neither the intent's deviceId nor a current mico resolved to a device.
        if (pageMico == null) {
            LogChannels.deviceLogger.warn("Speech4k03Activity: getMico() null after resolve, finish");
            finish();
            return;
        }
        // The page's own device is registered with DeviceCookieScope before the presenter is
        // created for it.
        DeviceCookieScope.setCurrentPageDevice(pageMico);
        presenter = new SpeechPresenter(this, pageMico);
        presenter.init();
        permissionHelper = new PermissionHelper(this);
        // The rationale and denial texts use the same string. recordDialog is assigned only in
        // onGranted, so it stays null until the user taps add and grants. A plain denial does
        // nothing. Never-ask-again sends the user to the app's permission settings.
        permissionHelper.addPermission(Manifest.permission.RECORD_AUDIO, R.string.sp_need_audio_permission, R.string.sp_need_audio_permission).setCallback(new PermissionHelper.Callback2() {
            @Override
            public void onGranted() {
                recordDialog = SpeechRecordDialog.create(Speech4k03Activity.this, "", Speech4k03Activity.this);
            }

            @Override
            public void onDenied(String permission) {
            }

            @Override
            public void onNeverAskAgain() {
                PermissionHelper.openPermissionSettings(Speech4k03Activity.this.getContext());
            }
        });
        StatManger.INSTANCE.recordEventWithHardware(StatKey.babycall);
    }

    @Override
    protected void onDestroy() {
        // unbinder and presenter are null when onCreate returned early, so both are checked before
        // use.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void initView() {
        checkNotificationPermission();
    }

    /**
     * If notifications are off for this app, shows a dialog whose action opens the notification
     * settings. It also logs the phone model, SDK level and OS release.
     */
    private void checkNotificationPermission() {
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            SpeechMessagePermissionDialog.show(getContext(), this::openNotificationSettings);
            LogChannels.speechLogger.info("android notification set : " + "手机型号:" + Build.MODEL + " SDK版本:"
                    + Build.VERSION.SDK_INT + " 系统版本:" + Build.VERSION.RELEASE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is filled the same way as in onCreate but is not checked against the mico
        // list. Only a deviceId that differs from the page's device leads to setIntent and
        // recreate, so onCreate runs again with the new intent. Equal ids, including both null,
        // leave the page as it is.
        fillDeviceIdFromCurrentMico(intent);
        String deviceId = intent.getStringExtra("deviceId");
        LogChannels.speechLogger.info("onNewIntent deviceId = " + deviceId);
        // A different device rebuilds the page for that device.
        if (!TextUtils.equals(deviceId, getPageDeviceId())) {
            setIntent(intent);
            recreate();
        }
    }

    /**
     * Falls back to the current mico when the intent's deviceId is missing or unknown.
     */
    private void resolveDeviceId(Intent intent) {
        // Example: the deviceId is "abc", the mico list has no "abc" and the current mico is
        // "xyz", so the extra becomes "xyz". With no current mico the intent stays unchanged, and
        // the null check in onCreate then finishes the page.
        if (intent == null) return;
        String deviceId = intent.getStringExtra("deviceId");
        if (TextUtils.isEmpty(deviceId)
                || MicoFactory.getMicoManager().getMicoFromAllList(deviceId) == null) {
            Admin.Mico curMico = MicoFactory.getMicoManager().getCurrentMico();
            if (curMico == null) {
                LogChannels.deviceLogger.warn("Speech4k03Activity: no deviceId and no current mico");
                return;
            }
            LogChannels.deviceLogger.info("Speech4k03Activity: deviceId=" + deviceId + " unresolvable, fallback to current mico=" + curMico.deviceID);
            intent.putExtra("deviceId", curMico.deviceID);
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // Both branches use the same action. On O and later the package goes in EXTRA_APP_PACKAGE.
        // Older versions get the app_package and app_uid extras instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 从当前mico中获取deviceId
     *
     * @param intent 传递过来的intent
     */
    private void fillDeviceIdFromCurrentMico(Intent intent) {
        // Acts only when deviceId is empty. key_did takes priority over the current mico, and
        // nothing is written if both are empty.
        if (intent != null && TextUtils.isEmpty(intent.getStringExtra("deviceId"))) {
            String deviceId = intent.getStringExtra("key_did");
            if (TextUtils.isEmpty(deviceId) && MicoFactory.getMicoManager().getCurrentMico() != null) {
                deviceId = MicoFactory.getMicoManager().getCurrentMico().deviceID;
            }
            if (!TextUtils.isEmpty(deviceId)) {
                intent.putExtra("deviceId", deviceId);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the helper can call onGranted, onDenied or onNeverAskAgain.
        if (permissionHelper != null) permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showLoadError() {
        ToastUtil.showToastResId(R.string.load_message_failed);
    }

    @Override
    public void showPlayError() {
        ToastUtil.showToastResIdWithContext(this, R.string.unknown_network_error);
    }

    @Override
    public void showUploadError() {
        ToastUtil.showToastResIdWithContext(this, R.string.send_voice_failed);
    }

    @Override
    public void updateMessages(List<MessageModel.Message> messages) {
        if (messages == null) {
            return;
        }
        // Sorts the presenter's list in place, newest first, because o2 is compared to o1. For
        // example, timestamps 5 and 9 end up as 9, 5.
        Collections.sort(messages, (o1, o2) -> o2.messageTimestamp.compareTo(o1.messageTimestamp));
        // Style by this page's device, falling back to the current mico.
        Admin.Mico pageMico = getMico();
        // The page device's hardware decides the style, matching K03 without regard to case.
        // MicoManager's current mico is consulted only when the page device is null.
        boolean isK03 = pageMico != null
                ? "K03".equalsIgnoreCase(pageMico.hardware)
                : MicoManager.getInstance().isCurrentMicoK03();
        String pageDeviceName = pageMico != null ? pageMico.name : null;
        LogChannels.speechLogger.info("Speech4k03 styleDevice: pageHardware="
                + (pageMico == null ? "null" : pageMico.hardware)
                + " pageDeviceName=" + pageDeviceName
                + " isK03=" + isK03);
        // Every update builds a new adapter and layout manager, replacing the previous ones. The
        // play listener indexes the same sorted list given to the adapter, so a position maps to
        // the message shown there.
        voiceMessageAdapter = new VoiceMessageAdapter(this, messages, isK03, pageDeviceName);
        rvSpeechMsg.setLayoutManager(new LinearLayoutManager(this));
        rvSpeechMsg.setAdapter(voiceMessageAdapter);
        voiceMessageAdapter.setPlayListener(new VoiceMessageAdapter.PlayListener() {
            @Override
            public void onPlay(int position) {
                presenter.playVoice(messages.get(position));
            }

            @Override
            public void onStop(int position) {
                presenter.stopPlayer();
            }
        });
    }

    @Override
    public void showEmpty() {
        linSpeechEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while the empty view shows.
        rvSpeechMsg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessages() {
        linSpeechEmpty.setVisibility(View.GONE);
        rvSpeechMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopPlay() {
        // The adapter is null until the first updateMessages call, so this does nothing before
        // then.
        if (voiceMessageAdapter != null) {
            voiceMessageAdapter.stopPlayback();
        }
    }

    public void onPlayStateChanged(boolean isPlaying, int currentPlayIndex) {
    }

    @Override
    public void showUploadSuccess() {
        // recordDialog is null if audio permission was never granted on this page.
        if (recordDialog != null) {
            recordDialog.finishDialog();
        }
    }

    public void onRecordFailed() {
        if (recordDialog != null) {
            recordDialog.finishDialog();
        }
        // A failed recording closes the dialog and shows the audio permission message.
        Toast.makeText(this, R.string.sp_audio_permission, Toast.LENGTH_SHORT).show();
    }

    public void onDeviceUpdated(String deviceId) {
    }

    /** This page belongs to one speaker, so it shows no family name. */
    @Override
    public void setHomeName(String homeName) {
    }

    @Override
    public void showNoFamily() {
        // With no family the add button is both disabled and removed from the layout.
        setIntercomVisibility(false, View.GONE);
    }

    @Override
    public void setIntercomVisibility(boolean enabled, int visibility) {
        btnSpeechAdd.setEnabled(enabled);
        btnSpeechAdd.setVisibility(visibility);
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @OnClick({R.id.btn_speech_add})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        if (view.getId() == R.id.btn_speech_add) {
            // Recording starts only through the permission flow: a grant creates the record dialog
            // in the callback set up in onCreate.
            permissionHelper.request();
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(R.string.message);
    }

    @Override
    public void onConfirm(MessageModel.Home item) {
    }

    @Override
    public void onRecordFinished(File wavFile, String category) {
        // Passes the recorded file and its category to the presenter, with an empty string as the
        // second argument. The outcome comes back through showUploadSuccess or showUploadError.
        presenter.uploadAudio(wavFile, "", category);
    }
}
