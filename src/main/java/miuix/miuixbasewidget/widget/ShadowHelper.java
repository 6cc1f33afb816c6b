/*
 * Turns a ShadowConfig into a shadow colour, pixel offsets and radius for one view. applyConfig
 * picks the light or dark colour, keeps its base alpha in shadowAlpha, and scales the top byte by
 * the current factor. The dp values are converted only when the density changes. refreshShadow
 * pushes these values to the system, or invalidates the view so that drawShadow paints them with
 * the shadow-layer paint. updateClipChildren records the clip flags of a number of ancestors
 * before turning clipping off, and puts them back when the shadow is disabled.
 */
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.window.DeviceMode;
import app.window.DimenUtils;
import app.style.ShadowToken;

/**
 * Holds a view's shadow colour, offsets and blur radius. It hands them to the system (window.ShadowHelper) when native
 * shadows are supported and otherwise paints them with a shadow-layer Paint.
 */
class ShadowHelper {
    protected Context context;
    protected ShadowConfig config;
    protected float density = 0.0F;
    /**
     * This is the last alpha factor applied to the shadow colour, starting at 1.
     */
    protected float scale = 1.0F;
    /**
     * This is an ARGB colour whose alpha byte already includes the scale factor.
     */
    protected int shadowColor;
    protected boolean shadowEnabled = false;
    protected float shadowOffsetX = 0.0F;
    protected float shadowOffsetY = 0.0F;
    protected Paint shadowPaint = new Paint();
    protected float shadowRadius = 0.0F;
    protected RectF shadowBounds = new RectF();
    protected boolean nativeShadowSupported;
    /**
     * This holds one saved clipChildren flag per ancestor level, with index 0 being the direct
     * parent.
     */
    protected boolean[] clipChildrenStates;
    /**
     * This is the unscaled base alpha, 0..255, taken from the configured colour.
     */
    protected int shadowAlpha;

    public ShadowHelper(Context context, ShadowConfig config, boolean isLightMode) {
        this.context = context;
        this.config = config;
        // Native shadows need DeviceMode level 2 or higher and window.ShadowHelper.supported; otherwise
        // drawShadow paints the shadow itself.
        this.nativeShadowSupported = DeviceMode.getLevel() >= 2 && window.ShadowHelper.supported;

        float density = context.getResources().getDisplayMetrics().density;
        applyConfig(isLightMode, density, config);
    }

    // When enabling, remembers each ancestor's clipChildren flag and turns clipping off;
    // when disabling, restores the remembered flags.
    private void updateClipChildren(View target, boolean enable, int depth) {
        this.shadowEnabled = enable;
        // The flag is stored and the shadow refreshed before the ancestors are walked.
        this.refreshShadow(target);

        if (this.shadowEnabled) {
            boolean[] saved = this.clipChildrenStates;
            this.clipChildrenStates = new boolean[depth];
            View child = target;
            for (int i = 0; i < depth; i++) {
                ViewParent parent = child.getParent();
                if (parent == null) break;
                ViewGroup parentGroup = (ViewGroup) parent;
                // When a previous array exists, its saved flags are reused instead of the current
                // ones, which might already have been set to false by this helper. If the walk
                // stops early at the root, the remaining entries stay false.
                this.clipChildrenStates[i] = saved != null && i < saved.length ? saved[i] : parentGroup.getClipChildren();
                parentGroup.setClipChildren(false);
                child = (View) parent;
            }
            return;
        } else if (this.clipChildrenStates != null && this.clipChildrenStates.length >= depth) {
            View child = target;
            for (int i = 0; i < depth; i++) {
                ViewParent parent = child.getParent();
                if (parent == null) break;
                ViewGroup parentGroup = (ViewGroup) parent;
                parentGroup.setClipChildren(this.clipChildrenStates[i]);
                child = (View) parent;
            }
        }
        this.clipChildrenStates = null;
    }

    public void setClipChildrenEnabled(View target, boolean enable, int depth) {
        // This does nothing when the state is unchanged, so repeated calls do not walk the
        // ancestors again.
        if (this.shadowEnabled != enable) {
            this.updateClipChildren(target, enable, depth);
        }
    }

    public void drawShadow(Canvas canvas, float radius) {
        if (!this.nativeShadowSupported)
            canvas.drawRoundRect(this.shadowBounds, radius, radius, this.shadowPaint);
    }

    public void setScale(View target, float scale) {
        // The scale is applied as the alpha factor of the shadow colour.
        this.applyAlpha(scale);
        if (this.nativeShadowSupported) {
            this.refreshShadow(target);
        }
    }

    public void updateConfiguration(View target, Configuration configuration, boolean isLightMode) {
        // The density is taken from densityDpi / 160, for example 440 dpi gives 2.75.
        float density = configuration.densityDpi * 1.0F / 160.0F;
        this.applyConfig(isLightMode, density, this.config);
        // The shadow counts as enabled only when the converted radius is positive.
        this.shadowEnabled = this.shadowRadius > 0.0F;
        this.refreshShadow(target);
    }

    protected void updateShadowGeometry(float density, ShadowConfig config) {
        this.shadowOffsetX = DimenUtils.dpToPx(density, config.offsetX);
        this.shadowOffsetY = DimenUtils.dpToPx(density, config.offsetY);
        this.shadowRadius = DimenUtils.dpToPx(density, config.radius);
    }

    public void refreshShadow(View target) {
        if (this.nativeShadowSupported) {
            if (this.shadowEnabled) {
                // Config scale and config enabled are passed through unchanged, while the colour,
                // offsets and radius come from the values already converted.
                window.ShadowHelper.setShadow(target,
                        this.shadowColor,
                        this.shadowOffsetX,
                        this.shadowOffsetY,
                        this.shadowRadius,
                        this.config.scale,
                        this.config.enabled);
            } else {
                window.ShadowHelper.clearShadow(target);
            }
        } else {
            // Without native support, invalidating the view leads to drawShadow painting the
            // shadow on the next draw.
            target.invalidate();
        }
    }

    public void applyAlpha(float alpha) {
        // The same factor is ignored, so neither the colour nor the paint is rebuilt.
        if (this.scale != alpha) {
            this.scale = alpha;
            // The scaled alpha replaces the top byte and keeps the RGB. With shadowAlpha 200 and a
            // factor of 0.5, the alpha byte becomes 100.
            int realAlpha = (int) (this.shadowAlpha * alpha);
            this.shadowColor = this.shadowColor & 0x00FFFFFF | realAlpha << 24;

            this.shadowPaint.setColor(this.shadowColor);
            this.shadowPaint.setShadowLayer(this.shadowRadius, this.shadowOffsetX, this.shadowOffsetY, this.shadowColor);
        }
    }

    public void setShadowConfig(ShadowToken token) {
        this.config = new ShadowConfig.ShadowConfigBuilder(token).build();
        float density = this.context.getResources().getDisplayMetrics().density;
        // The geometry is converted here without condition, because applyConfig converts it only
        // when the density has changed.
        this.updateShadowGeometry(density, this.config);
        // The light-mode colour is always chosen here.
        this.applyConfig(true, density, this.config);
        this.shadowEnabled = this.shadowRadius > 0.0F;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        // The bounds are moved to the origin: setBounds(10, 20, 110, 70) gives 0, 0, 100, 50.
        this.shadowBounds.set(0, 0, (float) right - left, (float) bottom - top);
    }

    protected void applyConfig(boolean isLightMode, float density, ShadowConfig config) {
        this.shadowColor = isLightMode ? config.lightColor : config.darkColor;
        // The top byte of the chosen colour is taken as the base alpha, which later scaling
        // multiplies.
        this.shadowAlpha = this.shadowColor >> 24 & 255;
        // The current scale is reapplied so that a theme or density change keeps any dimming
        // already in effect.
        this.shadowColor = this.shadowColor & 0x00FFFFFF | (int) (this.shadowAlpha * this.scale) << 24;
        this.shadowPaint.setColor(this.shadowColor);

        if (this.density != density) {
            this.density = density;
            this.updateShadowGeometry(density, config);
        }

        this.shadowPaint.setShadowLayer(this.shadowRadius, this.shadowOffsetX, this.shadowOffsetY, this.shadowColor);
    }

    public void refreshClipChildren(View target, int depth) {
        // This re-runs the clip handling with the current enabled flag, for example after the view
        // has moved in the hierarchy.
        this.updateClipChildren(target, this.shadowEnabled, depth);
    }
}
