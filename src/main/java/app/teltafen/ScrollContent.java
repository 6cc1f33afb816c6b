package app.teltafen;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import ui.refresh.ContentScrollChecker;

/**
 * 滚动内容接口
 *
 */
public interface ScrollContent {
    /**
     * 初始化内容
     */
    void initContent(RefreshLayout refreshLayout, View headerView, View footerView);

    /**
     * 处理touch事件
     */
    void onTouchEvent(MotionEvent e);

    /**
     * 是否可以滑动
     */
    boolean canScroll();

    /**
     * 创建高度动画更新监听器
     */
    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int maxDragHeight);

    /**
     * 设置平移
     * @param translation 平移距离
     * @param minDrag 最小拖拽距离
     * @param maxDrag 最大拖拽距离
     */
    void setTranslation(int translation, int minDrag, int maxDrag);

    /**
     * 获取内容视图
     */
    View getContentView();

    /**
     * 获取视图
     */
    View getView();

    /**
     * 设置滚动监听
     */
    void setScrollListener(ContentScrollChecker scrollChecker);

    /**
     * 设置嵌套滚动启用状态
     */
    void setNestedEnabled(boolean hasHeader);

    /**
     * 是否可滚动
     */
    boolean isScrollable();
}
