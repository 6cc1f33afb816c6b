/*
 * Decides whether to offer a TV surround-sound setup guide, and runs it. loadDevices fetches
 * groups asynchronously, builds the model on the main thread and, if surround sound is supported,
 * queues this guide with DialogManager. show then opens a warning dialog: its confirm action opens
 * setup and its other action ends the guide. A CreateGroupEvent from EventBus also closes it, and
 * finish runs the caller's onFinish once per show.
 */
package app.dialog;

import android.app.Activity;

import com.xiaomi.mico.api.model.TvSurroundSoundModel;
import com.xiaomi.mico.common.event.SurroundSoundEvent;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.MainThreadExecutor;
import com.xiaomi.mico.dialog.DialogManager;
import com.xiaomi.mico.setting.TvSurroundSoundIntroActivity;
import com.xiaomi.mico.setting.stereo.SelectTvActivity;
import com.xiaomi.mico.setting.stereo.SurroundSoundApiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import logging.Logger3;

import miuix.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.ThreadMode;

public class SurroundSoundGuide {
    private AlertDialog dialog;
    private final Activity activity;
    private TvSurroundSoundModel model;
    private boolean finished;
    /**
     * Set by show and cleared by finish before it runs, so it runs at most once per show.
     */
    private Runnable onFinish;

    public SurroundSoundGuide(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must complete before setup can open, since openSetup does nothing while model is null. On
     * failure only a log line is written, so the guide is never queued.
     */
    public void loadDevices() {
        SurroundSoundApiHelper.loadGroupList(new SurroundSoundApiHelper.Callback2() {
            private void handleGroups(List groups) {
                SurroundSoundGuide.this.model = new TvSurroundSoundModel(groups);
                SurroundSoundGuide.this.showGuideIfSupported(SurroundSoundGuide.this.model);
            }

            @Override
            public void onSuccess(Object result) {
                dispatchGroups((List) result);
            }

            public void dispatchGroups(List groups) {
                MainThreadExecutor.runOnUiThread(() -> {
                    handleGroups(groups);
                });
            }

            @Override
            public void onFailure() {
                Logger3.forTag(SurroundSoundGuide.class.getSimpleName())
                        .error("getDeviceList failed");
            }
        });
    }

    public void show(Runnable onFinish) {
        this.onFinish = onFinish;
        // Reset so that a guide finished earlier can be shown again.
        finished = false;
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dialog = DialogHelper.showWarningDialog(activity, () -> openSetup(),
                this::finish);
        if (dialog != null) {
            markDialogShown(activity);
        }
    }

    private void openSetup() {
        if (model == null) {
            return;
        }
        ArrayList<TvSurroundSoundModel.ValidLanGroup> validLanGroups = model
                .getTvEnvironment().validLanGroups;
        // The first time, the intro screen opens and the flag is set. Later times go straight to
        // TV selection with the valid LAN groups.
        if (hasShownIntro(activity)) {
            SelectTvActivity.launch(activity, validLanGroups);
        } else {
            TvSurroundSoundIntroActivity.start(activity, model);
            markIntroShown(activity);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            finish();
        }
    }

    private void finish() {
        if (!finished) {
            finished = true;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            dialog = null;
            // finished is set and onFinish cleared before it runs, so a call from inside it does
            // nothing.
            Runnable r = onFinish;
            onFinish = null;
            if (r != null) {
                r.run();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateGroupEvent(SurroundSoundEvent.CreateGroupEvent event) {
        dismissDialog();
    }

    private void showGuideIfSupported(TvSurroundSoundModel model) {
        if (model.supportSurroundSound()) {
            DialogManager.pushDialog(1, "SURROUND_SOUND_GUIDE", this, null);
        }
    }

    public static void markDialogShown(Activity activity) {
        PreferenceUtils.putBoolean2(activity, "EVER_SHOW_DIALOG", true);
    }

    public static boolean hasShownIntro(Activity activity) {
        return PreferenceUtils.getBoolean2(activity, "EVER_SHOW_INTRO", false);
    }

    public static void markIntroShown(Activity activity) {
        PreferenceUtils.putBoolean2(activity, "EVER_SHOW_INTRO", true);
    }
}
