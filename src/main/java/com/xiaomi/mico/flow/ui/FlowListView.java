/*
 * Contract between a flow-list screen and the code that drives it. Callers read the screen's
 * channel, view model and widgets, push UI state, titles and data into it, and trigger loading and
 * finishing. The nested helper supplies the default argument when loadFLowDataList is called
 * without one.
 */
package com.xiaomi.mico.flow.ui;

import app.flow.adapter.FlowItemAdapter;

import app.home.ui.ListBlockBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.api.model.MusicChannel;
import com.xiaomi.mico.flow.viewModel.FlowViewModel;
import com.xiaomi.mico.ui.widget.DataStateView;

import java.util.List;

import ui.common.UiState;

public interface FlowListView {
    MusicChannel.Chan getChannel();

    MusicChannel.Chan getSelectedChannel();

    DataStateView getStateView();

    FlowViewModel getViewModel();

    SmartRefreshLayout getRefreshLayout();

    FlowItemAdapter getFlowAdapter();

    ListBlockBinding getListBlockBinding();

    UiState getUiState();

    void setUiState(UiState state);

    void showTitle(String title);

    void setChannel(MusicChannel.Chan chan);

    void bindFlowData(List dataList);

    void resetView();

    void loadFLowDataList(boolean rev);

    void onLoadFinished();

    // Bridge for the default argument of loadFLowDataList
    abstract class DefaultImpls {
        /**
         * Bit 1 of mask marks rev as left out, and the call then uses false. For example, mask 1
         * with rev true still loads with false, while mask 0 passes rev through unchanged. A
         * non-null marker is refused with UnsupportedOperationException.
         */
        public static void loadFLowDataList$default(FlowListView view, boolean rev, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadFLowDataList");
            }
            view.loadFLowDataList((mask & 1) != 0 ? false : rev);
        }
    }
}
