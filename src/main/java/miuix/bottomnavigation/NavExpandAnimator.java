/*
 * Animates a bottom navigation bar between its titled and untitled layouts. animateVisibility
 * first pins the bar to its current pixel height. It then shows or hides each item's title (from
 * Android Q on, hidden titles fade out through ghost copies), changes the items' vertical margins,
 * and measures the bar to find its new height. When that height differs, animateLayout runs a
 * Folme HEIGHT transition on the bar, and its listener resizes the overlay, the item and the
 * overlay icon on each frame, then restores wrap_content at the end. stateStyle and expandConfig
 * are shared by every call, so each call cancels the running transition and replaces
 * expandConfig's listeners before it starts.
 */
package miuix.bottomnavigation;

import com.xiaomi.mico.R;

import app.window.BlurHelper;
import app.window.DimenUtils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import miuix.animation.Folme;
import miuix.animation.FolmeEase;
import miuix.animation.IStateStyle;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.ViewProperty;
import miuix.animation.utils.EaseManager;
import miuix.navigation.OverlayView;
import miuix.view.GhostView;

class NavExpandAnimator {
    private static final EaseManager.EaseStyle pressEase = FolmeEase.spring(0.97f, 0.3f);
    private static final EaseManager.EaseStyle expandEase = FolmeEase.spring(0.82f, 0.32f);

    /**
     * Folme property that keeps its current value in a view tag, because a view has no getter for
     * its blur. getValue reads 0 until a value has been set, and setValue records the value and
     * applies it as a blur truncated to an int.
     */
    static final ViewProperty selfBlurProperty = new ViewProperty("self_blur", 1f) {
        @Override
        public float getValue(View view) {
            Object tag = view.getTag(R.id.miuix_animation_tag_view_self_blur);
            // Only setValue writes this tag in this class, so the tag holds a boxed float.
            return tag == null ? 0 : (float) tag;
        }

        @Override
        public void setValue(View view, float value) {
            view.setTag(R.id.miuix_animation_tag_view_self_blur, value);
            BlurHelper.applyBlur(view, (int) value, null, 128);
        }
    };

    /**
     * Folme state bound to the bar; it drives the height transition and is cancelled at the start
     * of every animateVisibility call.
     */
    private final IStateStyle stateStyle;
    /**
     * Spring config for the height transition. Its listeners are replaced on each animateLayout
     * call, so only the latest call's callbacks fire.
     */
    private final AnimConfig expandConfig;
    private final AnimConfig heightConfig;
    private final AnimConfig fadeConfig;
    private final AnimConfig scaleConfig;
    private final AnimState idleState;
    private final AnimState pressedState;
    private final AnimState releasedState;
    private final AnimState hideFullState;
    private final AnimState hideShrunkState;
    private final AnimState showShrunkState;
    private final AnimState showFullState;
    private final int edgeOffset;

    NavExpandAnimator(LinearLayout bar) {
        stateStyle = Folme.use(bar).state();
        expandConfig = new AnimConfig();
        expandConfig.setEase(pressEase);
        heightConfig = new AnimConfig().setEase(expandEase);
        fadeConfig = new AnimConfig().setEase(expandEase);
        scaleConfig = new AnimConfig().setEase(FolmeEase.bezier(150L, 0.33f, 0f, 0.67f, 1f));
        idleState = new AnimState();
        pressedState = new AnimState();
        releasedState = new AnimState();
        AnimState start = new AnimState("hide_scale_from");
        hideFullState = start.add(ViewProperty.SCALE_X, 1.0).add(ViewProperty.SCALE_Y, 1.0);
        // 0.6000000238418579 is the float 0.6f widened to double.
        hideShrunkState = new AnimState("hide_scale_to").add(ViewProperty.SCALE_X, 0.6000000238418579).add(ViewProperty.SCALE_Y, 0.6000000238418579);
        showShrunkState = new AnimState("show_scale_from").add(ViewProperty.SCALE_X, 0.6000000238418579).add(ViewProperty.SCALE_Y, 0.6000000238418579);
        showFullState = new AnimState("show_scale_to").add(ViewProperty.SCALE_X, 1.0).add(ViewProperty.SCALE_Y, 1.0);
        edgeOffset = DimenUtils.dpToPx(bar.getContext(), 3f);
    }

    /**
     * Cancels any state transition on the container and returns the blur container to full alpha
     * with zero blur; the dot view's alpha follows. Either view may be null.
     */
    void resetAnimation(View container, FrameLayout blurContainer, View dotView) {
        if (container != null) {
            Folme.use(container).state().cancel();
        }
        if (blurContainer != null) {
            applyAlpha(blurContainer, dotView, 1f, 0f);
        }
    }

    /**
     * Makes the icon a square of side height and centres it vertically in a band maxHeight tall
     * that starts at topMargin. For example, height 40, maxHeight 60 and topMargin 20 give a top
     * margin of 20 + 10 = 30. When height is not below maxHeight, the icon sits at topMargin. Only
     * FrameLayout params are changed.
     */
    private void layoutOverlayIcon(View icon, int height, int maxHeight, int topMargin) {
        if (icon != null) {
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) params;
                lp.width = height;
                lp.height = height;
                lp.topMargin = height < maxHeight ? topMargin + (maxHeight - height) / 2 : topMargin;
                icon.setLayoutParams(lp);
            }
        }
    }

    /**
     * height is in pixels and padding in dp, removed once from the top and once from the bottom.
     * For example, at density 2 with padding 5, a height of 200 becomes 200 - 20 = 180. The params
     * object is changed in place, so requestLayout is enough to apply it.
     */
    private void setItemHeight(View item, int height, Context context, int padding) {
        if (item != null) {
            ViewGroup.LayoutParams params = item.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                params.height = height - DimenUtils.dpToPx(context, padding * 2);
                item.requestLayout();
            }
        }
    }

    /**
     * The blur goes through selfBlurProperty so the stored tag stays in step with the blur that is
     * applied.
     */
    private static void applyAlpha(FrameLayout blurContainer, View dotView, float alpha, float blurRadius) {
        blurContainer.setAlpha(alpha);
        selfBlurProperty.setValue(blurContainer, blurRadius);
        if (dotView != null) {
            dotView.setAlpha(alpha);
        }
    }

    /**
     * Animates the bar's HEIGHT from startHeight to targetHeight. The callbacks run in this order:
     * setup when the transition begins; on each frame, the new heights and then onHeightChanged;
     * at the end, wrap_content, the final heights, onHeightChanged, onComplete and onFinish.
     */
    private void animateLayout(final LinearLayout bar, final OverlayView overlay, final View item,
                              final View icon, final int padding, final int startHeight,
                              final int targetHeight, final int startIconHeight, final int targetIconHeight,
                              final Runnable onComplete, final Runnable setup,
                              final Runnable onFinish, final Runnable onHeightChanged) {
        // 20 dp in pixels, used as the top of the band that the overlay icon is centred in.
        final int defaultMargin = DimenUtils.dpToPx(bar.getContext(), 20f);
        // Clears the previous call's listener so it can't resize views with stale arguments.
        expandConfig.removeListeners();
        expandConfig.addListeners(new TransitionListener() {
            @Override
            public void onBegin(Object target) {
                if (setup != null) {
                    setup.run();
                }
            }

            @Override
            public void onUpdate(Object target, Collection collection) {
                if (collection == null) {
                    return;
                }
                Iterator<UpdateInfo> it = collection.iterator();
                while (it.hasNext()) {
                    UpdateInfo info = it.next();
                    // Only the first height update of this frame is applied
                    if (info.property == ViewProperty.HEIGHT) {
                        int currentHeight = (int) info.animInfo.value;
                        setItemHeight(overlay, currentHeight, bar.getContext(), padding);
                        setItemHeight(item, currentHeight, bar.getContext(), padding);
                        if (onHeightChanged != null) {
                            onHeightChanged.run();
                        }
                        // Linear fraction of the height change, used to move the icon size in step
                        // with it. For example, start 100, target 150 and current 125 give 0.5,
                        // and icon sizes 40 to 60 give 50. startHeight never equals targetHeight
                        // here, because animateVisibility returns before calling this when the
                        // heights match.
                        float progress = (float) (currentHeight - startHeight) / (float) (targetHeight - startHeight);
                        int margin = startIconHeight + Math.round(progress * (targetIconHeight - startIconHeight));
                        layoutOverlayIcon(icon, margin, currentHeight, defaultMargin);
                        return;
                    }
                }
            }

            @Override
            public void onComplete(Object target) {
                // During the transition the bar is held at a fixed height; resetting to
                // wrap_content lets it follow its content again afterwards.
                bar.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                setItemHeight(overlay, targetHeight, bar.getContext(), padding);
                setItemHeight(item, targetHeight, bar.getContext(), padding);
                if (onHeightChanged != null) {
                    onHeightChanged.run();
                }
                if (onComplete != null) {
                    onComplete.run();
                }
                if (onFinish != null) {
                    onFinish.run();
                }
            }
        });
        // Jumps HEIGHT to startHeight, then springs it to targetHeight with expandConfig.
        stateStyle.toWithInit(ViewProperty.HEIGHT, startHeight, targetHeight, expandConfig);
    }

    /**
     * show true reveals the titles and false hides them. Returns without a height animation when
     * the measured height is unchanged or not positive.
     */
    void animateVisibility(final boolean show, final LinearLayout bar, final OverlayView overlay, final View item,
                          final View icon, boolean largeIcon, final List<?> items,
                          final int padding, boolean titleWasMultiLine, final Runnable onComplete,
                          final Runnable setup, final Runnable onFinish, final Runnable onHeightChanged) {
        int visibility = show ? View.VISIBLE : View.GONE;
        int currentHeight = bar.getHeight();
        int currentWidth = bar.getWidth();
        // The running transition and a pending onComplete post are dropped, then the bar is pinned
        // to its current height so the title and margin changes below don't make it jump before
        // the animation starts.
        stateStyle.cancel();
        bar.removeCallbacks(onComplete);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        params.height = currentHeight;
        bar.setLayoutParams(params);

        // Scale springs, while alpha runs on a 50 ms linear curve. This config is shared by every
        // title and ghost in this call.
        final AnimConfig showConfig = new AnimConfig().setEase(FolmeEase.spring(0.97f, 0.3f))
                .setSpecial(ViewProperty.ALPHA, FolmeEase.linear(50L));
        ArrayList<View> ghostViews = new ArrayList<>();
        AnimState fullState = new AnimState().add(ViewProperty.SCALE_X, 1.0).add(ViewProperty.SCALE_Y, 1.0).add(ViewProperty.ALPHA, 1.0);
        AnimState emptyState = new AnimState().add(ViewProperty.SCALE_X, 0.0).add(ViewProperty.SCALE_Y, 0.0).add(ViewProperty.ALPHA, 0.0);

        for (int i = 0; i < items.size(); i++) {
            View child = bar.getChildAt(i);
            if (child != null) {
                TextView title = child.findViewById(R.id.navigation_title);
                // Centres the pivot so each title scales about its middle.
                title.setPivotX(title.getWidth() / 2f);
                title.setPivotY(title.getHeight() / 2f);
                if (show) {
                    // A shown title starts at scale 0 and alpha 0 and animates up to full size.
                    Folme.use(title).state().setTo(emptyState).to(fullState, showConfig);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Hidden titles fade out through a ghost copy in the root view
                    final GhostView ghost = GhostView.addGhost(title, (ViewGroup) bar.getRootView());
                    // Each ghost gets its own listener, which removes that ghost and then itself
                    // when the transition completes.
                    showConfig.addListeners(new TransitionListener() {
                        @Override
                        public void onComplete(Object target) {
                            ghost.removeGhost();
                            showConfig.removeListeners(this);
                        }
                    });
                    ghostViews.add(ghost);
                    Folme.use(ghost).state().setTo(fullState).to(emptyState, new AnimConfig[]{showConfig});
                }
                // Visibility changes at once. A hidden title is gone straight away, and only its
                // ghost is seen fading.
                title.setVisibility(visibility);
            }
        }

        // Items get 6 dp vertical margins when titles are shown and 8 dp when they are hidden.
        int targetVerticalMargin = show ? 6 : 8;
        int targetMarginPx = DimenUtils.dpToPx(bar.getContext(), targetVerticalMargin);
        for (int i = 0; i < items.size(); i++) {
            View child = bar.getChildAt(i);
            if (child != null) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                marginParams.topMargin = targetMarginPx;
                marginParams.bottomMargin = targetMarginPx;
                child.setLayoutParams(marginParams);
            }
        }

        // Measures at the current exact width with an unbounded height to get the bar's height
        // after the changes, without a layout pass.
        bar.measure(
                View.MeasureSpec.makeMeasureSpec(currentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int expectedHeight = bar.getMeasuredHeight();
        // No height change to animate, so the pinned height is released. Any ghost fades already
        // started still run in place.
        if (expectedHeight == currentHeight || expectedHeight <= 0) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            bar.setLayoutParams(params);
            return;
        }

        int expectedWidth;
        int targetIconHeight;
        // The start icon size is the icon's layout width; the target is the new bar height unless
        // the case noted below applies.
        if (icon != null && icon.getLayoutParams() != null) {
            expectedWidth = icon.getLayoutParams().width;
            // The target icon size is recomputed only when showing with titleWasMultiLine.
            // Otherwise it equals the new bar height.
            if (show && titleWasMultiLine) {
                targetIconHeight = InfoPageFactory.computeIndicatorSize(bar, expectedHeight);
            } else {
                targetIconHeight = expectedHeight;
            }
            // Ghosts follow the bar as it resizes. Y moves by half the height change, for example
            // 120 to 100 gives +10. A small visible icon shifts X left by half its growth, for
            // example 40 to 60 gives -10.
            if (!ghostViews.isEmpty()) {
                float translationX = 0f;
                if (!largeIcon && icon.getVisibility() == View.VISIBLE) {
                    translationX = -((float) (targetIconHeight - expectedWidth)) / 2f;
                }
                float translationY = (float) (currentHeight - expectedHeight) / 2f;
                for (View ghost : ghostViews) {
                    Folme.use(ghost).state().setTo(new Object[]{
                            ViewProperty.TRANSLATION_Y, 0f,
                            ViewProperty.TRANSLATION_X, 0f
                    }).to(new Object[]{
                            ViewProperty.TRANSLATION_Y, translationY,
                            ViewProperty.TRANSLATION_X, translationX,
                            showConfig
                    });
                }
            }
            ghostViews.clear();
        } else {
            // With no icon or no icon params, layoutOverlayIcon leaves the icon untouched, so both
            // sizes are 0.
            expectedWidth = 0;
            targetIconHeight = 0;
        }
        // expectedWidth is passed as the start icon size and targetIconHeight as its end size.
        animateLayout(bar, overlay, item, icon, padding, currentHeight, expectedHeight, expectedWidth, targetIconHeight, onComplete, setup, onFinish, onHeightChanged);
    }
}
