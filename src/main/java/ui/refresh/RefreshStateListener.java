/*
 * Receives a refresh layout together with its previous and new RefreshState.
 */
package ui.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import ui.refresh.smart.RefreshLayout;

public interface RefreshStateListener {
    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
