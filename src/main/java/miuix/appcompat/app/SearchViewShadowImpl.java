/*
 * Toggles a popup shadow and a card-color tint on the visible children of one container.
 * setBlendEnabled walks the children once: it applies or clears the ShadowToken.shadowPopup values
 * and collects a BackgroundBlendTarget for each child that has a background. It then either
 * animates every holder's blend to 1 or 0 over 200 ms with Folme, or sets the value at once.
 * Holders are cached per child in blendTargets and rebuilt when that child's background Drawable
 * changes. Nothing happens when ShadowHelper.supported is false.
 */
package miuix.appcompat.app;

import app.window.DimenUtils;

import res.R;
import app.style.ShadowToken;
import window.ShadowHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.base.AnimConfig;

/**
 * @hide
 */
public class SearchViewShadowImpl {
    /**
     * The last applied state; it is written only after the children are updated and stays
     * unchanged on an early return.
     */
    private boolean blendEnabled;
    private ViewGroup container;
    // Card tint colors for light and night mode
    private final static int whiteColor100 = R.color.miuix_color_white_solid_100;
    /**
     * These are color resource ids, resolved to actual colors in getBlendTarget.
     */
    private final static int whiteColor40 = R.color.miuix_color_white_solid_40;


    // Reusable holder per background Drawable, created as needed.
    private final Map blendTargets = new HashMap<>();

    @Keep
    public static class BackgroundBlendTarget {
        private final Drawable mDrawable;
        private int mRedComponent, mGreenComponent, mBlueComponent;
        private float mBlend;

        /**
         * Starts at blend 0, which means no filter; the RGB of the card color is fixed at
         * construction.
         */
        BackgroundBlendTarget(Drawable d, int r, int g, int b) {
            mDrawable = d;
            mBlend = 0f;
            mRedComponent = r;
            mGreenComponent = g;
            mBlueComponent = b;
        }

        /**
         * @hide
         */
        @Keep
        public float getBlend() {
            return mBlend;
        }

        /**
         * @hide
         */
        @Keep
        public void setBlend(float v) {
            mBlend = v;
            // At zero or below the filter is removed. Above zero, the card color is laid over the
            // Drawable with SRC_ATOP, which keeps the Drawable's own alpha, so the tint fills only
            // its painted area. Alpha is the blend clamped to 1 and scaled to 255: 0.5 gives 128
            // and 1.2 gives 255. mBlend itself keeps the unclamped value.
            if (v <= 0f) {
                mDrawable.setColorFilter(null);
            } else {
                int alpha = (int) (Math.min(v, 1f) * 255 + 0.5f);
                int color = Color.argb(alpha, mRedComponent, mGreenComponent, mBlueComponent);
                mDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            }
        }
    }

    /**
     * @hide
     */
    public SearchViewShadowImpl(ViewGroup container) {
        this.container = container;
        this.container.setClipToPadding(false);
        this.container.setClipChildren(false);
    }

    /**
     * @hide
     */
    public boolean isBlendEnabled() {
        return blendEnabled;
    }

    /**
     * @hide
     */
    public void setBlendEnabled(boolean enabled) {
        setBlendEnabled(enabled, true);
    }

    /**
     * @hide Set animate to false to apply the change immediately.
     */
    public void setBlendEnabled(boolean enabled, boolean animate) {
        // An unsupported device or an unchanged state returns before touching any child.
        if (!ShadowHelper.supported || blendEnabled == enabled) return;

        List targets = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child == null || child.getVisibility() != View.VISIBLE) {
                continue;
            }

            // The shadow is applied to every visible child, including those without a background.
            applyShadow(child, enabled);
            BackgroundBlendTarget target = getBlendTarget(child);
            if (target != null) {
                targets.add(target);
            }
        }

        if (animate) {
            animateBlend(targets, enabled);
        } else {
            float blendValue = enabled ? 1f : 0f;
            Iterator it = targets.iterator();
            while (it.hasNext()) {
                ((BackgroundBlendTarget) it.next()).setBlend(blendValue);
            }
        }
        // Set right away, even while the fade is still running.
        blendEnabled = enabled;
    }

    private void animateBlend(final List targets, boolean enabled) {
        if (targets.isEmpty()) {
            return;
        }
        AnimConfig cfg = new AnimConfig().setEase(FolmeEase.linear(200L));
        float blendValue = enabled ? 1f : 0f;
        Iterator it = targets.iterator();
        while (it.hasNext()) {
            Folme.useValue((BackgroundBlendTarget) it.next()).setFlags(1).to("blend", Float.valueOf(blendValue), cfg);
        }
    }

    private void applyShadow(View v, boolean show) {
        if (show) {
            ShadowToken shadowToken = ShadowToken.shadowPopup;
            ShadowHelper.applyShadowValues(v, shadowToken.color,
                    shadowToken.offsetX, shadowToken.offsetY, shadowToken.blurRadius);
        } else {
            ShadowHelper.clearShadow(v);
        }
    }

    private BackgroundBlendTarget getBlendTarget(View child) {
        Drawable bg = child.getBackground();
        if (bg == null) {
            // A child without a background drops any holder cached for it.
            blendTargets.remove(child);
            return null;
        }
        BackgroundBlendTarget target = (BackgroundBlendTarget) blendTargets.get(child);
        // The cache hits only while the child still has the same Drawable; a replaced background
        // gets a new holder.
        if (target != null && target.mDrawable == bg) {
            return target;
        }

        // mutate() gives this background its own state, so the color filter does not reach other
        // views that share a Drawable loaded from the same resource. If a new object comes back,
        // it is installed as the background so that the filter lands on what is drawn.
        Drawable mutable = bg.mutate();
        if (mutable != bg) {
            child.setBackground(mutable);
            bg = mutable;
        }
        Context ctx = container.getContext();
        // The tint is chosen by the mode when the holder is built: whiteColor40 at night,
        // whiteColor100 otherwise.
        int resolvedCardColor = DimenUtils.isNightMode(ctx)
                ? whiteColor40 : whiteColor100;
        int cardColor = ctx.getResources().getColor(resolvedCardColor);
        target = new BackgroundBlendTarget(
                bg, Color.red(cardColor), Color.green(cardColor), Color.blue(cardColor));
        blendTargets.put(child, target);
        return target;
    }
}
