/*
 * Shows one family's voice messages newest first, plays them, switches between homes and records a
 * new message for the selected home. HomeSpeechPresenter drives the screen through the SpeechView
 * callbacks, and user actions go back to the presenter. Recording starts from the add button,
 * which runs a RECORD_AUDIO permission check. A grant opens a FamilyNameSheetFragment under the
 * tag "SpeechRecordTaskScreen". That sheet is later found again by tag to get its home id when
 * recording finishes, and to dismiss it after an upload. The presenter is created and initialised
 * in onCreate and destroyed in onDestroy, and most methods use it without a null check.
 */
package com.xiaomi.mico.speech.view;

import logging.Logger3;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.diagnostics.LogChannels;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.MessageModel;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.DayNightThemeResolver;
import com.xiaomi.mico.base.MiuixBaseActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.PermissionHelper;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.SpeechRecordDialog;
import com.xiaomi.mico.common.widget.FamilyNameSheetFragment;
import com.xiaomi.mico.setting.PersonalInfoWebActivity;
import com.xiaomi.mico.theme.DayNightTheme;
import com.xiaomi.mico.tool.embedded.activity.VoiceMessageAdapter;
import com.xiaomi.mico.utils.ViewExt;
import com.xiaomi.mico.widget.ActionBarUtilsKt;
import com.xiaomi.mico.widget.ActionPopupBuilder;
import com.xiaomi.mico.widget.DialogUtilsKt;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AlertDialog;

import kotlin.Unit;

import voiceplay.HomeSpeechPresenter;

import speechui.SpeechView;

@RouterUri(path = "mico://device/family_voice")
public class SpeechActivity extends MiuixBaseActivity implements SpeechRecordDialog.RecordCallback, SpeechView {

    /**
     * Empty-state container; showEmpty makes it VISIBLE and hides the list, and showMessages sets
     * it back to GONE.
     */
    @BindView(2131364952)
    @SuppressLint("NonConstantResourceId")
    LinearLayout linSpeechEmpty;

    @BindView(2131364949)
    @SuppressLint("NonConstantResourceId")
    Button btnSpeechAdd;

    @BindView(2131364953)
    @SuppressLint("NonConstantResourceId")
    TextView tvSpeechFamily;

    @BindView(2131364955)
    @SuppressLint("NonConstantResourceId")
    RecyclerView rvSpeechMsg;

    /**
     * Built in onCreate from the intent's family name; it supplies the current home and home list
     * and handles playback and upload.
     */
    private HomeSpeechPresenter presenter;

    /**
     * Replaced on every non-null updateMessages and null until the first list arrives, which is
     * why stopPlay checks it.
     */
    private VoiceMessageAdapter voiceMessageAdapter;

    /**
     * Binding made in onCreate after the content view is set, and released in onDestroy.
     */
    private Unbinder unbinder;

    /**
     * Assigned when a sheet is created or found by tag, but the methods below act on what the tag
     * lookup returns, not on this field.
     */
    private FamilyNameSheetFragment recordTaskFragment;

    /**
     * The add button calls checkPermission on it, and onRequestPermissionsResult forwards results
     * to it so its callback can run.
     */
    private PermissionHelper permissionHelper;

    /**
     * A missing current device counts as unsupported, the same as a device without the feature.
     */
    private boolean isPremiumDarkThemeSupported() {
        Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
        return currentMico != null && currentMico.hasPremiumDarkThemeFeature();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.bind, which looks up the bound views in this layout.
        setContentView(2131558588);
        applyPremiumDarkTheme();
        // Null when the intent has no family name; it is passed to the presenter unchanged.
        String familyName = getIntent().getStringExtra("family_name");
        unbinder = ButterKnife.bind(this);
        // Picks up a sheet the fragment manager restored, if there is one.
        recordTaskFragment = findRecordTaskFragment();
        presenter = new HomeSpeechPresenter(this, familyName);
        presenter.init();

        permissionHelper = new PermissionHelper(this);
        permissionHelper
            .requestPermission("android.permission.RECORD_AUDIO", 2131954301,
                2131954301)
            .setCallback(new PermissionHelper.Callback2() {
                @Override
                public void onGranted() {
                    // With no current home there is nothing to record for, so the list is reloaded
                    // instead of opening the sheet, and the user has to tap add again.
                    if (presenter.getCurrentHome() == null) {
                        Logger3.warn("speechPresenter.getCurrentHome() is null");
                        presenter.refresh();
                        return;
                    }
                    showRecordTaskDialog();
                }

                @Override
                public void onDenied() {
                    // A denial sends the user to the system settings, where the microphone can be
                    // granted.
                    PermissionHelper.openSettings(getContext());
                }

                @Override
                public void onNeverAskAgain() {

                }
            });
        StatManger.INSTANCE.recordEventWithHardware(StatKey.SOUND_TRANS);
    }

    private void applyPremiumDarkTheme() {
        if (!isPremiumDarkThemeSupported()) {
            return;
        }
        // Passing false turns off light-bar appearance, so the status bar and navigation bar icons
        // stay readable on the dark background.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightNavigationBars(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Runs after the views are unbound, and releases the presenter's own resources.
        presenter.destroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String familyName = intent.getStringExtra("family_name");
        LogChannels.speechLogger.infoFormat("onNewIntent family : %s ", new Object[]{familyName});
        // A null name keeps the current family; only a named family switches the presenter.
        if (familyName != null) {
            presenter.updateCurrentFamily(familyName);
        }
    }

    @Override
    public boolean getShowActionBar() {
        return true;
    }

    @Override
    public void initActionBar(ActionBar actionBar) {
        super.initActionBar(actionBar);
        actionBar.setTitle(2131955380);
        actionBar.setExpandState(2);
        actionBar.setResizable(true);
        actionBar.setBackgroundDrawable(null);
        // The action icon opens the personal voice settings page for the current home.
        ActionBarUtilsKt.addIconAction(actionBar, 2131233378, (view) -> {
            openSpeechSettings();
            return Unit.INSTANCE;
        });
        // One color tints both the up icon and the settings icon. The settings icon is read back
        // as the end view and is tinted only if it is an ImageView.
        int iconColor = ContextCompat.getColor(this, 2131099895);
        ActionBarUtilsKt.tintUpIcon(actionBar, iconColor);
        View settingsView = actionBar.getEndView();
        if (settingsView instanceof ImageView) {
            ViewExt.tintDrawable((ImageView) settingsView, iconColor);
        }
    }

    @Override
    public void initView() {
        // Only checks notification permission; the messages themselves are loaded by the
        // presenter.
        setupNotificationCheck();
    }

    @Override
    public int getNavigationBarColor() {
        return ContextCompat.getColor(this, 2131099838);
    }

    @Override
    public void setHomeName(final String name) {
        tvSpeechFamily.setText(name);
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
    public void showLoadError() {
        ToastUtil.showToastResIdWithContext(this, 2131953288);
    }

    @Override
    public void showEmpty() {
        linSpeechEmpty.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while it is empty.
        rvSpeechMsg.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showMessages() {
        linSpeechEmpty.setVisibility(View.GONE);
        rvSpeechMsg.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateMessages(List<MessageModel.Message> messageList) {
        // A null list leaves the current adapter and its items unchanged.
        if (messageList == null) {
            return;
        }
        // newest messages first
        Collections.sort(messageList, (o1, o2) -> o2.messageTimestamp.compareTo(o1.messageTimestamp));
        // Comparing o2 to o1 gives descending order, so timestamps 100, 300, 200 become 300, 200,
        // 100. The sort works in place on the list received, so the adapter and the play listener
        // share that order.
        voiceMessageAdapter = new VoiceMessageAdapter(this, messageList);
        voiceMessageAdapter.setPlayListener(new VoiceMessageAdapter.PlayListener() {
            @Override
            public void onPlay(int position) {
                // Adapter positions index the same sorted list, so position 0 plays the newest
                // message.
                presenter.playVoice(messageList.get(position));
            }

            @Override
            public void onStop(int position) {
                presenter.stopPlayer();
            }
        });
        // The layout manager and the adapter are both replaced on every update.
        rvSpeechMsg.setLayoutManager(new LinearLayoutManager(this));
        rvSpeechMsg.setAdapter(voiceMessageAdapter);
    }

    @Override
    public void stopPlay() {
        if (voiceMessageAdapter != null) {
            voiceMessageAdapter.stopPlayback();
        }
    }

    @Override
    public DayNightTheme resolveDayNightTheme() {
        // The theme is chosen from the default theme, the current device (which may be null) and
        // the base context's configuration.
        return DayNightThemeResolver.INSTANCE.resolveTheme(
                super.resolveDayNightTheme(),
                MicoManager.getInstance().getCurrentMico(),
                getBaseContext().getResources().getConfiguration()
        );
    }

    @Override
    public void showPlayError() {
        ToastUtil.showToastResIdWithContext(this, 2131955392);
    }

    // 打开个人语音信息设置页面
    private void openSpeechSettings() {
        // The page URL needs a home id, so without a presenter or current home the tap is only
        // logged.
        if (presenter == null || presenter.getCurrentHome() == null) {
            LogChannels.speechLogger.info("openSpeechSettings getCurrentHome is null ");
            return;
        }
        // The home id is appended to the base URL and followed by a __flush__=1 query, so home id
        // 42 gives the base followed by "42?__flush__=1".
        String url = ApiConstants.getPersonalSpeechInfoUrl() + presenter.getCurrentHome().homeId + "?__flush__=1";
        Intent intent = new Intent(MicoApplication.globalContext, PersonalInfoWebActivity.class);
        intent.putExtra("common_web_title", "");
        intent.putExtra("common_web_url", url);
        intent.putExtra("fullscreen", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setupNotificationCheck() {
        // Checked each time initView runs. When notifications are off, a dialog offers the
        // notification settings, and the phone model, SDK level and release are logged.
        boolean notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!notificationEnabled) {
            DialogUtilsKt.showDefaultDialog(this, this::buildNotificationDialog);
            String model = Build.MODEL;
            int sdkVersion = Build.VERSION.SDK_INT;
            String systemVersion = Build.VERSION.RELEASE;
            LogChannels.speechLogger.info("android notification set : " +
                    "手机型号:" + model +
                    " SDK版本:" + sdkVersion +
                    " 系统版本:" + systemVersion);
        }
    }

    /**
     * The negative button has no listener, so it only closes the dialog, and the positive button
     * opens notification settings. Unit is returned for the Kotlin builder lambda.
     */
    private Unit buildNotificationDialog(AlertDialog.Builder builder) {
        builder.setTitle(2131955396);
        builder.setMessage(getString(2131955394));
        builder.setNegativeButton(2131955393, null);
        builder.setPositiveButton(2131955395, this::onNotificationDialogConfirm);
        return Unit.INSTANCE;
    }

    private void onNotificationDialogConfirm(DialogInterface dialogInterface, int pos) {
        openNotificationSettings();
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        // From Android 8.0 the package goes in the EXTRA_APP_PACKAGE extra; older releases get the
        // app_package and app_uid extras instead.
        int targetSdkVersion = Build.VERSION.SDK_INT;
        if (targetSdkVersion >= Build.VERSION_CODES.O) { // android 8.0引导
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
        } else {
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @OnClick({2131364949, 2131364954})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Both bound views share this handler, which switches on the view id. The home selector
        // opens the popup, and the add button starts the permission flow whose grant opens the
        // recording sheet.
        switch (view.getId()) {
            case 2131364954: // home selector
                showHomeSelectorMenu(view);
                break;
            case 2131364949: // add button
                // The recording sheet opens only through the permission callback, never directly
                // from here.
                permissionHelper.checkPermission();
                break;
        }
    }

    private void showHomeSelectorMenu(View anchor) {
        List<MessageModel.Home> homes = presenter.getHomes();
        // No popup is shown when the presenter has no homes.
        if (homes == null || homes.isEmpty()) {
            return;
        }

        MessageModel.Home currentHome = presenter.getCurrentHome();
        ActionPopupBuilder builder = new ActionPopupBuilder(this);
        for (MessageModel.Home home : homes) {
            // Homes are matched by homeId, so with no current home nothing is marked as selected.
            boolean selected = currentHome != null && Objects.equals(home.homeId, currentHome.homeId);
            // Ids are turned into strings so that onHomeSelected can map the chosen action back to
            // a home.
            builder.addSelectable(String.valueOf(home.homeId), home.homeName, selected);
        }
        builder.setListener(action -> onHomeSelected(homes, action));
        builder.show(anchor);
    }

    private Unit onHomeSelected(List<MessageModel.Home> homes, ActionPopupBuilder.Action action) {
        // Actions that are not selectable are ignored.
        if (!(action instanceof ActionPopupBuilder.Action.Selectable)) {
            return Unit.INSTANCE;
        }
        String selectedId = ((ActionPopupBuilder.Action.Selectable) action).getId();
        // The first home whose id string equals the selected id is chosen; if none matches,
        // nothing changes.
        for (MessageModel.Home home : homes) {
            if (String.valueOf(home.homeId).equals(selectedId)) {
                selectHome(home);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * 选择家庭
     *
     * @param selectedHome 选中的家庭
     */
    public void selectHome(MessageModel.Home selectedHome) {
        presenter.updateCurrentHome(selectedHome);
    }

    private void showRecordTaskDialog() {
        MessageModel.Home currentHome = presenter.getCurrentHome();
        if (currentHome == null) {
            return;
        }

        // A new sheet is created each time with the current home's id and name, and the tag is
        // what later lookups rely on.
        recordTaskFragment = FamilyNameSheetFragment.newInstance(currentHome.homeId.toString(), currentHome.homeName);
        recordTaskFragment.show(getSupportFragmentManager(), "SpeechRecordTaskScreen");
    }

    @Override
    public void showUploadSuccess() {
        // Found by tag, so a sheet restored by the fragment manager is dismissed as well.
        BottomSheetDialogFragment sheet = getOrFindRecordTaskFragment();
        if (sheet != null) {
            sheet.dismiss();
        }
        Toast.makeText(this, 2131951671, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setIntercomVisibility(boolean isAddEnabled, int size) {
        // size goes straight to setVisibility, so callers pass a visibility constant, as
        // showNoFamily does with View.GONE.
        btnSpeechAdd.setEnabled(isAddEnabled);
        btnSpeechAdd.setVisibility(size);
    }

    @Override
    public void onRecordFinished(File file, String clientTag) {
        FamilyNameSheetFragment sheet = getOrFindRecordTaskFragment();
        // The open sheet's home id is used first. If no sheet is found or its id is empty, the
        // presenter's current home is used, and with neither the upload is dropped after an error
        // log.
        String homeId = sheet == null ? "" : sheet.getHomeId();
        if (homeId.isEmpty()) {
            MessageModel.Home currentHome = presenter.getCurrentHome();
            if (currentHome == null) {
                LogChannels.speechLogger.error("onUpload currentHome is null");
                return;
            }
            homeId = currentHome.homeId.toString();
        }
        presenter.uploadAudio(file, homeId, clientTag);
    }

    @Override
    public void showNoFamily() {
        // Without a family there is no home to record for, so the add button goes as it does when
        // the list fails to load.
        setIntercomVisibility(false, View.GONE);
    }

    @Override
    public void showUploadError() {
        ToastUtil.showToastResId(2131952360);
    }

    public void stopRecordingTask() {
        // Stops recording in the sheet if one is attached and does nothing otherwise.
        FamilyNameSheetFragment sheet = getOrFindRecordTaskFragment();
        if (sheet != null) {
            sheet.stopRecording();
        }
    }

    /**
     * The cached field is refreshed only on a hit, so a miss keeps the older reference but still
     * returns null.
     */
    private FamilyNameSheetFragment getOrFindRecordTaskFragment() {
        FamilyNameSheetFragment fragment = findRecordTaskFragment();
        if (fragment != null) {
            recordTaskFragment = fragment;
        }
        return fragment;
    }

    private FamilyNameSheetFragment findRecordTaskFragment() {
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager()
                .findFragmentByTag("SpeechRecordTaskScreen");
        // A fragment of another type under this tag is treated as absent.
        return fragment instanceof FamilyNameSheetFragment
                ? (FamilyNameSheetFragment) fragment
                : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissionHelper is null-checked because it is only assigned in onCreate.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.handleRequestResult(requestCode, permissions, grantResults);
        }
    }
}
