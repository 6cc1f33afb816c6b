/*
 * A popup that fills the window and whose real content is a FrameLayout container; a click on the
 * container dismisses the popup. On first use, show inflates a recycler layout, attaches the
 * adapter set earlier and sizes the layout to the requested height. The list's layout animation
 * drives the dimmed background: its listener starts an ObjectAnimator that fades the background
 * alpha through RangeRatio. On a hiding pass, the listener closes the window once the items
 * finish. getContentView and setContentView work on the inner list layout, not the container, and
 * the indicator row opens device scanning.
 */
package com.xiaomi.mico.common.immersionmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.bluetooth.BindDeviceScanActivity;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.KeyboardUtils;

/**
 * A full-screen popup menu that shows a list with layout animations and a darkened background.
 */
public class ImmersionPopupWindowV3 extends PopupWindow {
    private Context context;

    private View indicatorView;

    private FrameLayout container;

    private View contentView;

    /**
     * Handed to the list only when the list is first inflated in show, so it has to be set before
     * the first show.
     */
    private RecyclerView.Adapter adapter;
    /** Layout animations for showing and hiding the list */
    private LayoutAnimationController showAnimation;

    private LayoutAnimationController hideAnimation;
    private ImmersionAnimationListener animationListener;

    /** Ratio animated by the background `ObjectAnimator` */
    private RangeRatio rangeRatio;

    private class ImmersionAnimationListener implements Animation.AnimationListener {
        /** {@code true} is pop-up or {@code false} is hide */
        private boolean isEntering;

        private Animator animator;

        @Override
        public void onAnimationStart(Animation animation) {
            // The background fade starts together with the item animation and uses the controller
            // for the current direction, so the two sets of timings line up.
            LayoutAnimationController animationController = isEntering
                    ? showAnimation
                    : hideAnimation;
            animator = createAnimator(animationController, isEntering);
            if (animator != null) {
                animator.start();
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Removing the layout animation stops later layout passes of the list from replaying
            // it.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).setLayoutAnimation(null);
            }
            // On a hiding pass, the window closes only after the items have finished animating.
            if (!isEntering) {
                superDismiss();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // Do nothing
        }

        /**
         * Set the state of popup or hide
         *
         * @param entering {@code true} is popup state, {@code false} is hide state
         */
        private void setEntering(boolean entering) {
            isEntering = entering;
        }
    }

    private Animator createAnimator(LayoutAnimationController controller, boolean isEntering) {
        final Animator animator;
        long duration;
        long startDelay = 0;
        if (isEntering) {
            // Wraps whatever drawable is current when the animation starts, since show installs a
            // new background on each call.
            rangeRatio = new RangeRatio(getBackground());
            animator = ObjectAnimator.ofFloat(rangeRatio, "ratio", 0.0f, 1f);
            animator.setInterpolator(new DecelerateInterpolator());
            // Entering fades alpha from 0 to full over one child's animation length, with no start
            // delay.
            duration = controller.getAnimation().getDuration();
        } else {
            rangeRatio = new RangeRatio(getBackground());
            animator = ObjectAnimator.ofFloat(rangeRatio, "ratio", 1.0f, 0f);
            animator.setInterpolator(new AccelerateInterpolator());
            // Get the size of the content
            final int childCount;
            // Only a ListView content counts its rows; the layout inflated in show is a
            // LinearLayout, so that content uses 1.
            if (contentView instanceof ListView) {
                ListAdapter listAdapter = ((ListView) contentView).getAdapter();
                childCount = listAdapter.getCount() - 1;
            } else {
                childCount = 1;
            }
            // Calculate the total execution time
            float totalTime =
                    (controller.getAnimation().getDuration() * ((controller.getDelay() * childCount)
                            + 1));
            // Calculate the start delay time, it's total animation time minus duration time
            startDelay = (long) totalTime - controller.getAnimation().getDuration();
            // Clamped at zero. For example, a duration of 300 ms, a delay of 0.5 and childCount 1
            // give 300 × (0.5 × 1 + 1) = 450 ms in total and a 150 ms start delay, so the fade
            // ends together with the last item.
            startDelay = Math.max(startDelay, 0);
            duration = controller.getAnimation().getDuration();
        }
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        return animator;
    }

    public ImmersionPopupWindowV3(final Context context) {
        super(context);
        this.context = context;
        showAnimation = AnimationUtils.loadLayoutAnimation(context,
                R.anim.immersion_layout_fade_in);
        hideAnimation = AnimationUtils.loadLayoutAnimation(context,
                R.anim.immersion_layout_fade_out);
        animationListener = new ImmersionAnimationListener();
        // Focusable lets the popup receive key events such as back while it is shown.
        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container = new FrameLayout(context);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.d("popupWindow dismiss.");
                dismiss();
            }
        });
        // Calls the parent setter directly, because this class's setContentView only stores the
        // inner view; the container stays the window's content.
        super.setContentView(container);
    }

    @Override
    public void dismiss() {
        superDismiss();
    }

    private void superDismiss() {
        super.dismiss();
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    public void setAdapter(androidx.recyclerview.widget.RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The pop-up menu
     *
     * @param anchor The contents of this view will be popup in this anchor
     * @param height The height of the pop-up menu
     * @param width Not used
     */
    public void show(final Activity anchor, int height, int width) {
        // The list layout is inflated once and reused on later calls.
        if (contentView == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(anchor).inflate(
                    R.layout.widget_immersion_recycler_view, container, false);
            RecyclerView listView = layout.findViewById(R.id.recycle_view);
            listView.setLayoutAnimation(showAnimation);
            listView.setLayoutAnimationListener(animationListener);
            // Marks the coming layout animation as entering, so its listener fades the background
            // in.
            animationListener.setEntering(true);
            listView.setLayoutManager(
                    new LinearLayoutManager(anchor, androidx.recyclerview.widget.RecyclerView.VERTICAL, false));
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setAdapter(adapter);
            contentView = layout;

            indicatorView = layout.findViewById(R.id.mico_item_indicator);
            indicatorView.setOnClickListener(this::onAddSoundboxClicked);
        }
        // Put the content view into the container unless it is already its only child
        if (container.getChildCount() != 1 || container.getChildAt(0) != contentView) {
            container.removeAllViews();
            container.addView(contentView);
            // These params come from inflating against the container; width becomes full and
            // height takes the caller's value, applied on the next layout.
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.width = (ViewGroup.LayoutParams.MATCH_PARENT);
            lp.height = height;
        }
        // The soft keyboard is hidden before the popup covers the window.
        KeyboardUtils.hideKeyboard(context, anchor.getWindow().getDecorView().getWindowToken());
        // A new dim color drawable is installed on every show, and the entering animator then
        // fades its alpha up from 0.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black_40_transparent)));
        this.showAtLocation(anchor.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * A ratio animated by the `ObjectAnimator`; each change redraws the background
     */
    private static class RangeRatio {
        Drawable drawable;

        float ratio;

        @Keep
        public void setRatio(float ratio) {
            this.ratio = ratio;
            // Maps a ratio of 0 to 1 onto alpha 0 to 255; for example, 0.5 becomes 127.
            drawable.setAlpha((int) (ratio * 255));
            drawable.invalidateSelf();
        }

        private RangeRatio(Drawable drawable) {
            this.drawable = drawable;
        }
    }

    private void onAddSoundboxClicked(View view) {
        view.setBackgroundColor(context.getResources().getColor(R.color.color_B3));
        // Starts device scanning with show_switch_account set to false, records the add-soundbox
        // count event, then closes the popup.
        Intent i = new Intent(context, BindDeviceScanActivity.class);
        i.putExtra("show_switch_account", false);
        context.startActivity(i);
        StatManger.INSTANCE.recordCountEvent(StatKey.ADD_SOUNDBOX);
        dismiss();
    }
}
