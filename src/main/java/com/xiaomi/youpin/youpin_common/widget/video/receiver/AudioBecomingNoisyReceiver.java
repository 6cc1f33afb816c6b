/*
 * Relays the system broadcast that audio output is about to become noisy, such as when headphones
 * are unplugged, to a single listener. register sets the listener and starts receiving, and
 * unregister resets it to NONE and stops.
 */
package com.xiaomi.youpin.youpin_common.widget.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

//监听耳机是否被拔出
public class AudioBecomingNoisyReceiver extends BroadcastReceiver {
    private final Context appContext;
    private NoisyListener noisyListener = NoisyListener.NONE;

    public AudioBecomingNoisyReceiver(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            noisyListener.onAudioBecomingNoisy();
        }
    }

    public void register(NoisyListener noisyListener) {
        this.noisyListener = noisyListener;
        final IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        appContext.registerReceiver(this, filter);
    }

    public void unregister() {
        noisyListener = NoisyListener.NONE;
        // Unregistering a receiver that is not registered throws, so the exception is swallowed to
        // make repeated or early calls harmless.
        try {
            appContext.unregisterReceiver(this);
        } catch (Exception e) {
        }
    }
}
