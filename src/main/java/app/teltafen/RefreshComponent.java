package app.teltafen;

import android.view.View;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import com.scwang.smart.refresh.layout.listener.OnStateChangedListener;

/**
 * 刷新组件接口
 */
public interface RefreshComponent extends OnStateChangedListener {
    /**
     * 获取组件视图
     * @return 返回组件的视图实例
     */
    View getView();

    /**
     * 获取组件样式
     * @return 返回组件的旋转样式
     */
    SpinnerStyle getSpinnerStyle();

    /**
     * 设置主要颜色
     * @param colors 颜色数组
     */
    void setPrimaryColors(int... colors);

    /**
     * 组件初始化回调
     * @param layout 刷新布局
     * @param height 组件高度
     * @param maxDragHeight 最大拖拽高度
     */
    void onInitialized(RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 移动回调
     * @param isDragging 是否正在拖拽
     * @param percent 移动百分比
     * @param offset 偏移量
     * @param height 组件高度
     * @param maxDragHeight 最大拖拽高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /**
     * 释放回调
     * @param kernel 刷新内核
     * @param offset 偏移量
     * @param extendHeight 扩展高度
     */
    void onReleased(RefreshKernel kernel, int offset, int extendHeight);

    /**
     * 启动动画回调
     * @param kernel 刷新内核
     * @param offset 偏移量
     * @param extendHeight 扩展高度
     */
    void onStartAnimator(RefreshKernel kernel, int offset, int extendHeight);

    /**
     * 水平拖拽回调
     *
     * @param percentX  水平拖拽百分比
     * @param offsetX   偏移量
     * @param offsetMax 最大偏移量
     */
    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    /**
     * 完成刷新
     * @param kernel 刷新内核
     * @param success 是否成功
     * @return 返回完成状态码
     */
    int onFinish(RefreshKernel kernel, boolean success);

    /**
     * 是否支持横向拖拽
     * @return 返回是否支持横向拖拽
     */
    boolean isSupportHorizontalDrag();
}
