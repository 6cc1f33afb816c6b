/*
 * Holds shared audio-call flags for CallEngine implementations, plus an audio-focus listener. The
 * query methods return these protected fields, which subclasses set. The listener dereferences
 * audioManager, and this class assigns that field only in releaseAudioFocus.
 */
package com.xiaomi.channel.welritec.biz.engine;

import android.media.AudioManager;

import app.core.WelriTecManager;
import app.call.agora.CallEngine;

public abstract class AudioEngineBase implements CallEngine {
    protected boolean audioEnabled = true;
    protected boolean autoGain = false;
    private AudioManager audioManager;
    protected boolean audioMode = false;
    protected boolean defaultRoute = true;
    protected boolean echoCancel = false;
    /**
     * On permanent focus loss it abandons focus with itself and returns. On transient gain it
     * switches the audio mode to in-communication. It ignores every other focus change.
     */
    AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // Focus is abandoned using this same listener.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                AudioEngineBase.this.audioManager.abandonAudioFocus(this);
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) {
                AudioEngineBase.this.audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    };
    protected boolean focusGranted = false;
    protected boolean frontCamera = false;
    protected boolean hardwareCodec = false;
    protected boolean inCall = false;
    protected Boolean micMode = false;
    protected int mode = 1;
    protected boolean muted = false;
    protected boolean  noiseSuppress = false;
    protected boolean recording = false;
    protected boolean ringing = false;
    protected boolean running = false;
    protected boolean softwareCodec = true;
    protected Boolean speakerMode = false;
    protected boolean speakerOn = false;

    @Override
    public boolean isRunning() {
        // Returns defaultRoute, not running; defaultRoute starts true.
        return this.defaultRoute;
    }

    @Override
    public boolean isEnabled() {
        // Returns the running field, which starts false.
        return this.running;
    }

    @Override
    public boolean checkPermission(boolean isVoiceChat, boolean isAudience) {
        // The two flags choose one of four fields: both true gives ringing, only isVoiceChat gives
        // focusGranted, only isAudience gives inCall, and neither gives recording.
        if (isVoiceChat) {
            if (isAudience) {
                return this.ringing;
            }
            return this.focusGranted;
        } else if (isAudience) {
            return this.inCall;
        } else {
            return this.recording;
        }
    }

    public void releaseAudioFocus() {
        // The manager is looked up again on every call, using the "audio" service name, and stored
        // in the field that the listener reads.
        this.audioManager = (AudioManager) WelriTecManager.getInstance().getApplication().getSystemService("audio");
        AudioManager audioManager2 = this.audioManager;
        // If getSystemService yields null, abandoning focus is skipped.
        if (audioManager2 != null) {
            audioManager2.abandonAudioFocus(this.focusListener);
        }
    }
}
