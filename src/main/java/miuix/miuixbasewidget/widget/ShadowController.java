package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;

import resources.ThemeAttrs;
import app.style.ShadowToken;
import util.StyleUtils;

/**
 * Creates and drives a ShadowHelper for one view, creating it lazily. The first attachShadow call
 * builds the helper from the default shadow token, gives the view an oval outline and stops every
 * ancestor from clipping. Drawing, scaling, alpha and configuration calls do nothing until that
 * first call has happened. Refreshes of a native shadow are posted to the view and merged, so only
 * one is pending at a time.
 */
class ShadowController {
    private boolean enabled = true;
    private ShadowHelper helper;
    private boolean pendingRefresh = false;

    private void initHelper(Context context) {
        // The light-theme attribute defaults to true when the theme does not define it.
        boolean isLightMode = StyleUtils.getBoolean(
                context, ThemeAttrs.isLightTheme, true);
        ShadowToken token = ShadowToken.DEFAULT;
        ShadowConfig config = new ShadowConfig(
                token.color,
                token.color,
                token.offsetX,
                token.offsetY,
                token.blurRadius,
                token.alpha,
                true,
                BlurMaskFilter.Blur.NORMAL
        );
        helper = new ShadowHelper(context, config, isLightMode);
    }

    private void disableParentClipping(View view) {
        ViewParent parent = view.getParent();
        // This walks every ancestor up to the root, not just a fixed depth, so the shadow is not
        // cut off by any parent's bounds or padding.
        while (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            group.setClipChildren(false);
            group.setClipToPadding(false);
            parent = group.getParent();
        }
    }

    void drawShadow(Canvas canvas, int radius) {
        if (enabled && helper != null) {
            helper.drawShadow(canvas, radius);
        }
    }

    void setScale(View view, float scale) {
        if (helper != null) {
            helper.setScale(view, scale);
        }
    }

    boolean isNativeShadow() {
        return helper != null && helper.nativeShadowSupported;
    }

    void onConfigurationChanged(View view, Configuration newConfig) {
        if (view == null || helper == null) {
            return;
        }
        boolean isLightMode = StyleUtils.getBoolean(
                view.getContext(), ThemeAttrs.isLightTheme, true);
        helper.updateConfiguration(view, newConfig, isLightMode);
    }

    void attachShadow(View view, int left, int top, int right, int bottom) {
        if (!enabled) {
            return;
        }

        // Setup runs only once, when the helper is first created. Later calls only update the
        // bounds.
        if (helper == null) {
            initHelper(view.getContext());
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is an oval covering the view's whole size.
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                }
            });
            view.setClipToOutline(false);
            disableParentClipping(view);
        }

        // The bounds are refreshed on every call, so a resize moves the shadow.
        helper.setBounds(left, top, right, bottom);
        // Clip-children handling covers two ancestor levels and takes effect only when the
        // helper's enabled flag changes.
        helper.setClipChildrenEnabled(view, true, 2);
    }

    void scheduleRefresh(View view) {
        // The refresh is skipped when one is already pending, when the controller is disabled, or
        // when there is no native shadow, since a painted shadow is redrawn by invalidation
        // instead.
        if (pendingRefresh || !enabled || helper == null || !helper.nativeShadowSupported) {
            return;
        }
        pendingRefresh = true;

        ShadowController controller = this;
        view.post(new Runnable() {
            @Override
            public void run() {
                // The pending flag is cleared before refreshing, so a refresh requested during run
                // can queue again.
                controller.pendingRefresh = false;
                if (controller.helper != null) {
                    controller.helper.refreshShadow(view);
                }
            }
        });
    }

    void setAlpha(int alpha) {
        if (helper != null) {
            // Alpha in 0..255 is mapped to 0..1; for example, 128 becomes about 0.502.
            helper.applyAlpha(alpha / 255.0f);
        }
    }
}
