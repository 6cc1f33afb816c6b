package app.swipe2;

import android.graphics.PointF;
import android.view.View;

import ui.refresh.ContentScrollChecker;

import com.scwang.smart.refresh.layout.util.SmartUtil;

/**
 * When a delegate is set, it answers both checks. Otherwise SmartUtil decides using the touch
 * point, and checkBounds only affects the downward check.
 */
public class DefaultScrollChecker implements ContentScrollChecker {
    public boolean checkBounds = true;
    public ContentScrollChecker delegate;
    public PointF touchPoint;

    @Override
    public boolean canScrollUp(View v) {
        ContentScrollChecker delegate = this.delegate;
        return delegate != null ? delegate.canScrollUp(v) : SmartUtil.canRefresh(v, this.touchPoint);
    }

    @Override
    public boolean canScrollDown(View v) {
        ContentScrollChecker delegate = this.delegate;
        return delegate != null ? delegate.canScrollDown(v) : SmartUtil.canLoadMore(v, this.touchPoint, this.checkBounds);
    }
}
