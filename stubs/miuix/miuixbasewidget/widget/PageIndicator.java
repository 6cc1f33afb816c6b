/*
 * Stand-in for the maker's UI library (miuix) page indicator, which no served package provides: a
 * row of dots, one per page, the current one drawn dark (while a page is dragged, the darkness
 * passes to the next dot by the drag's offset); a tap on a dot asks for its page.
 */
package miuix.miuixbasewidget.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class PageIndicator extends View {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private static final int DOT_DP = 6;
    private static final int GAP_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int count;
    private int position;
    private float offset;
    private OnPageChangeListener listener;

    public PageIndicator(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        this.position = position;
        invalidate();
    }

    public void setCurrentPositionOffset(float offset) {
        this.offset = offset;
        invalidate();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private float step() {
        return (DOT_DP + GAP_DP) * density;
    }

    private float startX() {
        return (getWidth() - (count * step() - GAP_DP * density)) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (count * step() + getPaddingLeft() + getPaddingRight());
        int height = (int) ((DOT_DP + 2 * GAP_DP) * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DOT_DP * density / 2f;
        float x = startX() + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float weight = i == position ? 1f - offset : i == position + 1 ? offset : 0f;
            int grey = (int) (0xCC - weight * 0x99);
            paint.setColor(Color.rgb(grey, grey, grey));
            canvas.drawCircle(x + i * step(), y, radius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0) {
            int index = (int) ((event.getX() - startX()) / step());
            if (index >= 0 && index < count && listener != null) {
                listener.onPageSelected(index);
            }
        }
        return true;
    }
}
