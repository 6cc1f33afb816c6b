/*
 * Draws a dashed, two-segment curve through three points (left, mid and right), each given as
 * int[]{x, y}. Each segment is a quadratic Bézier whose control point is the segment midpoint,
 * pushed vertically by an amount proportional to the height difference of its ends divided by
 * heightRange, scaled by pointSpacing. Nothing is drawn until all three points are set. Each
 * setter also replaces the shared heightRange and requests a redraw.
 */
package com.xiaomi.mico.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View {
    int[] leftCenter;
    int[] rightCenter;
    int[] midCenter;

    /**
     * This is the divisor in both offsets, 479 until a setter supplies a range.
     */
    private int heightRange = 480 - 1;
    /**
     * This is the largest pull, 100, reached when the height difference equals heightRange.
     */
    private final int pointSpacing = 200/2;

    private Paint paint;

    public DashedLineView(Context context) {
        super(context);
        initPaint();
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DashedLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(5);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
    }

    private void drawCurve(Canvas canvas, int[] point1, int[] point2, float pullValue) {
        float x1 = point1[0];
        float y1 = point1[1];
        float x2 = point2[0];
        float y2 = point2[1];

        Path path = new Path();
        path.moveTo(x1, y1);
        // For the points (0,100) and (200,300) with a pull of 20, the control point is (100,220).
        // A positive pull moves it down, because canvas y grows downward.
        path.quadTo((x1 + x2) / 2, (y1 + y2) / 2 + pullValue, x2, y2);
        canvas.drawPath(path, paint);
    }

    private float getLeftCurveOffset() {
        // The cast applies to the int difference before the float division. Left y 300, mid y 60
        // and range 480 give 240/480*100 = 50.
        return (float) (leftCenter[1] - midCenter[1]) / heightRange * pointSpacing;
    }

    private float getRightCurveOffset() {
        // The negation makes this (right y - mid y) / range * spacing. Mid y 60, right y 300 and
        // range 480 give -(-240)/480*100 = 50.
        return -(float) (midCenter[1] - rightCenter[1]) / heightRange * pointSpacing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The curve needs all three points, so it is skipped until every setter has been called
        // once.
        if (leftCenter != null && midCenter != null && rightCenter != null) {
            // 画左半段曲线
            drawCurve(canvas, leftCenter, midCenter, getLeftCurveOffset());
            // 画右半段曲线
            drawCurve(canvas, midCenter, rightCenter, getRightCurveOffset());
        }
    }

    /**
     * The array is kept by reference, and whichever setter ran last decides the heightRange for
     * both segments.
     */
    public void setLeftCenter(int[] leftCenter, int range) {
        this.leftCenter = leftCenter;
        heightRange = range;
        invalidate();
    }

    public void setMidCenter(int[] midCenter, int range) {
        this.heightRange = range;
        this.midCenter = midCenter;
        invalidate();
    }

    public void setRightCenter(int[] rightCenter, int range) {
        this.rightCenter = rightCenter;
        heightRange = range;
        invalidate();
    }
}
