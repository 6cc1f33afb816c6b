/*
 * Builds a start-aligned vertical container with a single-line title above a subtitle, and keeps
 * the title's text size matched to the content. updateTextSize runs again after initViews,
 * setTitle, setSubtitle, setCustomTextSize and each configuration change. Once a custom size is
 * set it always wins; otherwise the size depends on whether the subtitle has text. initViews must
 * run before the other methods, which mostly use the views without null checks.
 */
package app.titlebar;

import app.style.StyleUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.LinearLayout;

import app.resources3.Attrs;
import app.resources3.Dimens;
import app.resources3.ViewIds;

import miuix.appcompat.internal.view.ColorTransitionTextView;

public class MediumTitleLayout {
    private LinearLayout container;
    private ColorTransitionTextView titleView;
    private ColorTransitionTextView subtitleView;
    private Context context;
    private boolean visible = true;
    private boolean adaptiveTextSize = true;
    private boolean expanded = false;
    /**
     * Set by setCustomTextSize and never cleared in this class, so from then on the resource-based
     * sizes are not used.
     */
    private boolean customSizeSet = false;
    private int customTextSizeUnit = 0;
    private float customTextSize;

    public MediumTitleLayout(Context context, int titleAppearance, int subtitleAppearance) {
        this.context = context;
    }

    /**
     * Does nothing before initViews. Without a custom size, it reads one dimension in pixels: the
     * with-subtitle size when the subtitle has text, otherwise the plain size. The title therefore
     * resizes when a subtitle appears or goes away.
     */
    private void updateTextSize() {
        if (this.titleView != null && this.subtitleView != null) {
            if (this.customSizeSet) {
                this.titleView.setTextSize(this.customTextSizeUnit, this.customTextSize);
            } else {
                int dimenId = !TextUtils.isEmpty(this.subtitleView.getText()) ? Dimens.miuix_appcompat_medium_title_text_size_with_subtitle : Dimens.miuix_appcompat_medium_title_text_size;
                float textSize = this.context.getResources().getDimension(dimenId);
                this.titleView.setTextSize(0, textSize);
            }

        }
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
        Resources res = this.context.getResources();
        this.container = new LinearLayout(this.context);
        this.container.setImportantForAccessibility(2);
        this.container.setOrientation(1);
        // START (8388611) combined with CENTER_VERTICAL aligns both lines to the start edge.
        this.container.setGravity(8388611 | Gravity.CENTER_VERTICAL);
        this.titleView = new ColorTransitionTextView(this.context, (AttributeSet) null, Attrs.mediumTitleTheme);
        this.titleView.setVerticalScrollBarEnabled(false);
        this.titleView.setHorizontalScrollBarEnabled(false);
        this.titleView.setFocusableInTouchMode(false);
        this.titleView.setGravity(8388611 | Gravity.CENTER_VERTICAL);
        this.titleView.setSingleLine(true);
        this.titleView.setMaxLines(1);
        this.subtitleView = new ColorTransitionTextView(this.context, (AttributeSet) null, Attrs.mediumSubtitleTheme);
        this.subtitleView.setVerticalScrollBarEnabled(false);
        this.subtitleView.setHorizontalScrollBarEnabled(false);
        this.subtitleView.setGravity(8388611 | Gravity.CENTER_VERTICAL);
        // Posted, so the background is applied only after initViews returns.
        this.container.post(() -> {
            this.container.setBackground(StyleUtils.getDrawable(this.context, android.R.attr.actionBarItemBackground));
        });

        this.titleView.setId(ViewIds.action_bar_title_medium);
        this.container.addView(this.titleView, this.newWrapLayoutParams());
        this.subtitleView.setId(ViewIds.action_bar_subtitle_medium);
        this.subtitleView.setVisibility(View.GONE);
        this.container.addView(this.subtitleView, this.newWrapLayoutParams());
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.subtitleView.getLayoutParams();
        lp.topMargin = res.getDimensionPixelOffset(Dimens.action_bar_subtitle_top_margin);
        lp.bottomMargin = res.getDimensionPixelOffset(Dimens.action_bar_subtitle_bottom_margin);
        // Applies the first size now that both views exist; before this point the method returns
        // early.
        this.updateTextSize();
    }

    public void onConfigurationChanged(Configuration configuration) {
        this.updateTextSize();
    }

    public void setContainerEnabled(boolean enabled) {
        this.container.setEnabled(enabled);
    }

    /**
     * The post waits for layout so the container's bounds are known; the TouchDelegate sends taps
     * in them to the title. blurHide is applied last because setOnClickListener makes the view
     * clickable.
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
        // The text is set first because updateTextSize chooses the title size from the subtitle's
        // text; null or empty text gives GONE.
        this.setSubtitleVisibility(TextUtils.isEmpty(subTitle) ? 8 : 0);
        this.updateTextSize();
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
        }

    }

    public void setSubtitleVisibility(int visibility) {
        this.subtitleView.setVisibility(visibility);
    }

    /**
     * Only a change in state acts; the new flag is then passed to e on both views.
     */
    public void setExpanded(boolean expanded, int clickBehavior) {
        if (this.expanded != expanded) {
            this.expanded = expanded;
            if (this.titleView != null) {
                this.titleView.e(expanded, false);
            }

            if (this.subtitleView != null) {
                this.subtitleView.e(expanded, false);
            }

        }
    }

    /**
     * Non-empty new text also forces the title and the container to VISIBLE. The size update runs
     * even when the text is unchanged.
     */
    public void setTitle(CharSequence title) {
        if (!TextUtils.equals(title, this.titleView.getText())) {
            this.titleView.setText(title);
            this.setContainerEnabled(!TextUtils.isEmpty(title));
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setVisibility(View.VISIBLE);
                this.container.setVisibility(View.VISIBLE);
            }
        }

        this.updateTextSize();
    }

    public void setTitleClickable(boolean enabled) {
        if (this.titleView != null) {
            this.titleView.setClickable(enabled);
        }

    }

    /**
     * textSizeUnit is a TypedValue unit, with 0 meaning pixels; the stored values override the
     * resource sizes on every later update.
     */
    public void setCustomTextSize(int textSizeUnit, float textSize) {
        this.customSizeSet = true;
        this.customTextSizeUnit = textSizeUnit;
        this.customTextSize = textSize;
        this.updateTextSize();
    }

    public void setTitleVisibility(int visibility) {
        this.titleView.setVisibility(visibility);
    }

    public void setContainerVisibility(int visibility) {
        // After setVisible(false), a VISIBLE (0) request becomes INVISIBLE (4); other values pass
        // through.
        if (!this.visible && visibility == 0) {
            this.container.setVisibility(4);
        } else {
            this.container.setVisibility(visibility);
        }

    }

    public void setVisible(boolean visible) {
        if (this.visible != visible) {
            this.visible = visible;
            this.container.setVisibility(visible ? 0 : 4);
        }

    }
}
