/*
 * Shows a full-screen, focusable popup that holds a list on top of a blurred snapshot of the
 * calling activity. On first use, show builds a ListView with a close header and wraps it in a
 * root FrameLayout; clicking the root's empty area dismisses. Before each show it captures and
 * blurs the activity's decor view as the background. Layout animations on the list drive
 * ShowHideAnimationListener, which runs an ObjectAnimator on the shared RangeRatio. Its ratio
 * tells BlurBackgroundDrawable how much of the blurred image to reveal. dismiss only starts the
 * hide animation; the real dismissal happens when that animation ends.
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
import android.view.Gravity;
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
import com.xiaomi.mico.common.util.BlurUtil;
import com.xiaomi.mico.common.util.KeyboardUtils;

class ImmersionPopupWindowV2 extends PopupWindow {
    /**
     * The only view handed to PopupWindow itself; contentView lives inside it, so taps outside the
     * content land here.
     */
    private FrameLayout rootLayout;
    /**
     * Kept apart from PopupWindow's own content view because setContentView is overridden; it is
     * attached to rootLayout only in show.
     */
    private View contentView;
    private Context context;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Shared between the running animator and BlurBackgroundDrawable.draw, and replaced on every
     * animation start; while null, draw treats the ratio as 0.
     */
    private RangeRatio rangeRatio;

    private ShowHideAnimationListener animationListener;
    private LayoutAnimationController showAnimation;
    private LayoutAnimationController hideAnimation;

    ImmersionPopupWindowV2(Context context) {
        super(context);
        this.context = context;

        showAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.immersion_layout_fade_in);
        hideAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.immersion_layout_fade_out);

        animationListener = new ShowHideAnimationListener();
        // dismiss animates only when the popup is focusable, so this setting also enables the hide
        // animation.
        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = new FrameLayout(context);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Calls the super method because the override below only stores the view without attaching
        // it.
        super.setContentView(rootLayout);
    }

    @Override
    public void setContentView(View contentView) {
        // A view stored here replaces the default list on the next show; a view that is not a
        // ViewGroup gets no show animation and is dismissed without one.
        this.contentView = contentView;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void show(Activity target, int backGroundColor) {
        if (contentView == null) {
            // Inflated only while contentView is null, so the default list is built once and
            // reused on later shows.
            final ListView listView = (ListView) LayoutInflater.from(target).inflate(R.layout.widget_immersion_list_view_mico, rootLayout, false);

            View header = LayoutInflater.from(context).inflate(R.layout.widget_immersion_list_header, listView, false);
            header.findViewById(R.id.immersion_list_header_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAnimated(true);
                }
            });
            listView.addHeaderView(header);

            // set item click listener
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> adapterView, final View view, int position, final long id) {
                    // Clicks are ignored while a layout animation is still running, for example
                    // during the show animation.
                    LayoutAnimationController layoutAnimation = adapterView.getLayoutAnimation();
                    if (layoutAnimation == null ||
                            layoutAnimation.getAnimation() == null ||
                            layoutAnimation.getAnimation().hasEnded()) {
                        // Positions count the header, so one header turns position 3 into adapter
                        // index 2; a tap on the header gives -1 and is dropped.
                        final int index = position - listView.getHeaderViewsCount();
                        if (index < 0 || index >= adapter.getCount()) {
                            return;
                        }

                        // dismiss first
                        dismiss();

                        // delay callback
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The listener receives the header-adjusted index rather than the
                                // raw position, and it must be set before any row is clicked.
                                itemClickListener.onItemClick(adapterView, view, index, id);
                            }
                        }, 300);
                    }
                }
            });

            // prepare show animation
            listView.setLayoutAnimation(showAnimation);
            listView.setLayoutAnimationListener(animationListener);
            // The show animation is set here for the first show; later shows set it again below,
            // because contentView is reused.
            animationListener.setShowing(true);

            listView.setAdapter(adapter);

            contentView = listView;
        } else if (contentView instanceof ViewGroup) {
            // prepare show animation for a reused content view
            ((ViewGroup) contentView).setLayoutAnimation(showAnimation);
            ((ViewGroup) contentView).setLayoutAnimationListener(animationListener);
            animationListener.setShowing(true);
        }

        // prepare root content view
        if (rootLayout.getChildCount() != 1 || rootLayout.getChildAt(0) != contentView) {
            rootLayout.removeAllViews();
            rootLayout.addView(contentView);

            // fix layout
            ViewGroup.LayoutParams listParams = contentView.getLayoutParams();
            // Layout params exist at this point because addView assigned them; wrap_content lets
            // the list end after its last row.
            listParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            listParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // hide keyboard
        KeyboardUtils.hideKeyboard(context, target.getWindow().getDecorView().getWindowToken());
        // prepare background
        setBackgroundDrawable(new BlurBackgroundDrawable(createBlurredBackground(target, backGroundColor)));

        // NO_GRAVITY at (0, 0) with the match_parent window layout mode makes the popup cover the
        // whole decor view.
        showAtLocation(target.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Every failure path falls back to a plain tinted ColorDrawable. White is swapped for the
     * title bar color, then the color gets alpha 230 out of 255.
     */
    private Drawable createBlurredBackground(Activity activity, int backGroundColor) {
        if (backGroundColor == Color.WHITE) {
            backGroundColor = activity.getResources().getColor(R.color.title_bar_start_color);
        }
        int color = Color.argb(230, Color.red(backGroundColor), Color.green(backGroundColor), Color.blue(backGroundColor));
        Drawable fillDrawable = new ColorDrawable(color);

        View currentRootView = activity.getWindow().getDecorView();
        if (currentRootView == null) {
            return fillDrawable;
        }

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(currentRootView.getWidth(), currentRootView.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            return fillDrawable;
        }

        Canvas canvas = new Canvas(bitmap);
        // Draws the activity's current on-screen content into the bitmap to use as the blur
        // source.
        currentRootView.draw(canvas);

        try {
            // blur the snapshot of the activity
            bitmap = BlurUtil.blur(activity, bitmap, 3, 25);
        } catch (RSRuntimeException e) {
            // If RenderScript fails, the unblurred snapshot is dropped and only the tint is used.
            return fillDrawable;
        }

        // fill background
        canvas = new Canvas(bitmap);
        fillDrawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        fillDrawable.draw(canvas);

        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    @Override
    public void dismiss() {
        // If a layout animation is still set, either the show animation is running or a hide is
        // already under way, so the call is ignored. onAnimationEnd clears it.
        if (!isFocusable() || !isShowing() || !(contentView instanceof ViewGroup)) {
            // nothing to animate, just dismiss immediately
            dismissImmediately();
        } else {
            // start hide animation
            if (((ViewGroup) contentView).getLayoutAnimation() != null) {
                return;
            }
            ((ViewGroup) contentView).setLayoutAnimation(hideAnimation);
            ((ViewGroup) contentView).setLayoutAnimationListener(animationListener);
            animationListener.setShowing(false);
            ((ViewGroup) contentView).startLayoutAnimation();
        }
    }

    private void dismissAnimated(boolean animated) {
        if (animated) {
            this.dismiss();
        } else {
            this.dismissImmediately();
        }
    }

    private void dismissImmediately() {
        // Bypasses the overridden dismiss so the window actually closes.
        super.dismiss();
    }

    /**
     * The background animator runs 0→1 when showing and 1→0 when hiding, over one child
     * animation's duration. The variable is named fadeOut in both cases.
     */
    private Animator createAnimator(LayoutAnimationController controller, boolean isShow) {
        Animator fadeOut;
        long delay = 0;
        long duration;
        if (isShow) {
            rangeRatio = new RangeRatio(getBackground());
            fadeOut = ObjectAnimator.ofFloat(rangeRatio, "ratio", 0, 1);
            fadeOut.setInterpolator(new DecelerateInterpolator());
            duration = (long) controller.getAnimation().getDuration();
        } else {
            rangeRatio = new RangeRatio(getBackground());
            fadeOut = ObjectAnimator.ofFloat(rangeRatio, "ratio", 1, 0);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            long baseDelay;
            if (contentView instanceof ListView) {
                // The ListView's adapter count includes the header. With four items plus a header
                // the count is 5, so baseDelay is 4.
                baseDelay = ((ListView) contentView).getAdapter().getCount() - 1;
            } else {
                baseDelay = 1;
            }
            delay = (long) (controller.getAnimation().getDuration() * (controller.getDelay() * baseDelay + 1));
            duration = (long) controller.getAnimation().getDuration();
            // This leaves duration × delay × baseDelay. With a 300 ms duration and a 0.1 delay
            // that is 300 × (0.4 + 1) − 300 = 120 ms, the moment the last row starts hiding.
            delay -= duration;
            if (delay < 0) {
                delay = 0;
            }
        }
        fadeOut.setDuration(duration);
        fadeOut.setStartDelay(delay);
        return fadeOut;
    }

    /**
     * isShowing must be set before each layout animation starts, because it picks both the
     * controller and the animator direction.
     */
    private class ShowHideAnimationListener implements Animation.AnimationListener {
        private boolean isShowing;
        private Animator runningAnimator;

        private void setShowing(boolean showing) {
            isShowing = showing;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // create and start animator
            LayoutAnimationController controller = isShowing ? showAnimation : hideAnimation;
            runningAnimator = createAnimator(controller, isShowing);
            if (runningAnimator != null) {
                runningAnimator.start();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Clearing the layout animation lets the next dismiss pass its guard; the next show
            // sets an animation again.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).setLayoutAnimation(null);
            }
            if (!isShowing) {
                dismissImmediately();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            //ignore
        }
    }

    /**
     * Has a single state entry matching every state, so it always draws the blurred source. The
     * source is clipped to a band that grows with the ratio, and the fill drawable is painted
     * below that band.
     */
    private class BlurBackgroundDrawable extends StateListDrawable {
        /**
         * Uses the outer popup's context, which the constructor set before any background is
         * created.
         */
        private Drawable fillDrawable = context.getResources().getDrawable(R.drawable.bg_immersion_fill);

        private BlurBackgroundDrawable(Drawable source) {
            addState(new int[0], source);
        }

        @Override
        public void draw(Canvas canvas) {
            float ratio = 0;
            if (rangeRatio != null) {
                ratio = rangeRatio.ratio;
            }

            canvas.save();
            // With a content bottom of 800, a root top of 0 and a ratio of 0.5, the blurred band
            // covers 0–400 and the fill starts at 400 with alpha 127.
            int heightRange = (int) ((contentView.getBottom() + rootLayout.getTop()) * ratio);
            canvas.clipRect(contentView.getLeft(), 0, contentView.getRight(), heightRange);
            super.draw(canvas);
            canvas.restore();

            Rect bounds = getBounds();
            fillDrawable.setBounds(bounds.left, heightRange, bounds.right, bounds.bottom);
            fillDrawable.setAlpha((int) (ratio * 255));
            fillDrawable.draw(canvas);
        }
    }

    private static class RangeRatio {
        Drawable backgroundDrawable;
        float ratio;

        private RangeRatio(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
        }

        @Keep
        public void setRatio(float ratio) {
            this.ratio = ratio;
            // Invalidating forces the background to redraw with the new ratio on each animation
            // frame.
            backgroundDrawable.invalidateSelf();
        }
    }
}
