package ui.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import ui.refresh.smart.f_2;

/**
 * Called with the previous and the new refresh state on each transition.
 */
public interface RefreshStateListener {
    void onStateChanged(f_2 event, RefreshState oldState, RefreshState newState);
}
