/*
 * Draws an animated rounded-rectangle highlight for a menu item onto a canvas handed to
 * drawBackground, not through this view's own onDraw. Callers set the rectangle and visual state
 * with press, enterHover or activate, then fade it out with release, cancelPress or reset. Each of
 * these starts a Folme value animation of alpha, scaleX and scaleY under a per-instance target
 * name. A shared listener copies each update into fields and invalidates the view given to
 * setParentView, so drawBackground paints from the latest values and the state-dependent base
 * alpha.
 */
package miuix.appcompat.internal.view.menu.action;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.Collection;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.utils.EaseManager;

/**
 * A View that draws Folme-animated press/hover background for menu items.
 */
public class MenuItemPressBackgroundView extends View {

    /**
     * Selects the base alpha in getBaseAlpha; NONE falls back to the pressed values.
     */
    private enum State { NONE, PRESSED, HOVER, ACTIVATED }

    private final Paint paint;
    private final RectF bounds;
    /**
     * Press shrink per side in pixels: 3dp scaled by display density.
     */
    private final float pressInset;
    private final String animTarget;

    private final AnimConfig defaultConfig;
    private final AnimConfig activatedConfig;
    private final AnimConfig releaseConfig;

    /**
     * Animated multiplier from 0 to 1 applied to the base alpha, written only by the listener.
     */
    private float alphaValue = 0f;
    private float scaleXValue = 1f;
    private float scaleYValue = 1f;
    private float cornerRadius;
    private boolean nightMode = false;
    private State state = State.NONE;

    /**
     * Invalidated on every animation update instead of this view; while null, updates change
     * fields but nothing is asked to repaint.
     */
    private View parentView;

    public MenuItemPressBackgroundView(Context context) {
        super(context);

        nightMode = (context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK)
                == android.content.res.Configuration.UI_MODE_NIGHT_YES;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new RectF();
        updatePaintColor();

        float density = context.getResources().getDisplayMetrics().density;
        pressInset = 3 * density;

        // Names the Folme value target for this instance so the animated values are keyed per
        // view.
        animTarget = "MenuPressBg_" + System.identityHashCode(this);

        TransitionListener listener = new TransitionListener() {
            @Override
            public void onUpdate(Object target, Collection<UpdateInfo> propertyValues) {
                // An update batch may carry only some properties, so only those present overwrite
                // their fields and the rest keep their last values.
                UpdateInfo alphaInfo = UpdateInfo.findByName(propertyValues, "alpha");
                if (alphaInfo != null) {
                    alphaValue = alphaInfo.getFloatValue();
                }
                UpdateInfo scaleXInfo = UpdateInfo.findByName(propertyValues, "scaleX");
                if (scaleXInfo != null) {
                    scaleXValue = scaleXInfo.getFloatValue();
                }
                UpdateInfo scaleYInfo = UpdateInfo.findByName(propertyValues, "scaleY");
                if (scaleYInfo != null) {
                    scaleYValue = scaleYInfo.getFloatValue();
                }
                invalidateView();
            }
        };

        defaultConfig = new AnimConfig()
                .setEase(1, 200)
                .addListeners(listener);

        // spring style (-2) with damping and response
        activatedConfig = new AnimConfig()
                .setEase(EaseManager.getStyle(-2,
                        new float[]{1.0f, 0.2f}))
                .addListeners(listener);

        // The completion listener clears state to NONE only after the fade ends, so the fade keeps
        // drawing with the alpha of the state it started from.
        releaseConfig = new AnimConfig()
                .setEase(EaseManager.getStyle(-2,
                        new float[]{0.95f, 0.35f}))
                .addListeners(listener, new TransitionListener() {
                    @Override
                    public void onComplete(Object target) {
                        state = State.NONE;
                    }
                });

        // Snaps the start values without animating, so the first animation begins from invisible
        // and unscaled.
        Folme.useValue(animTarget).setTo("alpha", 0f, "scaleX", 1f, "scaleY", 1f);
    }

    private int getBaseAlpha() {
        switch (state) {
            case PRESSED:
                // Alpha on the 0 to 255 scale; for example, pressed in day mode gives 0x1A, which
                // is 26.
                return nightMode ? 36 : 0x1A;
            case HOVER:
                return nightMode ? 20 : 0x0A;
            case ACTIVATED:
                return nightMode ? 31 : 0x0F;
            default:
                return nightMode ? 36 : 0x1A;
        }
    }

    private void invalidateView() {
        View parent = parentView;
        if (parent != null) {
            parent.invalidate();
        }
    }

    private void updatePaintColor() {
        paint.setColor(nightMode ? Color.WHITE : Color.BLACK);
    }

    public void drawBackground(Canvas canvas) {
        // Skips drawing while fully faded or before any bounds are set, since a new RectF is
        // empty.
        if (alphaValue <= 0f || bounds.isEmpty()) {
            return;
        }

        int baseAlpha = getBaseAlpha();
        // Example: alphaValue 0.5 with a day-mode pressed base of 26 gives 13, truncated toward
        // zero.
        int animatedAlpha = (int) (alphaValue * baseAlpha);
        paint.setAlpha(animatedAlpha);

        float cx = bounds.centerX();
        float cy = bounds.centerY();
        float halfWidth = bounds.width() * 0.5f * scaleXValue;
        float halfHeight = bounds.height() * 0.5f * scaleYValue;
        // Scales the radius by the smaller factor so the corners shrink with the narrower side.
        float scaledRadius = cornerRadius * Math.min(scaleXValue, scaleYValue);

        canvas.drawRoundRect(
                cx - halfWidth, cy - halfHeight,
                cx + halfWidth, cy + halfHeight,
                scaledRadius, scaledRadius,
                paint
        );
    }

    public void cancelPress() {
        // Unlike release, the state is cleared at once, so the fade uses the NONE fallback alpha.
        state = State.NONE;
        Folme.useValue(animTarget).to("alpha", 0f, "scaleX", 1f, "scaleY", 1f,
                defaultConfig);
    }

    /**
     * Keeps the current bounds and state; releaseConfig resets the state to NONE when the fade
     * completes.
     */
    public void release() {
        Folme.useValue(animTarget).to("alpha", 0f, "scaleX", 1f, "scaleY", 1f,
                releaseConfig);
    }

    public void reset() {
        state = State.NONE;
        Folme.useValue(animTarget).to("alpha", 0f, "scaleX", 1f, "scaleY", 1f,
                defaultConfig);
    }

    public void activate(float left, float top, float right, float bottom, float cornerRadius) {
        bounds.set(left, top, right, bottom);
        this.cornerRadius = cornerRadius;
        state = State.ACTIVATED;
        Folme.useValue(animTarget).to("alpha", 1f, "scaleX", 1f, "scaleY", 1f,
                activatedConfig);
    }

    public void press(float left, float top, float right, float bottom,
                      float cornerRadius) {
        bounds.set(left, top, right, bottom);
        this.cornerRadius = cornerRadius;
        state = State.PRESSED;

        float width = right - left;
        float height = bottom - top;
        // Example: at density 2 the inset is 6, so a width of 96 gives 1 - 12/96 = 0.875, which
        // removes 6px from each side. A zero or negative size keeps a scale of 1.
        float scaleX = width > 0 ? 1f - (pressInset * 2) / width : 1f;
        float scaleY = height > 0 ? 1f - (pressInset * 2) / height : 1f;

        Folme.useValue(animTarget).to(
                "alpha", 1f,
                "scaleX", scaleX,
                "scaleY", scaleY,
                defaultConfig
        );
    }

    public void enterHover(float left, float top, float right, float bottom,
                           float cornerRadius) {
        bounds.set(left, top, right, bottom);
        this.cornerRadius = cornerRadius;
        state = State.HOVER;
        Folme.useValue(animTarget).to("alpha", 1f, "scaleX", 1f, "scaleY", 1f,
                defaultConfig);
    }

    public void setNightMode(boolean nightMode) {
        // Both the paint color and the choice of base alpha read nightMode; the constructor seeds
        // it from the current configuration.
        if (this.nightMode != nightMode) {
            this.nightMode = nightMode;
            updatePaintColor();
        }
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }
}
