/*
 * Control surface of a pull-to-refresh layout. It exposes its RefreshKernel, installs the header
 * and footer components, sets the header height, enables refresh and load-more, finishes a refresh
 * after a given delay with a success flag, sets the RefreshState, and returns a ValueAnimator for
 * the spinner.
 */
package app.teltafen;

import android.animation.ValueAnimator;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface RefreshLayout {

    /**
     * 获取刷新内核
     */
    RefreshKernel getRefreshKernel();

    RefreshLayout setEnableLoadMore();

    ValueAnimator animateSpinner(int startupDuration);

    /**
     * 完成刷新
     * @param delayed 延迟结束刷新
     * @param sucess 刷新是否成功
     * @return RefreshLayout
     */
    public RefreshLayout finishRefresh(int delayed, boolean sucess);

    /**
     * 设置当前状态
     */
    public RefreshLayout setState(RefreshState state);

    RefreshLayout setRefreshHeader(RefreshComponent header, int backgroundColor);

    RefreshLayout setRefreshFooter(RefreshComponent footer, boolean backgroundColor);

    RefreshLayout setHeaderHeight(int headerHeight);

    RefreshLayout setEnableRefresh(boolean enable);
}
