/*
 * Builds a vertical container with a title view above a subtitle view, and offers setters for
 * their text, visibility and click handling. initViews creates every view and must come before the
 * other methods, most of which use the fields without null checks. onConfigurationChanged
 * reapplies the text appearances fixed in the constructor. The visible flag from setVisible limits
 * later container visibility requests.
 */
package app.titlebar;

import app.window.DeviceMode;

import app.style.StyleUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

import app.resources3.Attrs;
import app.resources3.Dimens;
import app.resources3.Styles;
import app.resources3.ViewIds;

import miuix.appcompat.internal.view.ColorTransitionTextView;
import miuix.theme.d_2;

public class ExpandTitleLayout {
    private LinearLayout container;
    private ColorTransitionTextView titleView;
    private ColorTransitionTextView subtitleView;
    private Context context;
    private boolean visible = true;
    private int titleAppearance;
    private int subtitleAppearance;
    private boolean expanded = false;
    // Swallows touches on the subtitle while it is not clickable.
    View.OnTouchListener subtitleTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            return !view.isClickable();
        }
    };

    public ExpandTitleLayout(Context context) {
        this.context = context;
        // Both appearances are fixed here rather than passed in; onConfigurationChanged reapplies
        // them.
        this.titleAppearance = Styles.Miuix_AppCompat_TextAppearance_WindowTitle_Expand;
        this.subtitleAppearance = Styles.Miuix_AppCompat_TextAppearance_WindowTitle_Subtitle_Expand;
    }

    private LinearLayout.LayoutParams newWrapLayoutParams() {
        return new LinearLayout.LayoutParams(-2, -2);
    }

    public View getContainer() {
        return this.container;
    }

    public int getContainerVisibility() {
        return this.container.getVisibility();
    }

    public void initViews() {
        this.container = new LinearLayout(this.context);
        this.container.setImportantForAccessibility(2);
        this.container.setOrientation(1);
        // Posted, so the background is applied only after initViews returns.
        this.container.post(() -> {
            this.container.setBackground(StyleUtils.getDrawable(this.context, android.R.attr.actionBarItemBackground));
        });

        this.titleView = new ColorTransitionTextView(this.context, (AttributeSet) null, Attrs.expandTitleTheme);
        this.titleView.setId(ViewIds.action_bar_title_expand);
        this.titleView.setVerticalScrollBarEnabled(false);
        this.titleView.setHorizontalScrollBarEnabled(false);
        this.titleView.setFocusableInTouchMode(false);
        // d_2.a is applied to the title only when DeviceMode.getMode() returns 1 or less, here and
        // after each configuration change.
        if (DeviceMode.getMode() <= 1) {
            d_2.a(this.titleView);
        }

        this.container.addView(this.titleView, this.newWrapLayoutParams());
        this.subtitleView = new ColorTransitionTextView(this.context, (AttributeSet) null, Attrs.expandSubtitleTheme);
        this.subtitleView.setId(ViewIds.action_bar_subtitle_expand);
        // Stays GONE until setSubtitle supplies non-empty text.
        this.subtitleView.setVisibility(View.GONE);
        this.subtitleView.setVerticalScrollBarEnabled(false);
        this.subtitleView.setHorizontalScrollBarEnabled(false);
        this.container.addView(this.subtitleView, this.newWrapLayoutParams());
        Resources res = this.context.getResources();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.subtitleView.getLayoutParams();
        lp.topMargin = res.getDimensionPixelOffset(Dimens.action_bar_subtitle_top_margin);
        lp.bottomMargin = res.getDimensionPixelOffset(Dimens.action_bar_subtitle_bottom_margin);
    }

    /**
     * setTextAppearance resets size and color from the stored styles, which replaces any values
     * set on the views in between. The device-mode check from initViews then runs again.
     */
    public void onConfigurationChanged(Configuration configuration) {
        this.titleView.setTextAppearance(this.titleAppearance);
        this.subtitleView.setTextAppearance(this.subtitleAppearance);
        if (DeviceMode.getMode() <= 1) {
            d_2.a(this.titleView);
        }

    }

    public void setAllClickable(boolean clickable) {
        if (this.titleView != null) {
            this.titleView.setClickable(clickable);
        }

        if (this.subtitleView != null) {
            this.subtitleView.setClickable(clickable);
        }

    }

    public void setContainerEnabled(boolean enabled) {
        this.container.setEnabled(enabled);
    }

    /**
     * The post waits for layout so the container has a size; the TouchDelegate sends taps within
     * those bounds to the title. blurHide is applied after setOnClickListener, which would
     * otherwise leave the title clickable.
     */
    public void setTitleClickListener(View.OnClickListener clickListener, boolean blurHide) {
        this.titleView.setOnClickListener(clickListener);
        this.titleView.post(() -> {
            Rect bounds = new Rect(0, 0, this.container.getWidth(), this.container.getHeight());
            TouchDelegate touchDelegate = new TouchDelegate(bounds, this.titleView);
            this.container.setTouchDelegate(touchDelegate);
        });
        this.titleView.setClickable(blurHide);
    }

    public void setSubtitle(CharSequence subTitle) {
        this.subtitleView.setText(subTitle);
        // Null or empty text hides the subtitle with GONE; any other text shows it.
        this.setSubtitleVisibility(TextUtils.isEmpty(subTitle) ? 8 : 0);
    }

    public void setSubtitleClickable(boolean enabled) {
        if (this.subtitleView != null) {
            this.subtitleView.setClickable(enabled);
        }

    }

    public void setSubtitleClickListener(View.OnClickListener clickListener, boolean blurHide) {
        if (this.subtitleView != null) {
            this.subtitleView.setOnClickListener(clickListener);
            this.subtitleView.setClickable(blurHide);
            // Consumes touches while blurHide leaves the subtitle unclickable.
            this.subtitleView.setOnTouchListener(this.subtitleTouchListener);
        }

    }

    public void setSubtitleVisibility(int visibility) {
        this.subtitleView.setVisibility(visibility);
    }

    /**
     * Collapsing calls e(false, false); expanding calls e(true, false) only when expandState is 2.
     * Repeating the current flag does nothing.
     */
    public void setExpanded(boolean expanded, int expandState) {
        if (this.expanded != expanded) {
            if (!expanded) {
                this.titleView.e(false, false);
            }

            this.expanded = expanded;
            if (this.expanded && expandState == 2) {
                this.titleView.e(true, false);
            }

        }
    }

    /**
     * Sets the text even when it is unchanged; the container is enabled only for non-empty titles.
     */
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
        this.setContainerEnabled(!TextUtils.isEmpty(title));
    }

    public void setTitleClickable(boolean enabled) {
        if (this.titleView != null) {
            this.titleView.setClickable(enabled);
        }

    }

    public void setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    public void setContainerVisibility(int visibility) {
        // After setVisible(false), a VISIBLE (0) request becomes INVISIBLE (4), keeping the space
        // but hiding the block.
        if (!this.visible && visibility == 0) {
            this.container.setVisibility(4);
        } else {
            this.container.setVisibility(visibility);
        }

    }

    public void setVisible(boolean visible) {
        // Acts only on a change; INVISIBLE keeps the layout's space, unlike GONE.
        if (this.visible != visible) {
            this.visible = visible;
            this.container.setVisibility(visible ? 0 : 4);
        }

    }
}
