/*
 * Volume control view that keeps a volume between 4 and 100 in step with a seek bar, two side
 * icons and the hardware volume keys. Seek-bar releases, icon taps and debounced key presses all
 * go through setVolumeAndRecord. That method clamps the value, updates the view, sends the value
 * to a player session and logs a stat event. setVolume is the path for outside updates, and it is
 * ignored while the user holds the thumb. onFinishInflate binds the views and then wires the
 * listeners and the key subscription.
 */
package com.xiaomi.mico.music.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.common.stat.PlayerStatMode;
import com.xiaomi.mico.common.stat.PlayerStatUtil;
import com.xiaomi.mico.music.player.controller.PlayerControllerSession;
import com.xiaomi.mico.music.player.controller.PlayerSessionPool;
import com.xiaomi.mico.ui.widget.ExpandableTrackSeekBar;

import java.util.concurrent.TimeUnit;

import rx.Subscription;

import rx.subjects.PublishSubject;

import rx.android.schedulers.AndroidSchedulers;

import com.elvishew.xlog.XLog;

public class PlayerVolumeBar extends LinearLayout {
    @BindView(2131364444) ExpandableTrackSeekBar mSeekBar;
    @BindView(2131364470) ImageView mIconLeft;
    @BindView(2131364471) ImageView mIconRight;

    private PlayerControllerSession session;
    /**
     * Carries true for volume-up and false for volume-down from onKeyDown to the debounced
     * subscriber.
     */
    private PublishSubject<Boolean> keyEvents = PublishSubject.create();
    /**
     * Last volume shown or sent; both icon taps and key presses step from this value.
     */
    private int volume;
    private Subscription volumeSubscription;
    /**
     * Set by the seek bar's drag-state callback; while true, updateIcons shows the drag icon pair
     * whatever the volume.
     */
    private boolean dragging;
    /**
     * True between the start and stop of a seek-bar touch; setVolume drops outside updates during
     * that time so they don't fight the user's drag.
     */
    private boolean tracking;

    /**
     * Turns volume key presses into volume steps of 4.
     */
    private void subscribeVolumeChanges() {
        // Debounce emits only the last press after 300 ms of quiet, so a quick burst moves the
        // volume by just one step in the last press's direction: from 50, up, up, down gives 46.
        volumeSubscription = keyEvents
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isUp -> {
                    final int direction = isUp ? 1 : -1;
                    final int change = direction * 4;
                    final int nextVolume = volume + change;
                    setVolumeAndRecord(nextVolume);
                }, XLog::e);
    }

    public PlayerVolumeBar(Context context) {
        super(context);
    }

    public PlayerVolumeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerVolumeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSession(PlayerControllerSession session) {
        this.session = session;
    }

    private void onDragStateChanged(boolean dragging) {
        this.dragging = dragging;
        updateIcons();
    }

    public void setVolume(int volume) {
        // The final value of a drag is applied on release through onStopTrackingTouch, not here.
        if (this.tracking) {
            return;
        }
        this.volume = volume;
        mSeekBar.setProgress(volume);
        updateIcons();
    }

    private void decreaseVolume(View view) {
        setVolumeAndRecord(volume - 4);
    }

    private void increaseVolume(View view) {
        setVolumeAndRecord(volume + 4);
    }

    private void setVolumeAndRecord(int volume) {
        // Clamps to 4..100: a value of 2 becomes 4, 104 becomes 100, and 60 stays 60.
        volume = Math.min(volume >= 4 ? volume : 4, 100);
        this.volume = volume;
        setVolume(volume);
        // Prefers the session given to setSession, else the pool's current one; with neither, only
        // the view changes, but the stat is still recorded.
        PlayerControllerSession activeSession = session != null ? session :
                PlayerSessionPool.INSTANCE.getCurrentSession().getValue();
        if (activeSession != null) {
            activeSession.setVolume(this.volume);
        }
        PlayerStatUtil.recordClickEvent(PlayerStatMode.CHANGE_VOLUME);
    }

    private void updateIcons() {
        // Skips the update until the icons are bound.
        if (mIconLeft == null || mIconRight == null)
            return;

        if (dragging) {
            mIconLeft.setImageResource(2131232019);
            mIconRight.setImageResource(2131232022);
        } else {
            // Zero or less can only arrive through setVolume, since setVolumeAndRecord never goes
            // below 4.
            if (volume <= 0) {
                mIconLeft.setImageResource(2131232020);
                mIconRight.setImageResource(2131232021);
            } else {
                mIconLeft.setImageResource(2131232018);
                mIconRight.setImageResource(2131232021);
            }
        }
    }

    private void setupIconListeners() {
        if (mIconLeft != null) {
            mIconLeft.setOnClickListener(this::decreaseVolume);
        }
        if (mIconRight != null) {
            mIconRight.setOnClickListener(this::increaseVolume);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binds the seek bar and both icons by id; every later step in this method uses those
        // fields.
        ButterKnife.bind(this);
        mSeekBar.setMax(100);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Stops a drag below the minimum of 4; setProgress calls back in with fromUser
                // false, so this doesn't loop.
                if (fromUser && progress < 4) {
                    seekBar.setProgress(4);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Cleared before setVolumeAndRecord, because its setVolume call would otherwise be
                // dropped by the tracking check.
                tracking = false;
                setVolumeAndRecord(seekBar.getProgress());
                updateIcons();
            }
        });
        mSeekBar.setOnDragStateChangeListener(this::onDragStateChanged);
        setupIconListeners();
        subscribeVolumeChanges();
        updateIcons();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for both volume keys to mark them handled; any other key returns false so
        // it is left for other handlers.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                keyEvents.onNext(true);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                keyEvents.onNext(false);
                return true;
            default:
                return false;
        }
    }
}
