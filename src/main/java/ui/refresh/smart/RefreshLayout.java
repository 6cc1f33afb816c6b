/*
 * Small refresh-layout contract that holds the header, finishes a refresh after a delay, changes
 * state, resets the footer and builds spinner animators.
 */
package ui.refresh.smart;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshLayout {


    @NonNull
    RefreshHeader getRefreshHeader();

    RefreshLayout finishRefresh(int delayed, boolean success);

    RefreshLayout setState(@NonNull RefreshState state);

    RefreshLayout resetFooter();

    ValueAnimator createSpinnerAnimator(int headerOffset);

    RefreshLayout setRefreshHeader(RefreshHeader refreshHeader, int i);
}
