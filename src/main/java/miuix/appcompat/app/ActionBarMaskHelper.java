/*
 * Draws a vertical fading gradient over a host view and over an extra strip below it, which the
 * caller paints by calling draw. While the mask is visible, the host background alpha is set to 0,
 * and it is restored when the mask is hidden. Showing sets the mask alpha to full at once, while
 * hiding fades it out over 100 ms. The gradient shader and the rectangle path are cached and
 * rebuilt only when the size changes or a setter sets shaderDirty.
 */
package miuix.appcompat.app;

import com.xiaomi.mico.common.util.DisplayUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import res.ColorRes;
import res.DimenRes;

public class ActionBarMaskHelper {
    private boolean adjustBackgroundAlpha;
    private ValueAnimator alphaAnimator;
    /**
     * The host background alpha as it was at construction, or 255 if there was none. It is
     * restored whenever the mask is not visible.
     */
    private int backgroundAlpha;
    /**
     * A size of -1 never matches a real size, so the first draw always builds the shader.
     */
    private int cachedHeight;
    private int cachedWidth;
    private final int defaultMaskColor;
    private ScrimGradient gradient;
    private final View hostView;
    /**
     * A fraction from 0 to 1 that is multiplied into the paint alpha. It starts at 0, so nothing
     * is drawn until setVisible(true).
     */
    private float maskAlpha;
    private int maskColor;
    private final Paint maskPaint;
    private final Path maskPath;
    private boolean shaderDirty;
    private LinearGradient shader;
    private boolean visible;
    /**
     * Stored in dp, not pixels: a 30px dimension at density 2 is kept as 15, and draw turns it
     * back into 30px with dpToPx.
     */
    private float extraHeight;

    public ActionBarMaskHelper(View hostView) {
        this.maskPath = new Path();
        this.maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.cachedHeight = -1;
        this.cachedWidth = -1;
        this.shaderDirty = true;
        this.adjustBackgroundAlpha = true;
        this.hostView = hostView;
        Resources resources = hostView.getContext().getResources();
        this.extraHeight = resources.getDimension(DimenRes.miuix_appcompat_action_bar_mask_extra_height) / resources.getDisplayMetrics().density;

        Context context = hostView.getContext();
        this.defaultMaskColor = context.getColor(ColorRes.miuix_appcompat_action_bar_floating_mask_color);

        this.maskColor = this.defaultMaskColor;

        this.backgroundAlpha = (hostView.getBackground() != null) ? hostView.getBackground().getAlpha() : 255;

        // Without this, a ViewGroup host could skip its own drawing pass, where the mask is
        // painted.
        hostView.setWillNotDraw(false);
        if (hostView instanceof ViewGroup) {
            ViewGroup view = (ViewGroup) hostView;
            // The mask is taller than the host by the extra height, so clipping is turned off here
            // and on the parent so the strip below the bounds stays visible.
            view.setClipToPadding(false);
            view.setClipChildren(false);
        }

        ViewParent parent = hostView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
    }

    /**
     * Cancels any fade that is still running first, so two animations never write maskAlpha at
     * once. A fade starts from the current alpha, so hiding halfway through a fade takes it from
     * 0.5 to 0.
     */
    private void animateAlpha(boolean visible) {
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
            this.alphaAnimator = null;
        }
        if (visible) {
            this.maskAlpha = 1.0f;
            applyBackgroundAlpha(true);
            return;
        }
        this.alphaAnimator = ValueAnimator.ofFloat(this.maskAlpha, 0.0f);
        this.alphaAnimator.setDuration(100L);
        this.alphaAnimator.setInterpolator(new LinearInterpolator());
        this.alphaAnimator.addUpdateListener(animation -> {
            maskAlpha = (float) animation.getAnimatedValue();
            applyBackgroundAlpha(true);
        });
        this.alphaAnimator.start();
    }

    private void applyBackgroundAlpha(boolean force) {
        if (force && this.adjustBackgroundAlpha && this.hostView.getBackground() != null) {
            // Clears the background while the mask is visible and restores the saved alpha
            // otherwise. mutate() is called before setAlpha.
            this.hostView.getBackground().mutate().setAlpha(isVisible() ? 0 : this.backgroundAlpha);
        }
        // Runs even when force is false, so the setters that change color, height or gradient
        // still cause a redraw.
        this.hostView.invalidate();
    }

    public void draw(Canvas canvas) {
        // Skips all work when the mask is faded out or its color is fully transparent.
        if (this.maskAlpha <= 0.0f || Color.alpha(this.maskColor) == 0) return;

        int width = this.hostView.getWidth();
        int gradientHeight = DisplayUtils.dpToPx(this.hostView.getContext(), extraHeight);
        int height = gradientHeight + this.hostView.getHeight();

        if (width <= 0 || height <= 0) {
            return;
        }
        if (this.cachedHeight != height || this.cachedWidth != width || shaderDirty) {
            this.cachedHeight = height;
            this.cachedWidth = width;
            this.shaderDirty = false;

            int colorAlpha = Color.alpha(this.maskColor);
            int colorRgb = this.maskColor & 0x00FFFFFF;

            // Alphas and positions are paired by index, so a gradient must supply arrays of the
            // same length.
            float[] stops = this.gradient != null ? this.gradient.getAlphaFactors() : new float[]{1.0f, 0.98f, 0.80f, 0.5f, 0.0f};
            float[] positions = this.gradient != null ? this.gradient.getPositions() : new float[]{0.0f, 0.52f, 0.74f, 0.85f, 1.0f};

            int[] colors = new int[stops.length];
            for (int i = 0; i < stops.length; i++) {

                float stopAlpha = stops[i];
                // Each stop scales the color's own alpha: a color alpha of 200 at stop 0.98 gives
                // round(196.0) = 196, which is put into the top byte.
                int foregroundAlpha = Math.round(stopAlpha * colorAlpha);
                colors[i] = (foregroundAlpha << 24) | colorRgb;
            }

            // The gradient runs from the top of the host to the bottom of the extra strip. CLAMP
            // keeps the end colors beyond that range.
            this.shader = new LinearGradient(0, 0, 0, height, colors,
                    positions,
                    Shader.TileMode.CLAMP);
            this.maskPaint.setShader(this.shader);
            this.maskPath.reset();
            this.maskPath.addRect(0.0f, 0.0f, (float) width, (float) height, Path.Direction.CW);
        }

        // The fade alpha multiplies the gradient alphas, so a maskAlpha of 0.5 gives a paint alpha
        // of round(127.5) = 128.
        this.maskPaint.setAlpha(Math.round(this.maskAlpha * 255.0f));
        canvas.drawPath(this.maskPath, this.maskPaint);
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setMaskColor(int color) {
        if (this.maskColor == color) {
            return;
        }
        this.maskColor = color;
        this.shaderDirty = true;
        // Passes false, so the background alpha is left alone and only a redraw is requested.
        applyBackgroundAlpha(false);
    }

    public void setExtraHeight(float extraHeight) {
        if (this.extraHeight == extraHeight) {
            return;
        }
        this.extraHeight = extraHeight;
        this.shaderDirty = true;
        applyBackgroundAlpha(false);
    }

    /**
     * Passing null restores the default color and the built-in stops on the next draw.
     */
    public void setGradient(ScrimGradient gradient) {
        this.gradient = gradient;
        if (gradient != null) {
            this.maskColor = gradient.getColor();
        } else {
            this.maskColor = this.defaultMaskColor;
        }
        this.shaderDirty = true;
        applyBackgroundAlpha(false);
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        // Clipping is turned off again here because the host may have had no parent, or a
        // different one, when it was constructed.
        ViewParent parent = this.hostView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
        animateAlpha(visible);
    }
}
