/*
 * Offers a dialog that prompts the user to create a surround-sound group with a TV. loadDeviceList
 * fetches LAN groups, wraps them in a TvSurroundSoundModel and shows the dialog only when the
 * model reports support. While the dialog is open, the helper is registered on the default
 * EventBus so that a CreateGroupEvent closes it, and dismissing it by any route unregisters the
 * helper. The create button opens the intro screen the first time and the TV selection screen
 * afterwards, tracked through the EVER_SHOW_INTRO preference.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.SurroundSoundLanGroupInfo;
import com.xiaomi.mico.api.model.TvSurroundSoundModel;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.event.MicoEvents;
import com.xiaomi.mico.common.util.SharedPrefsUtil;
import com.xiaomi.mico.setting.TvSurroundSoundIntroActivity;
import com.xiaomi.mico.setting.stereo.SelectTvActivity;
import com.xiaomi.mico.setting.stereo.SurroundSoundGroupLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SurroundSoundDialogHelper {
    public static final String EVER_SHOW_DIALOG_KEY = "EVER_SHOW_DIALOG";
    public static final String EVER_SHOW_INTRO_KEY = "EVER_SHOW_INTRO";

    private final BaseActivity activity;

    @Nullable
    private CommonDialog dialog;

    /**
     * Set only when loadDeviceList succeeds; if showDialog is called directly it stays null, and
     * the create button then only dismisses.
     */
    @Nullable
    private TvSurroundSoundModel tvSurroundSoundModel;

    public SurroundSoundDialogHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Both steps are guarded, so calling this when no dialog was shown, or after the helper was
     * unregistered, does nothing further.
     */
    private void dismissDialogAndUnregister() {
        if (dialog != null)
            dialog.dismiss();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Reads false when nothing was stored, so the first create tap goes to the intro screen.
     */
    public static boolean hasShownIntro(BaseActivity activity) {
        return SharedPrefsUtil.getBoolean(activity, EVER_SHOW_INTRO_KEY, false);
    }

    private void handleSurroundSoundModel(TvSurroundSoundModel tvSurroundSoundModel) {
        if(tvSurroundSoundModel.supportSurroundSound()) {
            showDialog();
        }
    }


    private void onRootClick(View view) {
        dismissDialogAndUnregister();
    }

    public static void markDialogShown(BaseActivity activity) {
        SharedPrefsUtil.putBoolean(activity, EVER_SHOW_DIALOG_KEY, true);
    }

    public static void markIntroShown(BaseActivity activity) {
        SharedPrefsUtil.putBoolean(activity, EVER_SHOW_INTRO_KEY, true);
    }

    public void loadDeviceList() {
        SurroundSoundGroupLoader.load(new SurroundSoundGroupLoader.LoadCallback<List<SurroundSoundLanGroupInfo.LanGroup>>() {
            @Override
            public void onSuccess(List<SurroundSoundLanGroupInfo.LanGroup> result) {
                // Kept in the field before the dialog is shown, because onViewClicked later reads
                // its valid LAN groups.
                tvSurroundSoundModel = new TvSurroundSoundModel(result);
                handleSurroundSoundModel(tvSurroundSoundModel);
            }

            @Override
            public void onFailure() {
                XLog.tag(SurroundSoundDialogHelper.class.getSimpleName()).build().e("getDeviceList failed");
            }
        });
    }

    public void showDialog() {
        View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_create_surround_sound, null);
        ButterKnife.bind(this, contentView);

        dialog = CommonDialog.create(activity, contentView);
        dialog.setCancelable(true);
        // Covers back-press and outside-touch cancellation, which setCancelable(true) allows and
        // which bypass dismissDialogAndUnregister.
        dialog.setOnDismissListener(d -> {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        });
        // The check prevents a second registration when showDialog runs again on the same helper,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        contentView.setOnClickListener(this::onRootClick);
        contentView.findViewById(R.id.dialogContainer).setOnClickListener(SurroundSoundDialogHelper::onDialogContainerClick
        );
        dialog.show();
        // Records under EVER_SHOW_DIALOG_KEY that the dialog has appeared; this runs on every
        // showing.
        markDialogShown(activity);
    }

    private static void onDialogContainerClick(View view) {
        // Do nothing on content click
    }

    /**
     * Delivered on the main thread so the dialog can be dismissed directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateGroupEvent(MicoEvents.CreateGroupEvent event) {
        dismissDialogAndUnregister();
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.cancel_create, R.id.to_create})
    @Optional
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_create:
                dismissDialogAndUnregister();
                break;
            case R.id.to_create:
                dismissDialogAndUnregister();
                // The dialog is dismissed before this check, so a missing model still closes the
                // dialog but opens no screen.
                if (tvSurroundSoundModel == null) {
                    return;
                }

                ArrayList<TvSurroundSoundModel.ValidLanGroup> tvGroups = tvSurroundSoundModel.getTvEnvironment().validLanGroups;
                // The intro flag is set right after the intro screen starts, so the next create
                // tap goes straight to SelectTvActivity with the TV groups.
                if (hasShownIntro(activity)) {
                    SelectTvActivity.start(activity, tvGroups);
                } else {
                    TvSurroundSoundIntroActivity.start(activity, tvSurroundSoundModel);
                    markIntroShown(activity);
                }

                break;
        }

    }
}
