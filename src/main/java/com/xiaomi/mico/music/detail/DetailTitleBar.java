/*
 * Provides a detail-screen title bar whose back button finishes the hosting activity and which can
 * host an inflated player indicator. Pause, resume and status calls are forwarded to that
 * indicator, and each does nothing while the field is still null.
 */
package com.xiaomi.mico.music.detail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerIndicator;

public class DetailTitleBar extends TitleBar {
    private PlayerIndicator playerIndicator;

    public DetailTitleBar(Context context) {
        super(context);
    }

    public DetailTitleBar(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skips wiring the back listener when rendered in a layout editor preview.
        if (isInEditMode()) {
            return;
        }

        setOnBackClickListener(this::finishActivity);
    }

    private void finishActivity() {
        ((Activity)getContext()).finish();
    }

    void inflateIndicator(int res) {
        // Passing false creates layout params from this parent without attaching, so gravity can
        // be adjusted before addView.
        View view = LayoutInflater.from(getContext()).inflate(res, this, false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // OR keeps the layout's horizontal gravity, so END becomes END|CENTER_VERTICAL.
        layoutParams.gravity |= Gravity.CENTER_VERTICAL;
        addView(view, layoutParams);
        // Each call adds another view and replaces this reference.
        playerIndicator = view.findViewById(R.id.player_indicator);
    }

    void inflateDefaultIndicator() {
        inflateIndicator(R.layout.layout_player_indicator);
    }

    void pauseIndicator() {
        if (playerIndicator != null) {
            playerIndicator.pause();
        }
    }

    void resumeIndicator() {
        if (playerIndicator != null) {
            playerIndicator.resume();
        }
    }

    public PlayerIndicator getPlayerIndicator() {
        return playerIndicator;
    }

    void updateStatus(PlayerStatus status) {
        if (playerIndicator != null) {
            playerIndicator.updateStatus(status);
        }
    }

    void setActionItem(int icResId, TitleBar.OnActionClickListener listener) {
        addActionItem(icResId).setOnActionClickListener(listener);
    }
}
