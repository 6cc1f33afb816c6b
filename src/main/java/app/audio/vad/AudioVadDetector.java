/*
 * Cuts a raw audio byte stream into fixed-size frames and passes each full frame to the subclass's
 * processFrame, keeping the latest result as the voice flag. Callers push chunks of any size
 * through feed. Partial frames wait in the shared buffer until enough bytes arrive, and stop halts
 * further processing.
 */
package app.audio.vad;

import android.util.Log;

public abstract class AudioVadDetector {

    private byte[] buffer;

    private boolean stopped = false;
    private boolean voiceDetected = false;
    /**
     * Bytes already held at the start of buffer from earlier feed calls; always less than
     * buffer.length.
     */
    private int pendingSize = 0;

    public AudioVadDetector(int bufferSize) {
        buffer = new byte[bufferSize];
    }

    public void stop() {
        stopped = true;
    }

    public boolean isVoiceDetected() {
        return voiceDetected;
    }

    public abstract boolean processFrame(byte[] bytes, int size);

    public abstract void reset();

    public abstract int configure(int sampleRate, int minSilenceDurationMs, int speechPadMs, float amplitudeThreshold, float redemptionThreshold, float audioAdjustGain);

    public abstract boolean isEndpoint();

    // Splits incoming data into buffer-sized frames; leftover bytes are kept for the next call.
    public boolean feed(byte[] data, int size) {
        if (data == null || size <= 0 || stopped) return voiceDetected;

        int index = 0;
        // Completes the pending partial frame first. For example, with buffer 320, pendingSize 100
        // and size 700, it copies 220 bytes, processes one frame and sets index to 220.
        if (pendingSize > 0 && ((size + pendingSize) >= buffer.length)) {
            System.arraycopy(data, index, buffer, pendingSize, buffer.length - pendingSize);
            voiceDetected = processFrame(buffer, buffer.length);
            index += (buffer.length - pendingSize);
            pendingSize = 0;
        }

        if (stopped) return voiceDetected;
        // Continuing the example, (700 - 220) / 320 gives one whole frame, after which index is
        // 540.
        int len = (size - index) / buffer.length;
        for (int i = 0; i < len; i++) {
            System.arraycopy(data, index, buffer, 0, buffer.length);
            voiceDetected = processFrame(buffer, buffer.length);
            index += buffer.length;
            if (stopped) return voiceDetected;
        }

        // The 160 remaining bytes are stored after any pending bytes and wait for the next call.
        if (size - index > 0) {
            Log.e("XiaoaiVad", "length - index=" + (size - index) + " + leftSize + " + pendingSize);
            System.arraycopy(data, index, buffer, pendingSize, size - index);
            pendingSize += (size - index);
        }
        return voiceDetected;
    }


}
