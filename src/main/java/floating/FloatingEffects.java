/*
 * Switches a view between a floating look and a flat one, either at once or through a 350 ms
 * ValueAnimator. The switch sets a RoundStateDrawable background, gradient or shadow styling and a
 * shadow. The shadow is either a bloom shadow or a ShadowDrawable hosted in the parent's overlay.
 * The public entry points compare the request with the FloatingState stored in a view tag and
 * return early when nothing changed; otherwise they cancel any running animator before acting. All
 * per-view state lives in view tags: the applied state, the running animator, the overlay drawable
 * and detach listeners that tear these down when the view leaves its window. Tone styling from the
 * day/night token is used only when bloom is requested, supported and enabled, while the static
 * WindowUtils.bloomActive flag picks bloom shadow versus overlay shadow.
 */
package floating;

import resources.ColorIds;
import app.resources3.ViewIds;

import app.style.GradientStyle;
import app.style.ShadowToken;
import style.TokenColors;

import window.AutofillHost;
import app.window.BloomStrokeHelper;
import app.window.DeviceUtils;
import window.EmptyDevicesBinding;
import window.ISyncListener;
import window.WindowUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;

import miuix.appcompat.internal.graphics.drawable.RoundStateDrawable;
import miuix.theme.token.MaterialDayNightToken;
import miuix.theme.token.MaterialToken;

public abstract class FloatingEffects {
    private static final MaterialToken lightToken = new MaterialToken.b_2(10, "internal-pured-thin-glass", "light")
            .d(GradientStyle.gradientPreset35)
            .k(20)
            .b(TokenColors.lightColor)
            .m(ShadowToken.shadowPopup)
            .a();

    private static final MaterialToken darkToken = new MaterialToken.b_2(10, "internal-pured-thin-glass", "dark")
            .d(GradientStyle.gradientPreset36)
            .k(20)
            .b(TokenColors.darkColor)
            .m(ShadowToken.shadowPopup)
            .a();

    /**
     * Pairs the light and dark variants, which differ only in gradient preset and color;
     * shadowHelper.get(darkMode) then returns the tone for the requested mode, or null, in which
     * case callers skip the tone styling.
     */
    private static final MaterialDayNightToken dayNightToken = new MaterialDayNightToken(lightToken, darkToken);
    private static final AutofillHost shadowHelper = AutofillHost.forToken(dayNightToken);
    /**
     * Tag keys for the overlay ShadowDrawable and its detach listener, so every helper finds the
     * same per-view instances.
     */
    private static final int shadowTagKey = ViewIds.floating_fallback_outer_shadow_tag;
    private static final int shadowDetachTagKey = ViewIds.floating_fallback_outer_shadow_detach_listener_tag;

    /**
     * Flat state, in this order: shadow spec and stroke reset, bloom reset, platform elevation
     * zeroed, overlay shadow removed, and a fully transparent round background; useBloom plays no
     * part here.
     */
    private static void hideFloating(View view, boolean darkMode, boolean useBloom) {
        resetShadowState(view);
        WindowUtils.resetBloom(view);
        view.setElevation(0.0f);
        clearShadow(view);
        applyRoundBackground(view, !darkMode);
    }

    /**
     * Tone styling is tried first; when bloom is off or no tone exists for the mode, the view gets
     * the shadow spec reset and a resource background color instead, and both paths end by
     * applying the shadow.
     */
    private static void showFloating(View view, boolean darkMode, boolean useBloom) {
        int targetElevation = getTargetElevation(darkMode);
        boolean nonDarkMode = !darkMode;
        if (canAnimateFloating(view, useBloom)) {
            ISyncListener fallbackTone = shadowHelper.get(darkMode);
            if (fallbackTone != null) {
                applyRoundBackground(view, nonDarkMode);
                applyFloatingState(view, fallbackTone);
                applyElevation(view, targetElevation);
                return;
            }
        }
        resetShadowState(view);
        applyBackgroundColor(view, darkMode, nonDarkMode);
        applyElevation(view, targetElevation);
    }

    /**
     * All three checks must pass; the device checks run only when the caller asked for bloom,
     * because && stops at the first false.
     */
    private static boolean canAnimateFloating(View view, boolean useBloom) {
        return useBloom
                && DeviceUtils.isBloomSupported()
                && DeviceUtils.isBloomEnabled(view.getContext());
    }

    /**
     * Keeps each color's RGB and zeroes its alpha, e.g. 0xFF336699 becomes 0x00336699, so
     * ArgbEvaluator can fade a gradient in or out without shifting hue.
     */
    private static int[] stripAlpha(int[] colors) {
        int[] stripped = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            stripped[i] = colors[i] & 0x00FFFFFF;
        }
        return stripped;
    }

    /**
     * The animator and its listener are stored in tags so cancelAnimator can find them later;
     * leaving the window cancels the animation, which stops frame updates on a detached view.
     */
    private static void bindAnimatorDetach(View view, ValueAnimator animator) {
        View.OnAttachStateChangeListener stateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }
            @Override
            public void onViewDetachedFromWindow(View view) {
                FloatingEffects.cancelAnimator(view);
            }
        };
        view.addOnAttachStateChangeListener(stateListener);
        view.setTag(ViewIds.floating_animator_detach_listener_tag, stateListener);
        view.setTag(ViewIds.floating_animator_tag, animator);
    }

    private static void attachShadowDetachListener(View view) {
        // Returns early so repeated updateShadow calls never stack more than one listener on the
        // view.
        if (view.getTag(shadowDetachTagKey) != null) return;
        View.OnAttachStateChangeListener stateListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }
            @Override
            public void onViewDetachedFromWindow(View view) {
                // Passing true also forgets the applied state, so the next setFloatingState after
                // reattaching redraws the shadow instead of returning early as unchanged.
                FloatingEffects.clearShadowState(view, true);
            }
        };
        view.addOnAttachStateChangeListener(stateListener);
        view.setTag(shadowDetachTagKey, stateListener);
    }

    /**
     * Removes only what the tag holds; with no listener stored this does nothing.
     */
    private static void clearAnimatorDetachListener(View view) {
        int detachKey = ViewIds.floating_animator_detach_listener_tag;
        Object listenerTag = view.getTag(detachKey);
        if (listenerTag instanceof View.OnAttachStateChangeListener) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) listenerTag);
            view.setTag(detachKey, null);
        }
    }

    private static void clearShadowDetachListener(View view) {
        Object listenerTag = view.getTag(shadowDetachTagKey);
        if (listenerTag instanceof View.OnAttachStateChangeListener) {
            view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) listenerTag);
            view.setTag(shadowDetachTagKey, null);
        }
    }

    private static void setAppliedState(View view, FloatingState state) {
        view.setTag(ViewIds.floating_applied_state_tag, state);
    }

    /**
     * Lazily creates one ShadowDrawable per view and updates it; a non-positive elevation or
     * progress removes it instead of drawing an invisible shadow.
     */
    private static void updateShadow(View view, float elevationPx, float progress) {
        ShadowDrawable existing = getShadowDrawable(view);
        if (elevationPx <= 0.0f || progress <= 0.0f) {
            clearShadow(view);
            return;
        }
        // The drawable is added to the parent's overlay when there is a ViewGroup parent, so the
        // shadow can extend past the view's own bounds.
        if (existing == null) {
            View overlayParent = getOverlayParent(view);
            existing = new ShadowDrawable(view, overlayParent);
            overlayParent.getOverlay().add(existing);
            view.setTag(shadowTagKey, existing);
            attachShadowDetachListener(view);
        }
        existing.setElevationAndProgress(elevationPx, progress);
    }

    public static void setFloatingState(View view, boolean enabled, boolean darkMode, boolean useBloom) {
        if (view == null) return;
        FloatingState state = new FloatingState(enabled, darkMode, useBloom);
        // Equal state means the view already looks right; this relies on FloatingState.equals
        // comparing the three flags.
        if (state.equals(getAppliedState(view))) return;
        // Cancelled first so a running animator's update listener cannot overwrite the immediate
        // result on its next frame.
        cancelAnimator(view);
        if (enabled) {
            showFloating(view, darkMode, useBloom);
        } else {
            hideFloating(view, darkMode, useBloom);
        }
        // Recorded last; cancelAnimator above may have cleared it when an animation was
        // interrupted.
        setAppliedState(view, state);
    }

    /**
     * Ensures a RoundStateDrawable background with a fully transparent color, reusing an existing
     * one instead of replacing it; the argument chooses 0 or 0x00FFFFFF and is passed through as
     * the drawable's dark flag.
     */
    private static void applyRoundBackground(View view, boolean forceDarkMode) {
        int tintColor = forceDarkMode ? 0 : 0x00FFFFFF;
        Drawable background = view.getBackground();
        if (background instanceof RoundStateDrawable) {
            RoundStateDrawable roundDrawable = (RoundStateDrawable) background;
            roundDrawable.setColor(tintColor);
            roundDrawable.setDarkMode(forceDarkMode);
        } else {
            RoundStateDrawable newDrawable = new RoundStateDrawable(tintColor, forceDarkMode);
            view.setBackground(newDrawable);
        }
    }

    /**
     * Animates only when the floating flag flips; a change in dark mode or bloom alone is applied
     * at once, as is a first hide with no recorded state.
     */
    public static void setFloatingStateAnimated(View view, boolean enabled, boolean darkMode, boolean useBloom) {
        if (view == null) return;
        FloatingState targetState = new FloatingState(enabled, darkMode, useBloom);
        FloatingState currentState = getAppliedState(view);
        if (targetState.equals(currentState)) return;
        // Unchanged floating flag, or hiding with no state applied yet: apply without animation.
        boolean forceImmediate = (currentState != null && currentState.floating == enabled) || (currentState == null && !enabled);
        if (forceImmediate) {
            cancelAnimator(view);
            if (enabled) {
                showFloating(view, darkMode, useBloom);
            } else {
                hideFloating(view, darkMode, useBloom);
            }
            setAppliedState(view, targetState);
        } else if (enabled) {
            animateShowFloating(view, darkMode, useBloom);
            setAppliedState(view, targetState);
        } else {
            animateHideFloating(view, darkMode, useBloom);
            setAppliedState(view, targetState);
        }
    }

    static void clearAnimatorListener(View view) {
        clearAnimatorDetachListener(view);
    }

    /**
     * Target background color and dark flag for an animated background; passing null leaves the
     * background untouched during the animation.
     */
    private static class ColorState {
        final int color;
        final boolean darkMode;

        ColorState(int color, boolean darkMode) {
            this.color = color;
            this.darkMode = darkMode;
        }
    }

    /**
     * Runs a linear 350 ms-style elevation animation from start to end, driving shadow, gradient
     * colors and background through createAnimatorUpdater. onEnd runs only when the animation
     * finishes on its own. Any previous animator on the view is cancelled first so two never drive
     * the same view.
     */
    private static void animateShadow(View view, float startElevation, float endElevation, long duration, boolean darkMode, boolean useBloom, int[] startColors, int[] endColors, float[] positions, ColorState backgroundState, Runnable onEnd) {
        if (view == null) return;
        cancelAnimator(view);
        ValueAnimator animator = ValueAnimator.ofFloat(startElevation, endElevation);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        ValueAnimator.AnimatorUpdateListener updateListener = createAnimatorUpdater(view, startElevation, endElevation, useBloom, startColors, endColors, positions, backgroundState);
        animator.addUpdateListener(updateListener);
        Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
            // ValueAnimator.cancel also calls onAnimationEnd, so this flag keeps onEnd from
            // running after a cancel or a detach.
            private boolean cancelled = false;
            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // Drops the detach listener whether the animation ended or was cancelled; the
                // animator tag itself is cleared only by cancelAnimator.
                FloatingEffects.clearAnimatorListener(view);
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        };
        animator.addListener(animatorListener);
        bindAnimatorDetach(view, animator);
        animator.start();
    }

    private static void applyFloatingState(View view, ISyncListener tone) {
        applyFloatingStateOptions(view, tone, false);
    }

    /**
     * Styles the view from the tone. A color spec without a shadow spec enables a type-1 gradient;
     * a shadow spec disables the gradient and applies the spec scaled by density; with neither,
     * only the stroke is touched. skipStyles leaves the gradient colors unset so the animator can
     * supply them frame by frame from transparent.
     */
    private static void applyFloatingStateOptions(View view, ISyncListener tone, boolean skipStyles) {
        float density = view.getContext().getResources().getDisplayMetrics().density;
        ISyncListener.ColorSpec colorSpec = tone.getColorSpec();
        ISyncListener.ShadowSpec shadowSpec = tone.getShadowSpec();
        if (colorSpec != null && shadowSpec == null) {
            EmptyDevicesBinding.setGradientEnabled(view, true);
            EmptyDevicesBinding.setGradientType(view, 1);
            if (!skipStyles) {
                EmptyDevicesBinding.setGradientColors(view, colorSpec.colors, colorSpec.positions);
            }
        } else if (shadowSpec != null) {
            EmptyDevicesBinding.setGradientEnabled(view, false);
            EmptyDevicesBinding.setShadowSpec(view, density, shadowSpec);
        }
        // The stroke is applied whenever the tone provides one, independent of the gradient or
        // shadow branch taken above.
        ISyncListener.FavBindStatus strokeParams = tone.getStrokeStatus();
        if (strokeParams != null) {
            BloomStrokeHelper.applyBloomStrokeParams(view, strokeParams);
        }
    }

    /**
     * With bloom active the overlay shadow is removed and a bloom shadow is drawn with a radius of
     * at least 2; otherwise platform elevation is zeroed and the overlay shadow is shown at a
     * fixed elevation of 15 and full progress.
     */
    private static void applyElevation(View view, int elevation) {
        if (WindowUtils.bloomActive) {
            clearShadow(view);
            ShadowToken bloomToken = ShadowToken.shadowPopup;
            WindowUtils.applyBloomShadow(view, bloomToken.color, bloomToken.offsetX, bloomToken.offsetY, Math.max(elevation, 2.0f));
        } else {
            view.setElevation(0.0f);
            updateShadow(view, 15.0f, 1.0f);
        }
    }

    /**
     * Same reuse-or-create logic as applyRoundBackground, but with an opaque-capable color taken
     * from resources by the second argument and the third used as the drawable's dark flag.
     */
    private static void applyBackgroundColor(View view, boolean smoothTransition, boolean darkMode) {
        int bgColor = getBackgroundColor(view, smoothTransition);
        Drawable background = view.getBackground();
        if (background instanceof RoundStateDrawable) {
            RoundStateDrawable roundDrawable = (RoundStateDrawable) background;
            roundDrawable.setColor(bgColor);
            roundDrawable.setDarkMode(darkMode);
        } else {
            RoundStateDrawable newDrawable = new RoundStateDrawable(bgColor, darkMode);
            view.setBackground(newDrawable);
        }
    }

    /**
     * Clears the applied state only when an animator was actually running, because an interrupted
     * transition leaves the view between states and the next request must not be skipped as
     * unchanged.
     */
    private static void cancelAnimator(View view) {
        int animatorTagKey = ViewIds.floating_animator_tag;
        Object animatorTag = view.getTag(animatorTagKey);
        if (animatorTag instanceof ValueAnimator) {
            ((ValueAnimator) animatorTag).cancel();
            view.setTag(animatorTagKey, null);
            setAppliedState(view, null);
        }
        clearAnimatorDetachListener(view);
    }

    /**
     * Full teardown: stops any animation, removes tone styling, bloom, elevation and the overlay
     * shadow, and forgets the state so the next call reapplies from scratch.
     */
    public static void resetFloating(View view) {
        if (view == null) return;
        cancelAnimator(view);
        resetShadowState(view);
        WindowUtils.resetBloom(view);
        view.setElevation(0.0f);
        clearShadow(view);
        setAppliedState(view, null);
    }

    private static void clearShadow(View view) {
        clearShadowState(view, false);
    }

    /**
     * The applied state is cleared only when a shadow existed; the detach listener is removed in
     * every case.
     */
    private static void clearShadowState(View view, boolean clearAppliedState) {
        ShadowDrawable shadowDrawable = getShadowDrawable(view);
        if (shadowDrawable != null) {
            shadowDrawable.detachFromViews();
            view.setTag(shadowTagKey, null);
            if (clearAppliedState) {
                setAppliedState(view, null);
            }
        }
        clearShadowDetachListener(view);
    }

    /**
     * Null spec with zero density clears the tone shadow, then the stroke returns to its default.
     */
    private static void resetShadowState(View view) {
        EmptyDevicesBinding.setShadowSpec(view, 0.0f, null);
        BloomStrokeHelper.applyDefaultStroke(view);
    }

    /**
     * Draws a rounded shadow around the anchor view from inside an overlay. It clips out the
     * anchor's rounded shape so only the part outside the view shows. Shadow alpha follows
     * progress, and bounds follow the anchor's layout.
     */
    private static class ShadowDrawable extends Drawable {
        private final View anchorView;
        private final View overlayView;
        private final float density;
        private final Paint shadowPaint = new Paint(1);
        private final RectF bounds = new RectF();
        private final RectF outlineBounds = new RectF();
        private final Path clipPath = new Path();
        private float elevation;
        private float progress;
        private float cornerRadius;
        /**
         * Start at -1 so the first updateShadowLayer call always sets the shadow layer.
         */
        private float lastElevation = -1.0f;
        private float lastProgress = -1.0f;
        /**
         * Kept as a field so detachFromViews can remove exactly this listener.
         */
        private final View.OnLayoutChangeListener layoutListener;

        ShadowDrawable(View anchor, View overlay) {
            this.anchorView = anchor;
            this.overlayView = overlay;
            this.density = anchor.getContext().getResources().getDisplayMetrics().density;
            this.shadowPaint.setStyle(Paint.Style.FILL);
            this.shadowPaint.setColor(0x01000000);
            ShadowDrawable sd = ShadowDrawable.this;
            // On every relayout of the anchor the bounds and clip path are rebuilt, since overlay
            // drawables are not resized automatically.
            this.layoutListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                sd.updateBounds();
                sd.invalidateSelf();
            };
            anchor.addOnLayoutChangeListener(this.layoutListener);
            updateBounds();
        }

        /**
         * Scales only the alpha byte, e.g. alpha 128 with factor 0.5 gives 64, RGB unchanged.
         */
        private int withAlpha(int color, float alpha) {
            int originalAlpha = (color >>> 24) & 0xFF;
            int newAlpha = Math.round(originalAlpha * alpha);
            return (newAlpha << 24) | (color & 0x00FFFFFF);
        }

        /**
         * Uses the background's corner radius when it reports anything but -1; otherwise half the
         * shorter side, e.g. 200x80 gives 40.
         */
        private float getCornerRadius2() {
            Drawable background = anchorView.getBackground();
            if (background instanceof RoundStateDrawable) {
                float radius = ((RoundStateDrawable) background).getCornerRadius();
                if (radius != -1.0f) return radius;
            }
            return Math.min(anchorView.getWidth(), anchorView.getHeight()) / 2.0f;
        }

        /**
         * Grows the drawable by the blur plus both shadow offsets, in pixels and at least 1, so
         * the shadow is not cut off. E.g. elevation 15, offsets 0 and 4, density 2 gives
         * round(19*2) = 38.
         */
        private void updateBounds() {
            int inset = Math.max(1, Math.round((elevation + Math.abs(ShadowToken.shadowPopup.offsetX) + Math.abs(ShadowToken.shadowPopup.offsetY)) * density));
            // In the parent's overlay the anchor is positioned by its left and top; in its own
            // overlay coordinates start at 0.
            if (overlayView != anchorView) {
                setBounds(anchorView.getLeft() - inset, anchorView.getTop() - inset, anchorView.getRight() + inset, anchorView.getBottom() + inset);
                outlineBounds.set(anchorView.getLeft(), anchorView.getTop(), anchorView.getRight(), anchorView.getBottom());
            } else {
                setBounds(-inset, -inset, anchorView.getWidth() + inset, anchorView.getHeight() + inset);
                outlineBounds.set(0, 0, anchorView.getWidth(), anchorView.getHeight());
            }
            updatePath();
        }

        private void updatePath() {
            cornerRadius = getCornerRadius2();
            bounds.set(outlineBounds);
            clipPath.reset();
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }

        /**
         * Skips the call when neither value changed, since the shadow layer is the only consumer
         * of both.
         */
        private void updateShadowLayer() {
            if (lastElevation == elevation && lastProgress == progress) return;
            lastElevation = elevation;
            lastProgress = progress;
            // Full progress uses half the token color's alpha; progress 0.5 uses a quarter.
            int shadowColor = withAlpha(ShadowToken.shadowPopup.color, progress * 0.5f);
            shadowPaint.setShadowLayer(
                    elevation * density,
                    ShadowToken.shadowPopup.offsetX * density,
                    ShadowToken.shadowPopup.offsetY * density,
                    shadowColor
            );
        }

        /**
         * Must be called before dropping the drawable, or the layout listener would keep
         * rebuilding it and the overlay would keep drawing it.
         */
        void detachFromViews() {
            anchorView.removeOnLayoutChangeListener(layoutListener);
            overlayView.getOverlay().remove(this);
        }

        @Override
        public void draw(Canvas canvas) {
            // Nothing is drawn before layout or when the shadow is hidden.
            if (elevation <= 0.0f || progress <= 0.0f) return;
            if (anchorView.getWidth() <= 0 || anchorView.getHeight() <= 0) return;
            bounds.set(outlineBounds);
            int saveCount = canvas.save();
            // clipOutPath exists from API 26; earlier versions reach the same result with
            // Region.Op.DIFFERENCE.
            if (Build.VERSION.SDK_INT >= 26) {
                canvas.clipOutPath(clipPath);
            } else {
                //noinspection deprecation
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            }
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.restoreToCount(saveCount);
        }

        /**
         * Bounds are always recomputed because the inset depends on elevation; the shadow layer is
         * refreshed here only when elevation changed, as setProgress handles its own refresh.
         */
        void setElevationAndProgress(float newElevation, float newProgress) {
            boolean elevationChanged = this.elevation != newElevation;
            this.elevation = newElevation;
            updateBounds();
            setProgress(newProgress);
            if (elevationChanged) {
                updateShadowLayer();
                invalidateSelf();
            }
        }

        /**
         * Clamps to 0..1, e.g. 1.4 becomes 1.0, and returns early when unchanged to avoid needless
         * redraws.
         */
        void setProgress(float newProgress) {
            float clampedProgress = Math.max(0.0f, Math.min(1.0f, newProgress));
            if (progress == clampedProgress) return;
            progress = clampedProgress;
            updateShadowLayer();
            invalidateSelf();
        }

        /**
         * Maps drawable alpha onto progress, e.g. 128 becomes about 0.502.
         */
        @Override
        public void setAlpha(int alpha) {
            setProgress(alpha / 255.0f);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            shadowPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        /**
         * The outline matches the anchor's rounded rectangle, not the enlarged drawable bounds.
         */
        @Override
        public void getOutline(Outline outline) {
            outline.setRoundRect(
                    Math.round(outlineBounds.left),
                    Math.round(outlineBounds.top),
                    Math.round(outlineBounds.right),
                    Math.round(outlineBounds.bottom),
                    getCornerRadius2()
            );
        }
    }

    /**
     * Animates from the target elevation down to 0 over 350 ms. In the tone branch the gradient
     * fades to its alpha-stripped colors; otherwise the background fades to a transparent color.
     * Cleanup runs in onEnd, so it is skipped when the animation is cancelled.
     */
    private static void animateHideFloating(View view, boolean darkMode, boolean useBloom) {
        int startElevation = getTargetElevation(darkMode);
        boolean nonDarkMode = !darkMode;
        // Captured once so every frame of this animation uses the same shadow path even if the
        // static flag changes meanwhile.
        boolean wasBloomActive = WindowUtils.bloomActive;
        if (canAnimateFloating(view, useBloom)) {
            ISyncListener fallbackTone = shadowHelper.get(darkMode);
            ISyncListener.ColorSpec colorSpec = fallbackTone != null ? fallbackTone.getColorSpec() : null;
            if (colorSpec != null) {
                int[] targetColors = stripAlpha(colorSpec.colors);
                animateShadow(view, startElevation, 0.0f, 350L, darkMode, wasBloomActive, colorSpec.colors, targetColors, colorSpec.positions, null, () -> {
                    resetShadowState(view);
                    WindowUtils.resetBloom(view);
                });
            } else {
                animateShadow(view, startElevation, 0.0f, 350L, darkMode, wasBloomActive, null, null, null, null, () -> {
                    resetShadowState(view);
                    WindowUtils.resetBloom(view);
                });
            }
        } else {
            // Same transparent color choice as applyRoundBackground, used as the background
            // animation's end value.
            int bgColor = nonDarkMode ? 0 : 0x00FFFFFF;
            animateShadow(view, startElevation, 0.0f, 350L, darkMode, wasBloomActive, null, null, null, new ColorState(bgColor, nonDarkMode), () -> WindowUtils.resetBloom(view));
        }
    }

    /**
     * Dark mode uses the popup token's blur radius; light mode a fixed 20.
     */
    private static int getTargetElevation(boolean darkMode) {
        return darkMode ? ShadowToken.shadowPopup.blurRadius : 20;
    }

    /**
     * Sets up the final styling first, then animates elevation from 0 to its target over 350 ms.
     * With a tone and color spec the gradient fades in from transparent; without bloom or tone the
     * background fades to its resource color.
     */
    private static void animateShowFloating(View view, boolean darkMode, boolean useBloom) {
        int endElevation = getTargetElevation(darkMode);
        boolean nonDarkMode = !darkMode;
        boolean wasBloomActive = WindowUtils.bloomActive;
        if (canAnimateFloating(view, useBloom)) {
            ISyncListener fallbackTone = shadowHelper.get(darkMode);
            if (fallbackTone != null) {
                applyRoundBackground(view, nonDarkMode);
                // Styles are skipped so the final gradient colors do not flash before the first
                // animation frame sets the transparent start colors.
                applyFloatingStateOptions(view, fallbackTone, true);
                ISyncListener.ColorSpec colorSpec = fallbackTone.getColorSpec();
                if (colorSpec != null) {
                    int[] startColors = stripAlpha(colorSpec.colors);
                    animateShadow(view, 0.0f, endElevation, 350L, darkMode, wasBloomActive, startColors, colorSpec.colors, colorSpec.positions, null, null);
                } else {
                    animateShadow(view, 0.0f, endElevation, 350L, darkMode, wasBloomActive, null, null, null, null, null);
                }
            } else {
                resetShadowState(view);
                int bgColor = getBackgroundColor(view, darkMode);
                animateShadow(view, 0.0f, endElevation, 350L, darkMode, wasBloomActive, null, null, null, new ColorState(bgColor, nonDarkMode), null);
            }
        } else {
            resetShadowState(view);
            int bgColor = getBackgroundColor(view, darkMode);
            animateShadow(view, 0.0f, endElevation, 350L, darkMode, wasBloomActive, null, null, null, new ColorState(bgColor, nonDarkMode), null);
        }
    }

    /**
     * Builds the per-frame listener. Each frame sets the shadow from the animated elevation,
     * interpolates gradient colors by the animation fraction and, when needed, the background
     * color. Background start and end colors are read once here, before the animation starts.
     */
    private static ValueAnimator.AnimatorUpdateListener createAnimatorUpdater(View view, float startElevation, float endElevation, boolean useBloom, int[] startColors, int[] endColors, float[] positions, ColorState backgroundState) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // Color animation needs all three arrays; only the first is checked for emptiness.
        boolean hasColorEvaluation = startColors != null && endColors != null && positions != null && startColors.length > 0;
        int colorCount = hasColorEvaluation ? Math.min(startColors.length, Math.min(endColors.length, positions.length)) : 0;
        int[] evalColors = hasColorEvaluation ? new int[colorCount] : null;
        // Arrays of different lengths are cut to the shortest, e.g. 3 start colors, 3 end colors
        // and 4 positions animate 3 stops with positions copied to 3 entries.
        float[] evalPositions = (hasColorEvaluation && positions.length != colorCount) ? Arrays.copyOf(positions, colorCount) : positions;
        RoundStateDrawable roundDrawable = null;
        int startBackgroundColor = 0;
        int endBackgroundColor = 0;
        if (backgroundState != null) {
            roundDrawable = ensureRoundDrawable(view, backgroundState.darkMode);
            startBackgroundColor = roundDrawable.getColor();
            endBackgroundColor = backgroundState.color;
        }
        // No background work per frame when start and end colors already match.
        boolean animateBackground = backgroundState != null && startBackgroundColor != endBackgroundColor;
        final RoundStateDrawable finalRoundDrawable = roundDrawable;
        final int finalStartBgColor = startBackgroundColor;
        final int finalEndBgColor = endBackgroundColor;
        return animation -> {
            float elevation = (float) animation.getAnimatedValue();
            float fraction = animation.getAnimatedFraction();
            if (useBloom) {
                clearShadow(view);
                ShadowToken shadowToken = ShadowToken.shadowPopup;
                WindowUtils.applyBloomShadow(view, shadowToken.color, shadowToken.offsetX, shadowToken.offsetY, Math.max(elevation, 2.0f));
            } else {
                // Progress is elevation over the larger endpoint, e.g. animating 0 to 20 at
                // elevation 10 gives 0.5; at 0 the overlay shadow is removed.
                float maxElevation = Math.max(startElevation, endElevation);
                float progress = maxElevation > 0.0f ? elevation / maxElevation : 0.0f;
                view.setElevation(0.0f);
                updateShadow(view, 15.0f, progress);
            }
            if (hasColorEvaluation) {
                for (int i = 0; i < evalColors.length; i++) {
                    evalColors[i] = (int) argbEvaluator.evaluate(fraction, startColors[i], endColors[i]);
                }
                EmptyDevicesBinding.setGradientColors(view, evalColors, evalPositions);
            }
            if (animateBackground) {
                finalRoundDrawable.setColor((int) argbEvaluator.evaluate(fraction, finalStartBgColor, finalEndBgColor));
            }
        };
    }private static RoundStateDrawable ensureRoundDrawable(View view, boolean darkMode) {
        // Returns the view's RoundStateDrawable, creating one if needed, with the given dark flag.
        // A fully transparent current color is reset to the transparent default for the mode, so a
        // fade starts from that RGB rather than whatever transparent color was left.
        RoundStateDrawable roundDrawable;
        Drawable background = view.getBackground();
        if (background instanceof RoundStateDrawable) {
            roundDrawable = (RoundStateDrawable) background;
        } else {
            int initColor = darkMode ? 0 : 0x00FFFFFF;
            roundDrawable = new RoundStateDrawable(initColor, darkMode);
            view.setBackground(roundDrawable);
        }
        roundDrawable.setDarkMode(darkMode);
        int currentColor = roundDrawable.getColor();
        if ((currentColor >>> 24) == 0) {
            int defaultColor = darkMode ? 0 : 0x00FFFFFF;
            if (currentColor != defaultColor) {
                roundDrawable.setColor(defaultColor);
            }
        }
        return roundDrawable;
    }

    private static FloatingState getAppliedState(View view) {
        Object tag = view.getTag(ViewIds.floating_applied_state_tag);
        return tag instanceof FloatingState ? (FloatingState) tag : null;
    }

    private static ShadowDrawable getShadowDrawable(View view) {
        Object tag = view.getTag(shadowTagKey);
        return tag instanceof ShadowDrawable ? (ShadowDrawable) tag : null;
    }

    /**
     * Falls back to the view itself when it has no ViewGroup parent.
     */
    private static View getOverlayParent(View view) {
        return view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : view;
    }

    /**
     * Chooses one of two resource colors by the flag; the light resource is returned when the flag
     * is true.
     */
    private static int getBackgroundColor(View view, boolean darkMode) {
        return view.getResources().getColor(darkMode
                ? ColorIds.miuix_appcompat_floating_effect_bg_color_light
                : ColorIds.miuix_appcompat_floating_effect_bg_color_dark);
    }
}
