package app.teltafen;

import android.view.ViewGroup;

/**
 * 刷新内核接口
 */
public interface RefreshKernel {
    /**
     * 获取布局
     *
     * @return ViewGroup
     */
    ViewGroup getLayout();

    /**
     * 设置主要颜色
     *
     * @return RefreshKernel
     */
    RefreshKernel setPrimaryColors(int... colors);

    /**
     * @return RefreshKernel
     */
    RefreshKernel resetRefresh();

    /**
     * 请求回到默认状态
     *
     * @return RefreshKernel
     */
    RefreshKernel requestDefaultState();

    /**
     * 设置头部最大下拉比率
     *
     * @return RefreshKernel
     */
    RefreshKernel setHeaderMaxDragRate(float rate);

    /**
     * These toggles return RefreshKernel like the other setters, so calls chain, e.g.
     * setEnableOverScroll(true).setEnableLoadMoreDisplay(false).
     */
    RefreshKernel setEnableOverScroll(boolean enable);

    RefreshKernel setEnableHeaderTranslationContent(boolean headerTranslation);

    RefreshKernel setEnableLoadMoreDisplay(boolean enableLoadMore);
}
