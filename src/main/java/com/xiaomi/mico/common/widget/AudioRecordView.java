/*
 * Records microphone audio to an AAC/MPEG-4 file, shows the elapsed time, plays the file back, and
 * then either hands it to a listener or deletes it. Clicks on the record button, time area, upload
 * button and cancel button all go to onViewClicked, which moves a three-value state between idle,
 * recording and playing. The recorder, player and a Handler are shared fields, and initRecorder
 * rebuilds the recorder and Handler at each new recording. The Handler's one-second messages
 * re-post themselves to refresh the timer text. A listener set before recording chooses the save
 * path and receives the result.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.Logger;
import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;

import java.io.File;

public class AudioRecordView extends LinearLayout{
    Logger logger = XLog.tag("MICO.audio").build();
    private enum RecordState {
        STATE_NONE, STATE_RECORDING, STATE_PLAYING
    }

    /**
     * Both constants are 44100: the sampling rate in Hz and the AAC bit rate in bits per second,
     * applied in initRecorder.
     */
    public static final int SAMPLE_RATE = 44100;
    public static final int BIT_RATE = 44100;
    /**
     * These are the what values of the Handler messages, and each tick message re-posts itself a
     * second later until it is removed.
     */
    private static final int MSG_RECORD_TICK = 1;
    private static final int MSG_PLAY_TICK = 2;

    @BindView(R.id.upload_btn)
    TextView uploadBtn;
    @BindView(R.id.time_container)
    View timeContainer;
    @BindView(R.id.play)
    ImageView playBtn;
    @BindView(R.id.hint)
    TextView hint;
    @BindView(R.id.timer)
    TextView timer;
    @BindView(R.id.record_btn)
    ImageView recordBtn;
    @BindView(R.id.cancel_btn)
    View cancelBtn;

    /**
     * Created in initRecorder, so it is null until the first recording attempt; discardRecording
     * checks for that.
     */
    private Handler handler;

    /**
     * Wall-clock milliseconds: a start at 10000 and a stop at 13500 give a recordDuration of 3500.
     */
    private long recordStartTime;
    private long recordDuration;

    /**
     * Path and File name the same output and are kept after stopping, so playback and upload both
     * use the last recording.
     */
    private String recordPath;
    private File recordFile;

    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * Null before the first action, but every check compares by equality, so a null state acts
     * like STATE_NONE.
     */
    private RecordState state;
    private AudioRecordListener listener;

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so binding happens here and not in the
        // constructor; upload stays hidden until a recording file exists.
        ButterKnife.bind(this);
        uploadBtn.setVisibility(INVISIBLE);
        logger.d("==============");
    }

    /**
     * Picks the output path, configures a fresh MediaRecorder and creates the tick Handler, and
     * must run before prepare and start. Without a listener the file goes to the external cache
     * directory under a timestamp name.
     */
    private void initRecorder() {
        if(listener != null) {
            recordPath = listener.getSavePath();
        } else {
            recordPath = getContext().getExternalCacheDir() + File.separator + System.currentTimeMillis() + ".file.m4a";
        }
        recordFile = new File(recordPath);

        recorder = new MediaRecorder();// new出MediaRecorder对象
        // The calls follow MediaRecorder's required order: source, then output format, then
        // encoder settings and output file, all before prepare.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置MediaRecorder的音频源为麦克风
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 设置MediaRecorder录制的音频格式
        recorder.setAudioSamplingRate(SAMPLE_RATE);// 设置MediaRecorder录制音频的采样率
        recorder.setAudioEncodingBitRate(BIT_RATE);// 设置录制的音频编码比特率
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 设置MediaRecorder录制音频的编码为AAC
        recorder.setOutputFile(recordPath);// 设置录制好的音频文件保存路径
        // The size cap is 4 * 1024 * 1024 = 4194304 bytes.
        recorder.setMaxFileSize(4 * 1024 * 1024);

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Elapsed time is recomputed from recordStartTime on each tick, so a late
                    // message adds no drift.
                    case MSG_RECORD_TICK:
                        long current = System.currentTimeMillis();
                        long duration = current - recordStartTime;
                        updateTimer(duration);
                        handler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
                        return true;
                    case MSG_PLAY_TICK:
                        // getCurrentPosition is in milliseconds, and once the player is released
                        // and nulled the chain stops re-posting.
                        if(player != null) {
                            int cur = player.getCurrentPosition();
                            updateTimer(cur);
                            handler.sendEmptyMessageDelayed(MSG_PLAY_TICK, 1000);
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Converts milliseconds to HH:MM:SS and drops partial seconds: 3725000 ms gives 3725 s, which
     * is hour 1, minute 125 / 60 = 2 and second 5, shown as 01:02:05.
     */
    private void updateTimer(long duration) {
        duration /= 1000;
        long hour = duration / 3600;
        long minute = duration % 3600 / 60;
        long seconds = duration % 60;
        String durationString = String.format("%02d:%02d:%02d", hour, minute, seconds);
        timer.setText(durationString);
    }

    /**
     * This is the single click entry for the four bound controls, and the action depends on the
     * view id and the current state.
     */
    @OnClick({R.id.cancel_btn, R.id.record_btn, R.id.time_container, R.id.upload_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.upload_btn:
                // stopRecording updates this only while a recording runs, so the listener gets the
                // length of the last recording.
                // Both are stopped before the file is handed over, so the recorder has finalised
                // the MPEG-4 output first.
                stopPlayback();
                stopRecording();
                logger.d("upload");
                if(listener != null) {
                    listener.onRecordSaved(recordFile, recordDuration);
                }
                break;
            case R.id.time_container:
                // startPlayback ignores this tap while recording, or when no non-empty file
                // exists.
                startPlayback();
                break;
            case R.id.record_btn:
                // The button toggles: it stops a running recording, or else stops any playback and
                // starts a new recording that replaces recordPath and recordFile.
                if(state == RecordState.STATE_RECORDING) {
                    stopRecording();
                }  else {
                    if(state == RecordState.STATE_PLAYING) {
                        stopPlayback();
                        logger.d("stop play");
                    }
                    try {
                        initRecorder();
                        // prepare must follow the full configuration and come before start, and a
                        // failure in any of the three calls lands in the catch.
                        recorder.prepare();
                        recorder.start();
                    } catch (Exception e) {
                        XLog.e("startRecord fail, prepare fail ", e);
                        // On failure the recorder is released and nulled, and the method returns
                        // after the toast without changing the state or the controls.
                        recorder.reset();
                        recorder.release();
                        recorder = null;
                        logger.d("start record fail");
                        Toast.makeText(getContext(), R.string.audio_record_failed, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The recording layout shows the stop icon and the timer without its
                    // background, and hides play, upload and cancel.
                    recordBtn.setImageResource(R.drawable.audio_record_stop);
                    hint.setText(R.string.audio_record_click_stop);
                    timeContainer.setVisibility(VISIBLE);
                    timeContainer.setBackgroundResource(0);
                    playBtn.setVisibility(GONE);
                    uploadBtn.setVisibility(INVISIBLE);
                    cancelBtn.setVisibility(INVISIBLE);
                    // The start time is taken only after start succeeds, and the timer reads
                    // 00:00:00 until the first tick a second later.
                    recordStartTime = System.currentTimeMillis();
                    updateTimer(0);
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(MSG_RECORD_TICK, 1000);
                    state = RecordState.STATE_RECORDING;
                    logger.d("record");
                }
                break;
            case R.id.cancel_btn:
                // Cancel stops whatever is active and deletes the file before the listener is
                // told.
                discardRecording();
                if(listener != null) {
                    listener.onRecordCancelled();
                }
                logger.d("cancel");
                break;
        }
    }

    /**
     * Finishes a recording if a recorder exists, and returns the controls to the idle layout
     * either way; recordDuration changes only when a recorder is present.
     */
    private void stopRecording() {
        logger.d("stop play");
        if(recorder != null) {
            recordDuration = System.currentTimeMillis() - recordStartTime;
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid audio was captured,
                // as after a very short press, and the catch then deletes the file so that upload
                // stays hidden.
                recorder.stop();
                recorder.reset();
                recorder.release();
                recorder = null;
            } catch (Exception e) {
                XLog.e("", e);
                recorder.release();
                recorder = null;
                recordFile.delete();
            }
        }
        recordBtn.setImageResource(R.drawable.audio_record_start);
        // Upload is shown only while the output file exists.
        uploadBtn.setVisibility(recordFile != null && recordFile.exists() ? VISIBLE : INVISIBLE);
        hint.setText(R.string.audio_record_click_record);
        cancelBtn.setVisibility(VISIBLE);
        playBtn.setVisibility(VISIBLE);
        timeContainer.setBackgroundResource(R.drawable.audio_record_bg);
        // Removing the record ticks freezes the timer at its last value.
        handler.removeCallbacksAndMessages(null);
        state = RecordState.STATE_NONE;
        logger.d("stop record");
    }

    /**
     * Plays only an existing, non-empty file, and not while recording.
     */
    private void startPlayback() {
        if(recordFile == null || ! recordFile.exists() || state == RecordState.STATE_RECORDING)
            return;

        if(recordFile.length() <= 0)
            return;
        // Any current playback is stopped first, so that only one MediaPlayer is active.
        if(state == RecordState.STATE_PLAYING) {
            stopPlayback();
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(recordPath);
            // prepare runs synchronously here, and a failure in setDataSource, prepare or start
            // goes to the catch, which releases the partly built player.
            player.prepare();
            player.start();
            // At the natural end the player is released, the state returns to idle and the play
            // ticks stop.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    state = RecordState.STATE_NONE;
                    if(player != null) {
                        player.release();
                        player = null;
                    }
                    handler.removeMessages(MSG_PLAY_TICK, null);
                }
            });

            state = RecordState.STATE_PLAYING;
            updateTimer(0);
            handler.sendEmptyMessageDelayed(MSG_PLAY_TICK, 1000);
        } catch (Exception e) {
            XLog.e(e);
            if(player != null) {
                player.release();
                player = null;
            }
        }

    }

    /**
     * Stops and releases the player when it is playing; the play ticks are removed and the state
     * set to idle in every case.
     */
    private void stopPlayback() {
        if(player != null) {
            if(player.isPlaying()) {
                try {
                    player.stop();
                    player.release();
                    player = null;
                } catch (Exception e) {
                    XLog.e(e);
                }
            }
        }
        handler.removeMessages(MSG_PLAY_TICK, null);
        state = RecordState.STATE_NONE;
    }

    /**
     * Set this before recording starts so that getSavePath decides the next file.
     */
    public void setListener(AudioRecordListener listener) {
        this.listener = listener;
    }

    /**
     * Ends any active playback or recording, deletes the file and clears queued ticks. The handler
     * check covers a cancel before any recording, when no Handler exists yet.
     */
    private void discardRecording() {
        if(state == RecordState.STATE_PLAYING) {
            stopPlayback();
        } else if(state == RecordState.STATE_RECORDING) {
            stopRecording();
        }
        if(recordFile != null && recordFile.exists()) {
            recordFile.delete();
        }

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * getSavePath is asked for a path at each recording start, and onRecordSaved receives the file
     * with its duration in milliseconds.
     */
    public interface AudioRecordListener {
        @android.support.annotation.NonNull
        String getSavePath();

        void onRecordSaved(File file, long recordDuration);

        void onRecordCancelled();
    }
}
