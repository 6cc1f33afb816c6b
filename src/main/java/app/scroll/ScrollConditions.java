/*
 * Scroll checker that defers to a delegate when one is set, and otherwise asks ScrollUtils,
 * passing the recorded touch point.
 */
package app.scroll;

import android.graphics.PointF;
import android.view.View;

import app.teltafen.ScrollChecker;

import app.scrollutil.ScrollUtils;

public class ScrollConditions implements ScrollChecker {
    public PointF touchPoint;
    public ScrollChecker delegate;
    /**
     * Read only by the down check, and only when no delegate is set.
     */
    public boolean strict = true;//是否严格要求底部

    @Override
    public boolean canScrollUp(View targetView) {
        if (delegate != null) {
            return delegate.canScrollUp(targetView);
        }
        return ScrollUtils.canScrollUpAtPoint(targetView, touchPoint);
    }

    @Override
    public boolean canScrollDown(View targetView) {
        if (delegate != null) {
            return delegate.canScrollDown(targetView);
        }
        return ScrollUtils.canScrollDownAtPoint(targetView, touchPoint, strict);
    }

}
