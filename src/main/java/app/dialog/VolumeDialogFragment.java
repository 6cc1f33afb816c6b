/*
 * A dialog with a slider that sets a device's volume in steps of 5. onCreateDialog inflates the
 * layout and wires the slider, so each new position sends pos * 5 to PlayerManager for deviceId.
 * loadVolume then reads the current volume from the active player session. onResume calls
 * syncVolumeFromDevice to re-read it, and each read ends in setSliderProgress, which maps the
 * volume back to a slider position.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.common.widget.VoiceSettingSliderView;
import com.xiaomi.mico.music.player.controller.PlayerControllerSession;
import com.xiaomi.mico.music.player.controller.PlayerSessionPool;
import com.xiaomi.mico.music.player.PlayerManager;

import logging.Logger3;

import rx.schedulers.Schedulers;

public class VolumeDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    private VoiceSettingSliderView sliderView;
    private final Context context;
    private Dialog dialog;
    private TextView volumeText;
    /**
     * Cached last known volume; new values equal to it send nothing.
     */
    private int volume = 1;
    /**
     * The device that every setVolume request targets.
     */
    private String deviceId;

    public VolumeDialogFragment(Context context, String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
    }

    /**
     * Needs sliderView and volumeText already bound, so it runs at the end of onCreateDialog. The
     * slider update is posted so that it runs once the slider is attached. With no session only a
     * log line is written, and the volume stays at its default of 1.
     */
    private void loadVolume() {
        PlayerControllerSession session = PlayerSessionPool.INSTANCE
                .getCurrentSession().getValue();
        if (session != null) {
            this.volume = session.getState().getValue()
                    .getVolume();
            this.volumeText.setText(Integer.toString(this.volume));
            sliderView.post(() -> refreshSlider());
        } else {
            LogChannels.voipLogger.log("getMusicVolume error: no active session");
        }
    }

    private void refreshSlider() {
        this.setSliderProgress(this.volume);
    }

    private void refreshSliderAfterPost() {
        this.setSliderProgress(this.volume);
    }

    /*
     * Re-reads the device volume from the current player session, as loadVolume reads it; if it is
     * not a multiple of 5 it is rounded up and sent back to the device, since the slider moves in steps of 5.
     */
    private void syncVolumeFromDevice() {
        PlayerControllerSession session = PlayerSessionPool.INSTANCE.getCurrentSession().getValue();
        if (session == null) {
            return;
        }
        int newVol = session.getState().getValue().getVolume();
        // Example: the device reports 42, so the remainder is 2 and the volume becomes 45. 45 is
        // sent back, and the slider shows position 9.
        if (newVol != this.volume) {
            this.volume = newVol;
            int remainder = this.volume % 5;
            if (remainder != 0) {
                this.volume += 5 - remainder;
                // The request runs on a new thread; success is ignored and errors are only logged.
                PlayerManager.getInstance().setVolume(this.volume, this.deviceId)
                        .subscribeOn(Schedulers.newThread()).subscribe(response -> {
                }, throwable -> Logger3.logError(throwable));
            }
            this.volumeText.setText(Integer.toString(this.volume));
            sliderView.post(() -> refreshSliderAfterPost());
        }
    }

    /**
     * Integer division drops any remainder, so 47 gives position 9. Calls made before the slider
     * is bound do nothing.
     */
    public void setSliderProgress(int value) {
        if (this.sliderView != null) {
            this.sliderView.setProgress(value / 5);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131362198) {
            this.dismiss();
        } else if (id == 2131362201) {
            this.dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.dialog = new Dialog(this.context);
        Window window = this.dialog.getWindow();
        if (window != null) {
            WindowManager wm = (WindowManager) this.context.getSystemService("window");
            if (wm != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                this.dialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setAttributes(params);
            }
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.dialog.setContentView(2131558760);
        // Touching outside does not close it; both clickable views dismiss.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.findViewById(2131362198).setOnClickListener(this);
        this.dialog.findViewById(2131362201).setOnClickListener(this);
        this.sliderView = (VoiceSettingSliderView) this.dialog.findViewById(2131365811);
        this.volumeText = (TextView) this.dialog.findViewById(2131365649);
        this.sliderView.setOnSeekChangeListener(new VoiceSettingSliderView.OnSeekChangeListener() {
            @Override
            public void onValueChanged(int pos) {
                // Example: position 7 gives volume 35; if 35 is already cached, nothing is sent.
                int newVolume = pos * 5;
                if (newVolume != VolumeDialogFragment.this.volume) {
                    VolumeDialogFragment.this.volume = newVolume;
                    VolumeDialogFragment.this.volumeText.setText(Integer.toString(VolumeDialogFragment.this.volume));
                    PlayerManager.getInstance().setVolume(VolumeDialogFragment.this.volume, VolumeDialogFragment.this.deviceId).subscribeOn(Schedulers.newThread())
                            .subscribe(response -> {
                            }, throwable -> Logger3.logError(throwable));
                }
            }
        });
        this.loadVolume();
        return this.dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after creation, but acts only when the
        // value differs.
        syncVolumeFromDevice();
    }
}
