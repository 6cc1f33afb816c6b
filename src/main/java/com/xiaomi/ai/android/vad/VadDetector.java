/*
 * Wraps a Vad2 engine in the AudioVadDetector contract. configure turns two timeout fractions into
 * clamped percentages, then builds and initializes the engine; processFrame passes each frame to
 * it and tracks the reported start and end indices; reset releases it. vadEngine is assigned only
 * in configure, so configure must run before processFrame or reset.
 */
package com.xiaomi.ai.android.vad;

import android.util.Log;

import app.audio.vad.AudioVadDetector;

public class VadDetector extends AudioVadDetector {

    private Vad2 vadEngine;
    private int startIndex = -1;
    private int endIndex = 1;
    private boolean isEndpoint = false;

    public VadDetector() {
        super(640);
    }

    // Converts a 0..1 fraction to a percentage limited to 25..80
    private int clampPercent(float fraction) {
        // The cast truncates: 0.9 gives 90, capped to 80; 0.1 gives 10, raised to 25; 0.259 gives
        // 25.
        int percent = (int)(fraction * 100);
        if (percent < 25) {
            percent = 25;
        } else if (percent > 80) {
            percent = 80;
        }

        return percent;
    }

    @Override
    public int configure(
            int sampleRate,
            int channelCount,
            int bitsPerSample,
            float endTimeout,
            float beginTimeout,
            float delayMs) {
        int tail = clampPercent(endTimeout);
        int lead = clampPercent(beginTimeout);
        Log.e("VadV2", "init tail =" + tail + "min=" + lead);
        this.vadEngine = new Vad2(lead, tail);
        return this.vadEngine.init() ? 0 : -1;
    }

    @Override
    public boolean isEndpoint() {
        return this.isEndpoint;
    }

    @Override
    public boolean processFrame(byte[] buffer, int frameLen) {
        Vad2.Result ret = this.vadEngine.process(buffer, frameLen);
        if (ret != null && ret.endpoint) {
            // The flag only ever goes from false to true in this class; reset does not clear it.
            this.isEndpoint = true;
        }

        if (ret != null && ret.valid) {
            // Because endIndex starts at 1, a first valid result with endIndex 2 already stops
            // detection and returns false.
            if (ret.endIndex > this.endIndex) {
                Log.e("VadV2", "end game ");
                this.stop();
                return false;
            }

            if (this.startIndex != ret.startIndex) {
                Log.e("VadV2", "start it ");
            }

            this.endIndex = ret.endIndex;
            this.startIndex = ret.startIndex;
            return true;
        } else {
            // A null or invalid result defers to the superclass's isVoiceDetected.
            return this.isVoiceDetected();
        }
    }

    @Override
    public void reset() {
        this.vadEngine.release();
    }
}
