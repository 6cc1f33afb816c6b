/*
 * Fills the whole view with a vertical gradient. onSizeChanged builds the shader from the new
 * height, so the gradient spans the view from top edge to bottom edge. onDraw only paints a
 * view-sized rectangle with that paint.
 */
package com.xiaomi.mico.provisioning.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.xiaomi.mico.R;

/**
 * The backdrop behind the set-up screens' result: a top-to-bottom wash from the success colour
 * into the window background.
 */
public class ProvisioningSuccessBackgroundView extends View {

    private final Paint paint = new Paint();

    public ProvisioningSuccessBackgroundView(Context context) {
        this(context, null);
    }

    public ProvisioningSuccessBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader is rebuilt on each size change because a LinearGradient's end points are
        // fixed when it is created. CLAMP holds the end colours beyond the ends.
        paint.setShader(new LinearGradient(0, 0, 0, h,
                getContext().getColor(R.color.provisioning_gradient_start),
                getContext().getColor(R.color.provisioning_success_background_end), Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle covers exactly the view's bounds, so the gradient's two ends fall on the
        // top and bottom edges.
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
