/*
 * Records up to 20 seconds of 16 kHz mono 16-bit PCM from the microphone into a cache file, lets
 * the user replay it, and hands the file and its length in milliseconds to a RecordCallback for
 * sending, all inside one view shown either as a bottom dialog or embedded in place. Taps in
 * onClick move a volatile RecordState from one value to the next, and updateView redraws the
 * widgets for each state. The recording and playback threads poll that same state to know when to
 * stop, while a Handler ticks once per second to update the timer, enforce the limit and end
 * playback. Recording must come first, since prepareFiles creates the file, buffer size and
 * handler that playback and stopping rely on.
 */
package com.xiaomi.mico.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.diagnostics.LogChannels;

import androidx.core.content.ContextCompat;

import com.xiaomi.mico.R;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SpeechRecordDialog extends LinearLayout {

    /**
     * Lifecycle of one take; onClick, the timer in handleMessage and the worker threads each move
     * it forward, and each worker loop ends as soon as the state leaves its own value.
     */
    private enum RecordState {
        STATE_BEFORE_RECORD, // 打开弹窗之前，或者取消上次录音之后
        STATE_IN_RECORDING, // 正在录音
        STATE_IN_SAVING, // 录音结束，在保存数据
        STATE_FINISH_RECORD, // 保存完成之后，可以点击回放，可以点击确认发送
        STATE_IN_PRE_LISTEN, // 正在预听
        STATE_IN_SENDING, //录音成功正在发送
        STATE_SEND_FAILED, // 发送失败
        STATE_SEND_SUCCESS // 发送成功,关闭dialog
    }

    @BindView(2131362198)
    @SuppressLint("NonConstantResourceId")
    Button btnRecordCancel;
    @BindView(2131362218)
    @SuppressLint("NonConstantResourceId")
    Button btnRecordOK;
    @BindView(2131364589)
    @SuppressLint("NonConstantResourceId")
    ImageView ivRecordState;
    @BindView(2131364583)
    @SuppressLint("NonConstantResourceId")
    ImageView ivRecordAction;
    @BindView(2131364584)
    @SuppressLint("NonConstantResourceId")
    ImageView ivRecordAnimation;
    @BindView(2131364488)
    @SuppressLint("NonConstantResourceId")
    ImageView ivPreListenAnimation;
    @BindView(2131364590)
    @SuppressLint("NonConstantResourceId")
    TextView tvRecordTime;
    @BindView(2131364588)
    @SuppressLint("NonConstantResourceId")
    TextView tvRecordState;
    @BindView(2131364587)
    @SuppressLint("NonConstantResourceId")
    TextView tvRecordFamily;
    @BindView(2131364591)
    @SuppressLint("NonConstantResourceId")
    LinearLayout linRecordTitle;
    @BindView(2131364592)
    TextView recordTitle4k03;

    @BindView(2131364585)
    @SuppressLint("NonConstantResourceId")
    LinearLayout linRecordBtn;
    /**
     * Set only by create; stays null in embedded use, where finishDialog runs onFinish instead.
     */
    private CommonAlertDialog dialog;
    /**
     * Raw PCM file for the current take, replaced on each prepareFiles call and deleted in release
     * when the view detaches.
     */
    private File audioFile2 = null;
    private RecordCallback listener;
    /**
     * Volatile because the recording and playback threads read it in their loops, and the
     * recording thread writes it when it ends.
     */
    private volatile RecordState state = RecordState.STATE_BEFORE_RECORD;
    private long recordStartTime;
    /**
     * Wall-clock start of playback in ms, compared with recordDuration on each message-2 tick.
     */
    private volatile long playStartTime;
    /**
     * Minimum recorder buffer in bytes from prepareFiles; also reused as the AudioTrack buffer and
     * the playback chunk size, so it stays 0 until a recording has been prepared.
     */
    private int bufferSize;
    /**
     * Length of the take in ms, measured by stopRecording from the wall clock rather than from the
     * bytes written.
     */
    private long recordDuration;
    private AnimationDrawable recordAnimation;
    private AnimationDrawable preListenAnimation;
    /**
     * Playback track, created anew by each AudioPlayThread and released when its run ends.
     */
    private volatile AudioTrack audioFile;
    /**
     * Recorder created by AudioRecordThread and set back to null once it is stopped or fails.
     */
    private volatile AudioRecord audioRecord;
    /**
     * True after showEmbedded; switches the show* methods to the embedded styling and finishDialog
     * to onFinish.
     */
    private boolean isEmbedded;
    private Runnable onFinish;
    // 定时器
    private Handler handler;

    public SpeechRecordDialog(Context context) {
        super(context);
    }

    public SpeechRecordDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechRecordDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 以弹窗方式创建并显示，返回弹窗中的视图
     */
    public static SpeechRecordDialog create(Context context, String familyName, RecordCallback callback) {
        // The cast requires the root of view_speech_record to be this class, so onFinishInflate
        // has already bound the child views before the setters below use them.
        SpeechRecordDialog view = (SpeechRecordDialog) LayoutInflater.from(context).inflate(R.layout.view_speech_record, null);

        CommonAlertDialog dialog = new CommonAlertDialog.Builder(context)
                .setView(view)
                .setWindowGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setDimEnabled(false)
                .create();

        view.setDialog(dialog);
        view.setFamilyName(familyName);
        view.setListener(callback);

        // Shown only after the view has its dialog, name and callback, so a cancel tap can already
        // dismiss it.
        dialog.showEdgeToEdge();

        return view;
    }

    /**
     * Uses this view in place without a dialog; isEmbedded must be set before the show* calls
     * because it selects their styling, and onFinish then takes the place of dialog dismissal.
     */
    public void showEmbedded(String familyName, RecordCallback callback, Runnable onFinish) {
        isEmbedded = true;
        this.onFinish = onFinish;
        this.setFamilyName(familyName);
        this.setListener(callback);
        updateTitleVisibility();
        showIdleView();
    }

    /**
     * Order matters: prepareFiles creates the handler and bufferSize used on the next lines and by
     * AudioRecordThread, and the state must be STATE_IN_RECORDING before the thread starts or its
     * loop exits at once.
     */
    private void startRecording2() {
        LogChannels.speechLogger.info("startRecord");
        recordStartTime = System.currentTimeMillis();
        state = RecordState.STATE_IN_RECORDING;
        prepareFiles();
        updateTime(0);
        // Drops any leftover ticks, then message 1 starts the once-per-second recording clock
        // handled in handleMessage.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(1);
        //开启录音和录音计时
        new AudioRecordThread(bufferSize).start();
    }

    private void stopRecording() {
        LogChannels.speechLogger.info("stopRecord");
        // 这里时间是录音本身，不是沾满的20s，所以取当前时间作为结束时间，结束录音
        recordDuration = System.currentTimeMillis() - recordStartTime;
        // Clearing messages stops the clock; the recording thread itself ends because every caller
        // has already moved the state away from STATE_IN_RECORDING.
        handler.removeCallbacksAndMessages(null);
    }

    private void prepareFiles() {
        // Each take gets a new file under the external cache directory, named with the current ms
        // timestamp.
        String path = getContext().getExternalCacheDir() + File.separator + "speech_" + System.currentTimeMillis() + ".pcm";
        audioFile2 = new File(path);
        // The 16000 Hz mono 16-bit format must match the AudioRecord and AudioTrack settings,
        // since the file holds raw samples with no header.
        bufferSize = AudioRecord.getMinBufferSize(16000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Built on the thread that called startRecording2 (the click handler), so its messages run
        // on that thread's looper even when the playback thread sends them.
        this.handler = new Handler(this::handleMessage);
    }

    private void startPlayback() {
        LogChannels.speechLogger.info("playAudioFile");
        // State is set before the thread starts because AudioPlayThread only writes while it stays
        // STATE_IN_PRE_LISTEN.
        state = RecordState.STATE_IN_PRE_LISTEN;
        playStartTime = System.currentTimeMillis();
        updateTime(0);
        new AudioPlayThread().start();
    }

    private void stopPlaying() {
        LogChannels.speechLogger.info("stopPlay");
        // Only a track that initialized is stopped; setting STATE_FINISH_RECORD below is what ends
        // AudioPlayThread's loop.
        if (audioFile != null && audioFile.getState() == AudioTrack.STATE_INITIALIZED)
            audioFile.stop();
        handler.removeCallbacksAndMessages(null);
        state = RecordState.STATE_FINISH_RECORD;
    }

    // 20s 之后停止录音的观察者
    private boolean handleMessage(Message msg) {
        // Message 1 is the recording clock and message 2 the playback clock; each reschedules
        // itself every 1000 ms until its end condition holds.
        boolean ret = false;
        switch (msg.what) {
            case 1:
                long now = System.currentTimeMillis();
                long time = now - recordStartTime;
                updateTime(time);
                // Whole seconds, so the limit trips on the first tick at or after 20000 ms: a tick
                // at 20004 ms gives 20 and stops, one at 19990 ms gives 19 and reschedules.
                if (time / 1000 >= 20) {
                    //说话时间超过 20s, 停止录音
                    state = RecordState.STATE_IN_SAVING;
                    stopRecording();
                    updateView(state);
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
                ret = true;
                break;
            case 2:
                long playTime = System.currentTimeMillis() - playStartTime;
                LogChannels.speechLogger.info("playTime" + playTime);
                // Playback ends by the clock, not at end of file: with recordDuration 3500, ticks
                // near 0, 1000, 2000 and 3000 ms show 00:00 to 00:03, and the tick near 4000 ms
                // calls stopPlaying.
                if (playTime > recordDuration) {
                    stopPlaying();
                    // The state is STATE_FINISH_RECORD after stopPlaying, so this redraws the
                    // finished view.
                    updateView(state);
                } else {
                    updateTime(playTime);
                    handler.sendEmptyMessageDelayed(2, 1000);
                }
                break;
            default:
                break;
        }
        return ret;
    }

    private void updateTime(long time) {
        // Formats ms as mm:ss with hours dropped: 65000 ms gives 65 s, 65 % 3600 / 60 = 1 and 65 %
        // 60 = 5, so 01:05.
        String timeString = String.format("%02d:%02d", time / 1000 % 3600 / 60, time / 1000 % 60);
        tvRecordTime.setText(timeString);
    }

    /**
     * Single place that maps a state to its screen; STATE_SEND_SUCCESS closes the view instead of
     * drawing one.
     */
    private void updateView(RecordState state) {
        LogChannels.speechLogger.info("updateView : " + state);
        switch (state) {
            case STATE_BEFORE_RECORD:
                showIdleView();
                break;
            case STATE_IN_RECORDING:
                showRecordingView();
                break;
            case STATE_IN_SAVING:
                showSavingView();
                break;
            case STATE_FINISH_RECORD:
                showFinishView();
                break;
            case STATE_IN_PRE_LISTEN:
                showPreListenView();
                break;
            case STATE_IN_SENDING:
                showSendingView();
                break;
            case STATE_SEND_FAILED:
                showSendFailedView();
                break;
            case STATE_SEND_SUCCESS:
                finishDialog();
                break;
        }
    }

    /**
     * Idle screen: the embedded view clears the action background and uses its own icon, the
     * dialog picks an icon by isK03(); the timer is hidden but keeps its space, and the button row
     * is hidden.
     */
    private void showIdleView() {
        updateTitleVisibility();
        if (isEmbedded) {
            clearActionStyle();
        } else {
            ivRecordAction.setImageResource(isK03() ? R.drawable.ic_record_expansion : R.drawable.ic_record_console);
        }
        ivRecordAction.setVisibility(View.VISIBLE);
        ivRecordState.setVisibility(GONE);
        tvRecordState.setText(getResources().getText(R.string.record_hint));
        tvRecordState.setTextColor(ContextCompat.getColor(getContext(), isEmbedded ? R.color.white_90_transparent : R.color.mili_text_first));
        tvRecordState.setVisibility(VISIBLE);
        tvRecordTime.setVisibility(View.INVISIBLE);
        if (isEmbedded)
            setRecordTimeTopMargin(R.dimen.line_four);
        hideRecordAnimation();
        hidePreListenAnimation();
        linRecordBtn.setVisibility(INVISIBLE);
    }

    // 正在录音时
    private void showRecordingView() {
        updateTitleVisibility();
        if (isEmbedded) {
            setRetryActionStyle();
        } else {
            ivRecordAction.setImageResource(isK03() ? R.drawable.ic_play_expansion : R.drawable.ic_play_console);
        }
        ivRecordAction.setVisibility(View.VISIBLE);
        ivRecordState.setVisibility(View.GONE);
        tvRecordState.setText(getResources().getText(R.string.record_in_recording));
        tvRecordState.setTextColor(getResources().getColor(isK03() ? R.color.black_2 : R.color.record_hint_text));
        // Embedded mode shows only the timer beside the retry-styled action, while the dialog
        // shows the hint text and the record animation.
        tvRecordState.setVisibility(isEmbedded ? GONE : VISIBLE);
        tvRecordTime.setVisibility(View.VISIBLE);
        if (isEmbedded) {
            tvRecordTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white_90_transparent));
            setRecordTimeTopMargin(R.dimen.line_three);
            hideRecordAnimation();
        } else {
            showRecordAnimation();
        }
        hidePreListenAnimation();
        linRecordBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Covers the gap between stopping and the recording thread's final post: the dialog shows a
     * saving hint and hides the timer, while the embedded view keeps the timer showing.
     */
    private void showSavingView() {
        updateTitleVisibility();
        if (isEmbedded) {
            setRetryActionStyle();
            ivRecordAction.setVisibility(View.VISIBLE);
            ivRecordState.setVisibility(View.GONE);
            tvRecordState.setVisibility(View.GONE);
            tvRecordTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white_90_transparent));
            tvRecordTime.setVisibility(View.VISIBLE);
            setRecordTimeTopMargin(R.dimen.line_three);
            hideRecordAnimation();
            hidePreListenAnimation();
            linRecordBtn.setVisibility(View.INVISIBLE);
        } else {
            ivRecordAction.setImageResource(isK03() ? R.drawable.ic_play_expansion : R.drawable.ic_play_console);
            ivRecordAction.setVisibility(View.VISIBLE);
            ivRecordState.setVisibility(View.GONE);
            tvRecordState.setText(getResources().getText(R.string.record_end_in_saving));
            tvRecordState.setTextColor(getResources().getColor(isK03() ? R.color.black_2 : R.color.record_hint_text));
            tvRecordState.setVisibility(View.VISIBLE);
            tvRecordTime.setVisibility(View.INVISIBLE);
            linRecordBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shown after a send tap while the callback works; only the status icon and text remain, with
     * no buttons.
     */
    private void showSendingView() {
        updateTitleVisibility();
        ivRecordState.setImageResource(R.drawable.ic_record_uploading);
        ivRecordState.setVisibility(View.VISIBLE);
        ivRecordAction.setVisibility(View.GONE);
        tvRecordState.setText(getResources().getText(R.string.record_end_1));
        tvRecordState.setTextColor(getResources().getColor(R.color.mili_text_first));
        tvRecordTime.setVisibility(View.INVISIBLE);
        hideRecordAnimation();
        hidePreListenAnimation();
        linRecordBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Playback and sending become possible here: the action starts playback and the button row
     * offers cancel and send; the dialog also shows the final recordDuration in the timer.
     */
    private void showFinishView() {
        updateTitleVisibility();
        if (isEmbedded) {
            setDoneActionStyle();
        } else {
            ivRecordAction.setImageResource(R.drawable.ic_play_finish);
        }
        ivRecordAction.setVisibility(View.VISIBLE);
        ivRecordState.setVisibility(View.GONE);
        tvRecordState.setText(getResources().getText(isEmbedded ? R.string.record_end_hint_embedded : R.string.record_end_hint));
        tvRecordState.setTextColor(ContextCompat.getColor(getContext(), isEmbedded ? R.color.white_90_transparent : R.color.mili_text_first));
        tvRecordState.setVisibility(View.VISIBLE);
        tvRecordTime.setVisibility(isEmbedded ? GONE : VISIBLE);
        if (!isEmbedded)
            updateTime(recordDuration);
        hideRecordAnimation();
        hidePreListenAnimation();
        linRecordBtn.setVisibility(View.VISIBLE);
        btnRecordCancel.setText(getResources().getString(R.string.common_cancel));
        btnRecordOK.setText(getResources().getString(R.string.button_send));
    }

    /**
     * The action icon is set but hidden during playback, the pre-listen animation runs, and the
     * cancel and send row stays visible.
     */
    private void showPreListenView() {
        updateTitleVisibility();
        ivRecordAction.setImageResource(R.drawable.ic_play_mini);
        ivRecordAction.setVisibility(View.GONE);
        ivRecordState.setVisibility(View.GONE);
        tvRecordState.setText(getResources().getText(R.string.record_pre_listening));
        tvRecordState.setTextColor(getResources().getColor(R.color.mili_text_first));
        tvRecordState.setVisibility(View.VISIBLE);
        tvRecordTime.setVisibility(View.VISIBLE);
        if (isEmbedded)
            setRecordTimeTopMargin(R.dimen.line_four);
        hideRecordAnimation();
        showPreListenAnimation();
        linRecordBtn.setVisibility(View.VISIBLE);
        btnRecordCancel.setText(getResources().getString(R.string.common_cancel));
        btnRecordOK.setText(getResources().getString(R.string.button_send));
    }

    /**
     * Buttons become abandon and resend; resend goes back through the send branch of onClick from
     * STATE_SEND_FAILED.
     */
    private void showSendFailedView() {
        updateTitleVisibility();
        ivRecordState.setImageResource(R.drawable.ic_record_upload_failure);
        ivRecordState.setVisibility(View.VISIBLE);
        ivRecordAction.setVisibility(View.GONE);
        tvRecordState.setText(getResources().getText(R.string.record_end_2));
        tvRecordState.setTextColor(getResources().getColor(R.color.mili_text_first));
        tvRecordTime.setVisibility(View.INVISIBLE);
        hideRecordAnimation();
        hidePreListenAnimation();
        linRecordBtn.setVisibility(View.VISIBLE);
        btnRecordCancel.setText(getResources().getString(R.string.record_temp_abandon));
        btnRecordOK.setText(getResources().getString(R.string.resend));
    }

    /**
     * Called from the recording thread, so the state change, redraw and toast are posted to the
     * main thread.
     */
    private void onRecordError() {
        LogChannels.speechLogger.info("recordError");
        ThreadPoolUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                state = RecordState.STATE_BEFORE_RECORD;
                updateView(state);
                Toast.makeText(getContext(), R.string.record_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Called from the playback thread; returns the user to the finished take so it can be replayed
     * or sent.
     */
    private void onPlayError() {
        LogChannels.speechLogger.info("playError");
        ThreadPoolUtils.postToMain(new Runnable() {
            @Override
            public void run() {
                state = RecordState.STATE_FINISH_RECORD;
                updateView(state);
                ToastUtil.showToastResIdWithContext(getContext(), R.string.record_play_error);
            }
        });
    }

    /**
     * For the owner to call after a failed send; it touches views directly, so it must be called
     * on the main thread.
     */
    public void showSendFailed() {
        state = RecordState.STATE_SEND_FAILED;
        showSendFailedView();
    }

    /**
     * The null checks cover the drawables that onFinishInflate takes from the view backgrounds.
     */
    private void hideRecordAnimation() {
        ivRecordAnimation.setVisibility(View.INVISIBLE);
        if (recordAnimation != null && recordAnimation.isRunning()) {
            recordAnimation.stop();
        }
    }

    private void showRecordAnimation() {
        ivRecordAnimation.setVisibility(View.VISIBLE);
        if (recordAnimation != null && !recordAnimation.isRunning()) {
            recordAnimation.start();
        }
    }

    private void hidePreListenAnimation() {
        ivPreListenAnimation.setVisibility(View.GONE);
        if (preListenAnimation != null && preListenAnimation.isRunning()) {
            preListenAnimation.stop();
        }
    }

    private void showPreListenAnimation() {
        ivPreListenAnimation.setVisibility(View.VISIBLE);
        if (preListenAnimation != null && !preListenAnimation.isRunning()) {
            preListenAnimation.start();
        }
    }

    /**
     * Length of the last take in ms, boxed so onClick can pass its decimal string to the callback.
     */
    public Long getDuration() {
        return recordDuration;
    }

    // 上传音频文件 的回调
    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    /**
     * duration is recordDuration in milliseconds as a decimal string, e.g. 3500 for a 3.5 s take;
     * the file is headerless PCM and is deleted when this view detaches.
     */
    public interface RecordCallback {
        void onRecordFinished(File audio, String duration);
    }

    @OnClick
    public void onClick(View v) {
        // Send: only STATE_FINISH_RECORD and STATE_SEND_FAILED hand the file to the listener and
        // move to STATE_IN_SENDING; in any other state the view is just redrawn, and the stat
        // event is logged on every tap.
        if (v.getId() == R.id.button_send) {
            if (state == RecordState.STATE_FINISH_RECORD) {
                if (listener != null) {
                    listener.onRecordFinished(audioFile2, getDuration().toString());
                }
                state = RecordState.STATE_IN_SENDING;
            } else if (state == RecordState.STATE_SEND_FAILED) {
                state = RecordState.STATE_IN_SENDING;
                if (listener != null) {
                    listener.onRecordFinished(audioFile2, getDuration().toString());
                }
            }
            updateView(state);
            if (MicoManager.getInstance().isCurrentMicoK03()) {
                StatManger.INSTANCE.recordEventWithHardware(StatKey.babycall_send);
            } else {
                StatManger.INSTANCE.recordEventWithHardware(StatKey.sound_trans_click);
            }
        } else if (v.getId() == R.id.iv_dialog_record_action
                || v.getId() == R.id.ll_dialog_record_action_click
                || v.getId() == R.id.ll_in_recording_click) {
            // Action taps walk the states one step each; STATE_IN_SAVING has no branch, so taps
            // while the file is being closed do nothing.
            if (state == RecordState.STATE_BEFORE_RECORD) {
                startRecording2();
                updateView(state);
            } else if (state == RecordState.STATE_IN_RECORDING) {
                state = RecordState.STATE_IN_SAVING;
                stopRecording();
                updateView(state);
            } else if (state == RecordState.STATE_FINISH_RECORD) {
                startPlayback();
                updateView(state);
            } else if (state == RecordState.STATE_IN_PRE_LISTEN) {
                stopPlaying();
                updateView(state);
            } else if (state == RecordState.STATE_IN_SENDING) {
                state = RecordState.STATE_SEND_FAILED;
                updateView(state);
            } else if (state == RecordState.STATE_SEND_FAILED) {
                state = RecordState.STATE_SEND_SUCCESS;
                updateView(state);
            } else if (state == RecordState.STATE_SEND_SUCCESS) {
                state = RecordState.STATE_BEFORE_RECORD;
                updateView(state);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel closes without deleting; release removes the file later, when the view
            // detaches.
            finishDialog();
        }
    }

    /**
     * Embedded use runs onFinish; otherwise the dialog from create is dismissed, and with neither
     * set nothing happens.
     */
    public void finishDialog() {
        if (onFinish != null) {
            onFinish.run();
        } else if (dialog != null) {
            dialog.dismiss();
        }
    }

    // 停止录音或播放，删除录音文件
    private void release() {
        // Changing the state first makes the worker loops end; the file is then deleted, so any
        // File handed to the callback must be read before the view detaches.
        if (state == RecordState.STATE_IN_PRE_LISTEN) {
            stopPlaying();
        } else if (state == RecordState.STATE_IN_RECORDING) {
            state = RecordState.STATE_IN_SAVING;
            stopRecording();
        }
        if (audioFile2 != null && audioFile2.exists()) {
            audioFile2.delete();
        }
        // handler is still null if no recording was ever started.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching is the only cleanup point: animations stop, recording or playback ends and the
        // file is deleted.
        hidePreListenAnimation();
        hideRecordAnimation();
        release();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the annotated views; everything below and every show* method needs them bound.
        ButterKnife.bind(this);
        if (isK03()) {
            recordTitle4k03.setVisibility(View.VISIBLE);
            linRecordTitle.setVisibility(View.GONE);
            // The background is swapped before the cast below so recordAnimation picks up the
            // replacement drawable.
            ivRecordAnimation.setBackgroundResource(R.drawable.anim_record_expansion);
            btnRecordOK.setBackgroundResource(R.drawable.button_theme_white_round_expansion);
        } else {
            recordTitle4k03.setVisibility(View.GONE);
            linRecordTitle.setVisibility(View.VISIBLE);
        }
        // Both casts require the view backgrounds to be AnimationDrawable resources.
        recordAnimation = (AnimationDrawable) ivRecordAnimation.getBackground();
        preListenAnimation = (AnimationDrawable) ivPreListenAnimation.getBackground();
    }

    /**
     * Embedded-only action styles: done shows the closing icon on its own background, clear
     * removes the background with resource 0 for the idle icon, and retry marks the record-again
     * look.
     */
    private void setDoneActionStyle() {
        ivRecordAction.setBackgroundResource(R.drawable.record_action_hide_bg);
        ivRecordAction.setImageResource(R.drawable.catonscreen_return_closed);
    }

    private void clearActionStyle() {
        ivRecordAction.setBackgroundResource(0);
        ivRecordAction.setImageResource(R.drawable.catonscreen_record_play);
    }

    private void setRetryActionStyle() {
        ivRecordAction.setBackgroundResource(R.drawable.record_action_retry_bg);
        ivRecordAction.setImageResource(R.drawable.catonscreen_record_retry);
    }

    private void updateTitleVisibility() {
        // The title row appears only in dialog use and only when isK03() is false.
        linRecordTitle.setVisibility((!isK03() && !isEmbedded) ? VISIBLE : GONE);
    }

    private void setDialog(CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    private void setFamilyName(String familyName) {
        this.tvRecordFamily.setText(familyName);
    }

    private void setRecordTimeTopMargin(int dimenResId) {
        // The cast requires tvRecordTime to sit in a LinearLayout; setting the params back is what
        // applies the new margin.
        LayoutParams params = (LayoutParams) tvRecordTime.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelSize(dimenResId);
        tvRecordTime.setLayoutParams(params);
    }

    private boolean isK03() {
        // Queried on every call rather than cached, so the styling follows whatever MicoManager
        // reports at that moment.
        return MicoManager.getInstance().isCurrentMicoK03();
    }

    /**
     * Records on its own thread because AudioRecord.read blocks until a buffer is filled.
     */
    private class AudioRecordThread extends Thread {
        private int blockSize;

        public AudioRecordThread(final int blockSize) {
            this.blockSize = blockSize;
            // Created on the thread that constructs the object and kept in the shared field so
            // both the normal and the catch path can release it.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, blockSize);
        }

        @Override
        public void run() {
            super.run();
            LogChannels.speechLogger.info("AudioRecordThread start");
            FileOutputStream os = null;
            try {
                os = new FileOutputStream(audioFile2);
                audioRecord.startRecording();
                byte[] buffer = new byte[this.blockSize];

                // Polls the shared state between reads, so one more buffer can be written after
                // stopRecording has changed it.
                while (state == RecordState.STATE_IN_RECORDING) {
                    int bufferRead = audioRecord.read(buffer, 0, buffer.length);
                    // A negative read result makes write throw, which sends the take to the catch
                    // path.
                    os.write(buffer, 0, bufferRead);
                    os.flush();
                }
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
            } catch (Exception e) {
                LogChannels.speechLogger.error("AudioRecordThread Exception " + e.getMessage());
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                onRecordError();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    LogChannels.speechLogger.error("AudioRecordThread IOException" + e.getMessage());
                }
            }
            LogChannels.speechLogger.info("AudioRecordThread end");
            // Reached after both the normal and the exception path; the redraw is posted because
            // this runs on the worker thread.
            state = RecordState.STATE_FINISH_RECORD;
            ThreadPoolUtils.postToMain(() -> {
                updateView(state);
            });
        }
    }

    /**
     * Plays the file through a stream-mode AudioTrack with the same 16 kHz mono 16-bit format used
     * to record it.
     */
    private class AudioPlayThread extends Thread {

        public AudioPlayThread() {
            audioFile = new AudioTrack(AudioManager.STREAM_MUSIC,
                    16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);

        }

        @Override
        public void run() {
            super.run();
            // Returns at once when no take has been prepared.
            if (audioFile2 == null) {
                LogChannels.speechLogger.error("AudioFile is null ");
                return;
            }
            LogChannels.speechLogger.info("AudioFile exists : " + audioFile2.exists() + ", length \uff1a " + audioFile2.length());
            if (audioFile2.exists() && audioFile2.length() > 0) {
                FileInputStream inputStream = null;
                try {
                    LogChannels.speechLogger.info("AudioPlayThread play :" + state);
                    // Starts the playback clock; the Handler runs it on its own looper even though
                    // this worker thread sends it.
                    handler.sendEmptyMessage(2);
                    inputStream = new FileInputStream(audioFile2);
                    audioFile.play();
                    byte[] buffer = new byte[bufferSize];
                    int ret;

                    // Stops at end of file or once stopPlaying leaves STATE_IN_PRE_LISTEN;
                    // reaching end of file does not change the state, the clock in handleMessage
                    // does.
                    while (state == RecordState.STATE_IN_PRE_LISTEN && (ret = inputStream.read(buffer)) >= 0) {
                        LogChannels.speechLogger.info("AudioPlayThread in playing");
                        audioFile.write(buffer, 0, ret);
                    }
                    audioFile.stop();
                    inputStream.close();
                } catch (Exception e) {
                    LogChannels.speechLogger.error("playAudioFile error : " + e.getMessage());
                    onPlayError();
                } finally {
                    // The track is released once the file has been read or has failed, so each
                    // playback needs a new AudioPlayThread.
                    audioFile.release();
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            LogChannels.speechLogger.error("AudioPlayThread IOException" + e.getMessage());
                        }
                    }
                }
            }
            LogChannels.speechLogger.info("AudioPlayThread end");
        }
    }
}
