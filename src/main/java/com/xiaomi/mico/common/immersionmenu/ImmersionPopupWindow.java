/*
 * Shows a full-screen menu popup whose background is a blurred, tinted snapshot of the activity,
 * revealed top-down while the menu's layout animation plays. The window's real content is always
 * an internal FrameLayout; the menu view is kept separately and placed inside it on each show,
 * either a caller-supplied view or a ListView built from the adapter with a close header. A shared
 * LayoutAnimationListener drives both directions: at the start of a layout animation it runs an
 * ObjectAnimator on a RangeRatio that BackgroundDrawable reads when drawing, and at the end it
 * detaches the layout animation and, when hiding, closes the window. Show and dismiss use the
 * attached layout animation as a busy flag, so a second request is ignored until the current one
 * ends.
 */
package com.xiaomi.mico.common.immersionmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.renderscript.RSRuntimeException;
import android.support.annotation.Keep;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.BlurUtils;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.util.KeyboardUtils;

/**
 * Package-private; callers go through setAdapter, setOnItemClickListener and show rather than
 * PopupWindow's own content APIs.
 */
class ImmersionPopupWindow extends PopupWindow {
    private Context context;
    private FrameLayout container;
    private View contentView;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private LayoutAnimationController hideAnimation;
    private LayoutAnimationController showAnimation;
    private LayoutAnimationListener animationListener;

    /**
     * Replaced each time an animation starts; null until the first show animation, in which case
     * BackgroundDrawable draws with ratio 0.
     */
    private RangeRatio rangeRatio;

    /**
     * Loads both layout animations once; the listener is shared and told which direction is
     * running through setVisible.
     */
    ImmersionPopupWindow(Context context) {
        super(context);
        this.context = context;

        showAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.immersion_layout_fade_in);
        hideAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.immersion_layout_fade_out);
        animationListener = new LayoutAnimationListener();

        // Focusable matters: dismiss only animates when the window is focusable, otherwise it
        // closes immediately.
        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        container = new FrameLayout(context);
        // Taps on the container outside the menu go through the animated dismiss.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Calls the superclass directly because the override below only records the menu view and
        // never touches the window.
        super.setContentView(container);
    }

    /**
     * Stores the menu view for the next show; it is wrapped inside the container then, not set as
     * the window content.
     */
    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * Returns the inner menu view, not the container the window actually holds.
     */
    @Override
    public View getContentView() {
        return contentView;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Builds the default ListView only on the first show when no content view was supplied; later
     * shows reuse it.
     */
    public void show(Activity activity, int color) {
        if (contentView == null) {
            final ListView listView = (ListView) LayoutInflater.from(activity).inflate(R.layout.widget_immersion_list_view, container, false);

            View header = LayoutInflater.from(context).inflate(R.layout.widget_immersion_list_header, listView, false);
            header.findViewById(R.id.immersion_list_header_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAnimated(true);
                }
            });
            listView.addHeaderView(header);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, int position, final long id) {
                    // Clicks during a running show or hide animation are dropped so an item cannot
                    // be picked mid-transition.
                    LayoutAnimationController animation = parent.getLayoutAnimation();
                    if (animation != null && animation.getAnimation() != null
                            && !animation.getAnimation().hasEnded()) {
                        return;
                    }
                    // Converts the list position to an adapter index; with one header, position 1
                    // becomes 0 and a tap on the header (position 0) becomes -1 and is ignored.
                    final int newPosition = position - listView.getHeaderViewsCount();
                    if (newPosition < 0 || newPosition >= ImmersionPopupWindow.this.adapter.getCount()) {
                        return;
                    }
                    // Starts the animated close first, then delivers the click 300 ms later so the
                    // hide animation can run before the caller reacts.
                    ImmersionPopupWindow.this.dismiss();
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            itemClickListener.onItemClick(parent, view, newPosition, id);
                        }
                    }, 300);
                }
            });
            listView.setLayoutAnimation(showAnimation);
            listView.setLayoutAnimationListener(animationListener);
            // Marks the next layout animation as the opening one so the listener reveals the
            // background.
            animationListener.setVisible(true);
            listView.setAdapter(adapter);

            contentView = listView;
        }
        // Every show re-arms the opening animation, since the previous one was detached when it
        // ended.
        if (contentView instanceof ViewGroup && ((ViewGroup) contentView).getLayoutAnimation() == null) {
            ((ViewGroup) contentView).setLayoutAnimation(showAnimation);
            ((ViewGroup) contentView).setLayoutAnimationListener(animationListener);
            animationListener.setVisible(true);
        }

        // With a translucent status bar the window must draw under it, so clipping is disabled and
        // the content is padded below the bar.
        if (StatusBarUtil.isTranslucentStatusBar(activity)) {
            setClippingEnabled(false);
            StatusBarUtil.setStatusBarPadding(contentView);
        }
        // Re-adds the menu only when it is not already the container's sole child, so repeated
        // shows keep the existing view.
        if (container.getChildCount() != 1 || container.getChildAt(0) != contentView) {
            container.removeAllViews();
            container.addView(contentView);

            // Layout params exist only after addView, which is why width and height are adjusted
            // here and not before.
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        KeyboardUtils.hideKeyboard(context, activity.getWindow().getDecorView().getWindowToken());
        // A new snapshot is taken on every show so the blur reflects the activity's current look.
        setBackgroundDrawable(new BackgroundDrawable(createBackground(activity, color)));
        // Gravity 0 with offsets 0,0 places the full-screen window over the decor view's origin.
        showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
    }

    /**
     * Falls back to the plain translucent color whenever the snapshot or blur cannot be made.
     */
    private Drawable createBackground(Activity activity, int color) {
        // Plain white is replaced with the title bar color, so the tint stays visible against a
        // white screen.
        if (color == Color.WHITE) {
            color = activity.getResources().getColor(R.color.title_bar_start_color);
        }
        // Keeps the RGB channels and forces alpha to 230 of 255, about 90 percent opaque.
        color = Color.argb(230, Color.red(color), Color.green(color), Color.blue(color));
        Drawable background = new ColorDrawable(color);
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {
            return background;
        }

        Bitmap bitmap;
        try {
            // A full-size ARGB_8888 bitmap takes four bytes per pixel, so allocation failure is
            // caught and handled by returning the color only.
            bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            return background;
        }
        // Renders the activity's current screen into the bitmap before blurring.
        decorView.draw(new Canvas(bitmap));

        try {
            // BlurUtils.blur may return a different bitmap, so the result is reassigned;
            // RenderScript failures fall back to the color.
            bitmap = BlurUtils.blur(activity, bitmap, 3, 25);
        } catch (RSRuntimeException e) {
            return background;
        }

        // Paints the translucent tint over the blurred snapshot so the final drawable is blur plus
        // tint in one bitmap.
        Canvas canvas = new Canvas(bitmap);
        background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        background.draw(canvas);

        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    /**
     * Starts the hide animation and leaves closing to the listener; returns early while any layout
     * animation is attached, so repeated taps do not restart it.
     */
    @Override
    public void dismiss() {
        if (isFocusable() && isShowing() && contentView instanceof ViewGroup) {
            if (((ViewGroup) contentView).getLayoutAnimation() != null) {
                return;
            }
            ((ViewGroup) contentView).setLayoutAnimation(hideAnimation);
            ((ViewGroup) contentView).setLayoutAnimationListener(animationListener);
            animationListener.setVisible(false);
            ((ViewGroup) contentView).startLayoutAnimation();
        } else {
            // Non-focusable, hidden or non-ViewGroup content cannot play the layout animation, so
            // the window closes at once.
            dismissWindow();
        }
    }

    /**
     * Passing false skips the hide animation and closes the window directly.
     */
    private void dismissAnimated(boolean animated) {
        if (animated) {
            dismiss();
        } else {
            dismissWindow();
        }
    }

    /**
     * Bypasses the overridden dismiss so the window actually closes without re-entering the
     * animation logic.
     */
    private void dismissWindow() {
        super.dismiss();
    }

    /**
     * Opening runs the reveal over one item's duration; closing delays the fade so it ends with
     * the last item's hide animation.
     */
    private Animator createAnimator(LayoutAnimationController controller, boolean show) {
        Animator animator;
        long duration, delay = 0;
        if (show) {
            rangeRatio = new RangeRatio(getBackground());
            animator = ObjectAnimator.ofFloat(rangeRatio, "ratio", 0, 1);
            animator.setInterpolator(new DecelerateInterpolator());
            duration = controller.getAnimation().getDuration();
        } else {
            rangeRatio = new RangeRatio(getBackground());
            animator = ObjectAnimator.ofFloat(rangeRatio, "ratio", 1, 0);
            animator.setInterpolator(new AccelerateInterpolator());
            // For a ListView the adapter count includes the header; subtracting one gives the
            // number of items after the first.
            int childrenCount = contentView instanceof ListView ? ((ListView) contentView)
                    .getAdapter().getCount() - 1 : 1;

            // getDelay is a fraction of the item duration; with duration 200, delay 0.5 and
            // adapter count 5, childrenCount is 4 and the total is 200 * (1 + 0.5 * 4) = 600.
            long totalDuration = (long) (controller.getAnimation().getDuration() * (1 +
                    controller.getDelay() * childrenCount));
            duration = controller.getAnimation().getDuration();
            // Continuing that example, the fade starts after 600 - 200 = 400 ms; the max keeps the
            // delay from going negative.
            delay = Math.max(totalDuration - duration, 0);
        }
        animator.setDuration(duration);
        animator.setStartDelay(delay);

        return animator;
    }

    /**
     * The visible flag must be set before each layout animation starts, because onAnimationStart
     * reads it to pick the direction.
     */
    private class LayoutAnimationListener implements Animation.AnimationListener {
        private Animator animator;
        private boolean visible;

        private void setVisible(final boolean visible) {
            this.visible = visible;
        }

        @Override
        public void onAnimationStart(final Animation animation) {
            // Uses the controller matching the current direction so the background animator can
            // match its timing.
            LayoutAnimationController controller = visible ? showAnimation : hideAnimation;
            animator = createAnimator(controller, visible);
            if (animator != null) {
                animator.start();
            }
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            // Detaching the layout animation clears the busy state that show and dismiss check.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).setLayoutAnimation(null);
            }
            // Only the hide animation closes the window; the show animation just leaves the menu
            // on screen.
            if (!visible) {
                dismissWindow();
            }
        }

        @Override
        public void onAnimationRepeat(final Animation animation) {
        }
    }

    /**
     * A single-state StateListDrawable around the snapshot, drawn with a moving clip instead of
     * showing it whole.
     */
    private class BackgroundDrawable extends StateListDrawable {
        private Drawable fill;

        private BackgroundDrawable(Drawable background) {
            fill = context.getResources().getDrawable(R.drawable.bg_immersion_fill);
            // An empty state set matches every state, so the snapshot is always the drawable in
            // use.
            addState(new int[0], background);
        }

        @Override
        public void draw(final Canvas canvas) {
            float ratio = 0;
            if (rangeRatio != null) {
                ratio = rangeRatio.ratio;
            }
            canvas.save();
            // The reveal edge is the menu's bottom scaled by ratio; with bottom 800, container top
            // 0 and ratio 0.5 the snapshot shows down to y = 400.
            int bottom = (int) ((contentView.getBottom() + container.getTop()) * ratio);
            canvas.clipRect(contentView.getLeft(), 0, contentView.getRight(), bottom);
            super.draw(canvas);
            canvas.restore();

            Rect rect = getBounds();
            // Below the reveal edge the fill drawable fades with the ratio; at ratio 0.5 its alpha
            // is 127.
            fill.setBounds(rect.left, bottom, rect.right, rect.bottom);
            fill.setAlpha((int) (ratio * 255));
            fill.draw(canvas);
        }
    }

    /**
     * Holds the animated progress from 0 to 1 and invalidates the background on each step so draw
     * picks up the new clip.
     */
    private static class RangeRatio {
        private Drawable drawable;
        private float ratio;

        private RangeRatio(Drawable drawable) {
            this.drawable = drawable;
        }

        @Keep
        @SuppressWarnings("UnusedDeclaration")
        public void setRatio(float ratio) {
            this.ratio = ratio;
            drawable.invalidateSelf();
        }
    }
}
