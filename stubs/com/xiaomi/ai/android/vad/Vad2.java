package com.xiaomi.ai.android.vad;

/**
 * Stand-in for the native voice-activity engine (its library is not in the tree): energy-based
 * detection on 16 kHz mono 16-bit PCM. Speech starts once voiced audio lasts the lead time and ends
 * once silence after it lasts the tail time; both are given in hundredths of a second.
 */
public class Vad2 {
    private static final int BYTES_PER_MS = 32;
    private static final double MIN_SPEECH_RMS = 300;

    public static class Result {
        public boolean valid;
        public boolean endpoint;
        public int startIndex;
        public int endIndex;
    }

    private final int leadMs;
    private final int tailMs;
    private int frameIndex;
    private int voicedMs;
    private int silentMs;
    private int runStart = -1;
    private int startIndex = -1;
    private int endIndex;
    private double noiseRms = -1;

    public Vad2(int lead, int tail) {
        this.leadMs = lead * 10;
        this.tailMs = tail * 10;
    }

    public boolean init() {
        frameIndex = 0;
        voicedMs = 0;
        silentMs = 0;
        runStart = -1;
        startIndex = -1;
        endIndex = 0;
        noiseRms = -1;
        return leadMs > 0 && tailMs > 0;
    }

    public Result process(byte[] buffer, int length) {
        int samples = length / 2;
        if (buffer == null || samples == 0) {
            return null;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            int sample = (short) ((buffer[2 * i] & 0xff) | (buffer[2 * i + 1] << 8));
            sum += (double) sample * sample;
        }
        double rms = Math.sqrt(sum / samples);
        int frameMs = length / BYTES_PER_MS;
        // The quietest frames so far set the noise floor; speech has to stand well above it.
        noiseRms = noiseRms < 0 ? rms : Math.min(noiseRms, rms);
        boolean voiced = rms >= Math.max(MIN_SPEECH_RMS, noiseRms * 3);

        if (startIndex < 0) {
            if (voiced) {
                if (runStart < 0) {
                    runStart = frameIndex;
                }
                voicedMs += frameMs;
                if (voicedMs >= leadMs) {
                    startIndex = runStart;
                }
            } else {
                runStart = -1;
                voicedMs = 0;
            }
        } else if (endIndex == 0) {
            silentMs = voiced ? 0 : silentMs + frameMs;
            if (silentMs >= tailMs) {
                endIndex = frameIndex;
            }
        }
        frameIndex++;

        Result result = new Result();
        result.valid = startIndex >= 0;
        result.endpoint = endIndex > 0;
        result.startIndex = startIndex;
        result.endIndex = endIndex;
        return result;
    }

    public void release() {
        init();
    }
}
