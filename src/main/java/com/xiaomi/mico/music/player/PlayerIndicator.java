package com.xiaomi.mico.music.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

import com.xiaomi.mico.api.model.PlayerStatus;

/**
 * The "now playing" mark of the title bars: hidden while no device status is known, a pulsing
 * icon while the device plays, a still icon otherwise. pause and resume follow the page's
 * visibility, so the pulse runs only while the page shows.
 */
public class PlayerIndicator extends AppCompatImageView {
    private boolean playing;
    private boolean paused;
    private boolean animate = true;

    public PlayerIndicator(Context context) {
        super(context);
    }

    public PlayerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A null status (no device, or a device just switched to) hides the indicator. */
    public void updateStatus(PlayerStatus status) {
        setVisibility(status == null ? GONE : VISIBLE);
        playing = status != null && status.status == PlayerStatus.PLAYER_STATUS_PLAY;
        refresh();
    }

    public void pause() {
        paused = true;
        refresh();
    }

    public void resume() {
        paused = false;
        refresh();
    }

    /** The icon shown; animate says whether it pulses while playing. */
    public void setPlayerPlayingIcon(int iconRes, boolean animate) {
        setImageResource(iconRes);
        this.animate = animate;
        refresh();
    }

    private void refresh() {
        boolean pulse = playing && !paused && animate;
        if (pulse && getAnimation() == null) {
            Animation animation = new AlphaAnimation(1f, 0.3f);
            animation.setDuration(600);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            startAnimation(animation);
        } else if (!pulse && getAnimation() != null) {
            clearAnimation();
        }
    }
}
