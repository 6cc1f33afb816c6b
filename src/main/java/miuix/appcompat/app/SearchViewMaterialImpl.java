/*
 * Switches the visible children of one container between their normal look and a glass search
 * look, and fades their background Drawables while doing so. setSearchMode is the entry point: it
 * records the new state, bumps showGeneration and gathers one BackgroundAlphaTarget per visible
 * background. In night mode it then cancels any fades and sets alpha at once; in light mode it
 * animates alpha over 200 ms with Folme. Glass parameters come from dayNightToken through
 * GlassResolver and are pushed onto each visible child, and turning search off undoes them with
 * resetView. Work that runs later compares a captured generation with showGeneration, so a newer
 * call overrides it.
 */
package miuix.appcompat.app;

import app.style.GradientStyle;
import style.TokenColors;
import app.style.ShadowToken;
import app.window.DimenUtils;
import app.window.BloomStrokeHelper;
import app.window.DeviceUtils;
import window.GlassParams;
import window.GlassResolver;
import window.ShadowHelper;
import window.ViewStateHelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.base.AnimConfig;
import miuix.animation.listener.TransitionListener;
import miuix.theme.token.MaterialDayNightToken;
import miuix.theme.token.MaterialToken;

/**
 * Manages the visual effects for material search mode (background alpha + glass tokens).
 * In light mode, uses alpha animation (200ms transparent → restore).
 * In night mode, swaps full background alpha immediately.
 *
 * @hide
 */
public class SearchViewMaterialImpl {

    /**
     * The view whose direct children are styled; set once by the constructor.
     */
    private ViewGroup container;
    private boolean shown = false;
    /**
     * Counts every accepted state change; callbacks that run later compare it with the value they
     * captured and do nothing if another change happened in between.
     */
    private int showGeneration = 0;
    // Reusable holder per background Drawable.
    private final Map backgroundTargets = new HashMap<>();

    /**
     * The light and dark tokens differ only in gradient preset and color; both share the same id
     * text and the popup shadow.
     */
    public static final MaterialToken lightToken = new MaterialToken.b_2(
            30, "search-view-glass", "light")
            .d(GradientStyle.gradientPreset35)
            .k(20)
            .b(TokenColors.lightColor)
            .m(ShadowToken.shadowPopup)
            .a();

    public static final MaterialToken darkToken = new MaterialToken.b_2(
            30, "search-view-glass", "dark")
            .d(GradientStyle.gradientPreset36)
            .k(20)
            .b(TokenColors.darkColor)
            .m(ShadowToken.shadowPopup)
            .a();

    /** @hide */
    public static final MaterialDayNightToken dayNightToken =
            new MaterialDayNightToken(lightToken, darkToken);

    /**
     * Mutable holder used with Folme for animating background alpha.
     *
     * @hide
     */
    @Keep
    public static class BackgroundAlphaTarget {
        /**
         * The Drawable whose alpha is driven; mAlpha mirrors it on a 0..1 scale.
         */
        private final Drawable mDrawable;
        private float mAlpha;

        BackgroundAlphaTarget(Drawable d) {
            mDrawable = d;
            // Starts from the Drawable's current alpha, so 255 becomes 1.0 and the first fade runs
            // from wherever the background already is.
            mAlpha = d.getAlpha() / 255f;
        }

        @Keep
        public float getAlpha() {
            return mAlpha;
        }

        @Keep
        public void setAlpha(float a) {
            // Clamped to 0..1, then rounded onto the 0..255 Drawable scale: 0.5 gives (int)(127.5
            // + 0.5) = 128, and 1.3 is clamped to 1, giving 255.
            mAlpha = Math.max(0f, Math.min(1f, a));
            mDrawable.setAlpha((int) (mAlpha * 255 + 0.5f));
        }
    }

    /** @hide */
    public SearchViewMaterialImpl(ViewGroup container) {
        this.container = container;
        // Children may then draw outside their own bounds and into the padding, where the shadows
        // and offsets applied below can land.
        this.container.setClipToPadding(false);
        this.container.setClipChildren(false);
    }

    /** @hide */
    public boolean isShown() {
        return shown;
    }

    /** @hide */
    public void setSearchMode(boolean show) {
        setSearchMode(show, true);
    }

    /** @hide Set animate to false to apply the change immediately. */
    public void setSearchMode(boolean show, boolean animate) {
        // A repeated call with the same state does nothing, so it neither bumps the generation nor
        // restarts a fade.
        if (shown == show) {
            return;
        }

        // Turning search on is refused when material is disabled for the context, and shown stays
        // false; turning it off is never blocked.
        if (show && !DeviceUtils.isMaterialEnabled(container.getContext())) {
            return;
        }

        shown = show;
        // Bumped before any delayed work is scheduled, so callbacks left by earlier calls see a
        // mismatch and stand down.
        showGeneration++;
        List targets = collectBackgroundTargets();

        // Night mode ignores animate and always applies the state at once.
        if (DimenUtils.isNightMode(container.getContext())) {
            applyAlphaForState(show, targets, showGeneration);
            return;
        }

        if (show) {
            // Entering search: fade out the children's backgrounds.
            applyGlassToChildren();
            // The glass has already been applied above, even when no child has a background.
            if (targets.isEmpty()) {
                return;
            }
            if (!animate) {
                // Running fades are cancelled first so they cannot overwrite the value set next.
                cancelAlphaAnimations(targets);
                setAlphaForAll(targets, 0f);
                return;
            }
            AnimConfig cfg = new AnimConfig().setEase(FolmeEase.linear(200L));
            Iterator it = targets.iterator();
            while (it.hasNext()) {
                // Each holder fades from its current alpha to 0 over 200 ms; this path has no
                // listener and no generation check.
                Folme.useValue((BackgroundAlphaTarget) it.next()).setFlags(1).to("alpha", Float.valueOf(0f), cfg);
            }
        } else {
            // With no backgrounds to fade, the glass is removed at once.
            if (targets.isEmpty()) {
                resetChildBackgrounds();
                return;
            }
            if (!animate) {
                cancelAlphaAnimations(targets);
                setAlphaForAll(targets, 1f);
                resetChildBackgrounds();
                return;
            }
            AnimConfig cfg = new AnimConfig().setEase(FolmeEase.linear(200L));
            // The one-element array lets the anonymous listener flip a flag, so
            // resetChildBackgrounds runs at most once for this call even if onComplete arrives
            // more than once for the shared cfg.
            final boolean[] finished = {false};
            final int generation = showGeneration;
            cfg.addListeners(new TransitionListener() {
                private void finish() {
                    if (!finished[0]) {
                        finished[0] = true;
                        // Example: hiding bumps showGeneration to 4 and captures 4; if search is
                        // shown again before the fade ends, showGeneration is 5, so the glass is
                        // kept.
                        if (showGeneration == generation && !shown) {
                            resetChildBackgrounds();
                        }
                    }
                }

                @Override
                public void onComplete(Object id) {
                    super.onComplete(id);
                    finish();
                }
            });
            Iterator it2 = targets.iterator();
            while (it2.hasNext()) {
                Folme.useValue((BackgroundAlphaTarget) it2.next()).setFlags(1).to("alpha", Float.valueOf(1f), cfg);
            }
        }
    }

    /**
     * Applies the glass token to all visible children.
     */
    private void applyGlassToChildren() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                applyGlassToken(child);
            }
        }
    }

    /**
     * Resolves glass params for the current day or night mode and pushes corner radius, state 1,
     * offset, bloom stroke and shadow onto the view. Each part is skipped when its value is null,
     * and nothing is done when the resolver or params are missing.
     */
    private void applyGlassToken(View v) {
        Context ctx = container.getContext();
        boolean isLight = !DimenUtils.isNightMode(ctx);
        GlassResolver resolver = GlassResolver.of(dayNightToken);
        GlassParams params = resolver != null ? resolver.paramsFor(isLight) : null;
        if (params == null) {
            return;
        }
        float density = ctx.getResources().getDisplayMetrics().density;

        if (params.cornerRadius() != null && params.cornerRadius().radius > 0) {
            // The radius is in dp and is converted to pixels with rounding: 7 at density 2.5 gives
            // (int)(17.5 + 0.5) = 18.
            int radiusPx = (int) (params.cornerRadius().radius * density + 0.5f);
            ViewStateHelper.setCornerRadius(v, radiusPx);
        }
        // resetView sets this back to 0 when search is turned off.
        ViewStateHelper.setState(v, 1);
        if (params.offset() != null) {
            ViewStateHelper.setOffset(v, params.offset().x, params.offset().y);
        }
        if (params.bloomParams() != null) {
            BloomStrokeHelper.applyBloomStrokeParams(v, params.bloomParams());
        }
        if (params.shadow() != null) {
            ShadowHelper.applyShadow(v, params.shadow());
        }
    }

    private void cancelAlphaAnimations(final List targets) {
        Iterator it = targets.iterator();
        while (it.hasNext()) {
            Folme.useValue((BackgroundAlphaTarget) it.next()).cancel();
        }
    }

    /**
     * Undoes the glass on every visible child and empties the holder cache. Holders already in a
     * caller's list stay usable, which applyAlphaForState relies on when it restores alpha after
     * this call.
     */
    private void resetChildBackgrounds() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                resetView(child);
            }
        }
        backgroundTargets.clear();
    }

    private void resetView(View v) {
        ViewStateHelper.captureState(v);
        // setState(v, 0) is the counterpart of the setState(v, 1) call in applyGlassToken.
        ViewStateHelper.setState(v, 0);
        ViewStateHelper.releaseState(v);
        BloomStrokeHelper.applyDefaultStroke(v);
        ShadowHelper.clearShadow(v);
    }

    /**
     * Builds the list of holders for visible children that have a background, reusing the holder
     * already mapped to the same Drawable so repeated calls animate the same object. If two
     * children share one Drawable, its holder appears twice in the list.
     */
    private List collectBackgroundTargets() {
        List targets = new ArrayList<>();
        Set liveDrawables = new HashSet<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == null || child.getVisibility() != View.VISIBLE) {
                continue;
            }
            Drawable bg = child.getBackground();
            if (bg == null) {
                continue;
            }
            liveDrawables.add(bg);

            BackgroundAlphaTarget target = (BackgroundAlphaTarget) backgroundTargets.get(bg);
            if (target == null) {
                target = new BackgroundAlphaTarget(bg);
                backgroundTargets.put(bg, target);
            }
            targets.add(target);
        }
        // Drops holders whose Drawable is no longer the background of a visible child, so the map
        // keeps no old Drawables.
        backgroundTargets.keySet().retainAll(liveDrawables);
        return targets;
    }

    /**
     * The restore runs two animation frames after the call and is skipped if the state has changed
     * again or search is on.
     */
    private void scheduleAlphaRestore(final List targets, final int generation) {
        // Wait two frames before restoring the background alpha.
        container.postOnAnimation(new Runnable() {
            @Override
            public void run() {
                container.postOnAnimation(new Runnable() {
                    @Override
                    public void run() {
                        if (showGeneration != generation || shown) {
                            return;
                        }
                        setAlphaForAll(targets, 1f);
                    }
                });
            }
        });
    }

    /**
     * On show, the backgrounds drop to 0 at once before the glass is applied. On hide, the glass
     * is reset first, and alpha returns to 1 later through scheduleAlphaRestore, only if some
     * background exists.
     */
    private void applyAlphaForState(boolean show, List targets, int generation) {
        cancelAlphaAnimations(targets);
        if (show) {
            setAlphaForAll(targets, 0f);
            applyGlassToChildren();
        } else {
            resetChildBackgrounds();
            if (!targets.isEmpty()) {
                scheduleAlphaRestore(targets, generation);
            }
        }
    }

    private void setAlphaForAll(final List targets, float alpha) {
        Iterator it = targets.iterator();
        while (it.hasNext()) {
            ((BackgroundAlphaTarget) it.next()).setAlpha(alpha);
        }
    }
}
