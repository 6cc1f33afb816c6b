package com.xiaomi.youpin.youpin_common.widget.video.receiver;

/**
 * Told when the audio output is about to become noisy (headphones unplugged); NONE ignores it.
 */
public interface NoisyListener {
    NoisyListener NONE = () -> { };

    void onAudioBecomingNoisy();
}
