package ui.refresh.smart;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import ui.refresh.RefreshStateListener;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * 头部接口
 */
public interface RefreshHeader extends RefreshStateListener {

    /**
     * Declared non-null, so callers may use the returned view without a null check.
     */
    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * Varargs, so a caller may pass any number of colors, including none; implementations must
     * handle an empty array.
     */
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * 刷新组件被初始化
     */
    void onInitialized(@NonNull RefreshLayout kernel, int height, int maxDragHeight);

    /**
     * 手指释放拖动后
     */
    void onReleasing(float percent, int offset, int height);

    /**
     * 发生释放即将开始动画释放后
     */
    void onReleased(@NonNull RefreshLayout kernel, int height, int maxDragHeight);

    /**
     * 开始动画后
     */
    void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight);

    /**
     * 动画结束后
     * @param layout 刷新布局
     * @param success 数据是否成功刷新或加载
     * @return 完成动画所需要时间
     */
    int onFinish(@NonNull RefreshLayout layout, boolean success);

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

    /**
     * 正在滚动
     *
     * @param isDragging 是否正在拖动
     * @param percent    下拉或上拉百分比
     * @param offset     下拉或上拉偏移量像素值
     * @param height     Header标准高度
     * @param maxDragHeight 下拉最大高度
     */
    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

}
