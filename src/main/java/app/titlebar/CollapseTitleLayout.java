/*
 * Builds a vertical container with a title text view above a subtitle text view, and keeps their
 * text, visibility, gravity and clickability in step. initViews creates the container and both
 * views, and must run before any other method that uses them. fitsWidth checks whether the title
 * fits its view, using a cached text width that setTitle or a change in text size marks for
 * re-measurement. fitTextSize works out a smaller subtitle size for the height left under the
 * title. The visible flag from setVisible limits later container visibility requests.
 */
package app.titlebar;

import app.window.WindowHelper;
import app.window.DimenUtils;

import app.style.StyleUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.resources3.Attrs;
import app.resources3.Dimens;
import app.resources3.ViewIds;

import miuix.appcompat.app.v0_2;
import miuix.appcompat.internal.view.CollapseTitleColorTransitionTextView;
import miuix.appcompat.internal.view.ColorTransitionTextView;

public class CollapseTitleLayout {
    private ColorTransitionTextView titleView;
    private ColorTransitionTextView subtitleView;
    private LinearLayout container;
    private Context context;
    /**
     * Set by setVisible; while false, setContainerVisibility turns a VISIBLE request into
     * INVISIBLE.
     */
    private boolean visible = true;
    private int titleAppearance;
    private int subtitleAppearance;
    // Swallows touches on the subtitle while it is not clickable.
    View.OnTouchListener subtitleTouchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent event) {
            return !view.isClickable();
        }
    };
    /**
     * Base subtitle size in pixels, read in initViews; fitTextSize always starts shrinking from
     * this value.
     */
    private float subtitleTextSize = 0.0F;
    /**
     * Set to GONE (8) in the constructor; while it equals 8, the title and subtitle visibility
     * setters apply the requested value, otherwise they force GONE.
     */
    private int subtitleVisibilityFlag;
    /**
     * When true, fitsWidth re-measures the title text; setTitle and a change in text size set it.
     */
    private boolean textMeasureDirty;
    /**
     * -1 means no size recorded yet; fitsWidth compares the paint's current size against it.
     */
    private float lastTextSize;
    private float measuredTextWidth;
    private boolean textSizeEnabled;
    private boolean expanded;
    /**
     * True only when the theme flag allows it and the orientation was landscape at initViews;
     * enables multi-line titles and updateSingleLine.
     */
    private boolean largeFontAdapt;
    private int largeFontMaxLines;

    public CollapseTitleLayout(Context context, int titleAppearance, int subtitleAppearance) {
        this.subtitleVisibilityFlag = 8;
        this.textMeasureDirty = false;
        this.lastTextSize = -1.0F;
        this.measuredTextWidth = 0.0F;
        this.textSizeEnabled = true;
        this.expanded = false;
        this.largeFontAdapt = false;
        this.largeFontMaxLines = 2;

        this.context = context;
        this.titleAppearance = titleAppearance;
        this.subtitleAppearance = subtitleAppearance;
    }

    private LinearLayout.LayoutParams newWrapLayoutParams() {
        return new LinearLayout.LayoutParams(-2, -2);
    }

    /**
     * In large-font mode, a shown subtitle (true) forces the title to one line and a hidden one
     * restores largeFontMaxLines. Each branch checks the current max lines, so repeated calls
     * change nothing.
     */
    private void updateSingleLine(boolean singleLine) {
        if (this.titleView != null && this.largeFontAdapt) {
            if (singleLine && this.titleView.getMaxLines() > 1) {
                this.titleView.setSingleLine(true);
                this.titleView.setMaxLines(1);
            } else if (!singleLine && this.titleView.getMaxLines() == 1) {
                this.titleView.setSingleLine(false);
                this.titleView.setMaxLines(this.largeFontMaxLines);
            }
        }

    }

    public void setContainerVisibility(int visibility) {
        // VISIBLE (0) becomes INVISIBLE (4) after setVisible(false), so the block keeps its space
        // but stays hidden; GONE and INVISIBLE pass through.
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

    public void setCentered(boolean centered) {
        ViewGroup titleGroup = this.getTitleParent();
        if (titleGroup instanceof LinearLayout) {
            LinearLayout titleLinearLayout = (LinearLayout) titleGroup;
            // CENTER_HORIZONTAL (1) or START (8388611), each combined with CENTER_VERTICAL (0x10);
            // the parent gets it only if it is a LinearLayout.
            titleLinearLayout.setGravity((centered ? 1 : 8388611) | 0x10);
        }

        this.titleView.setGravity((centered ? 1 : 8388611) | 0x10);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.subtitleView.setGravity((centered ? 1 : 8388611) | 0x10);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * The text width is measured only when dirty, so the cached value belongs to the text passed
     * at that measurement. Example: a 300 px text in a 280 px view gives false. Before layout the
     * view's width is 0 and the result is true.
     */
    public boolean fitsWidth(String text) {
        TextPaint tp = this.titleView.getPaint();
        if (this.lastTextSize == -1.0f) {
            this.lastTextSize = tp.getTextSize();
            this.textMeasureDirty = true;
        } else if (this.lastTextSize != tp.getTextSize()) {
            this.lastTextSize = tp.getTextSize();
            this.textMeasureDirty = true;
        }

        if (this.textMeasureDirty) {
            this.measuredTextWidth = this.titleView.getPaint().measureText(text);
            this.textMeasureDirty = false;
        }

        if (this.titleView.getMeasuredWidth() == 0) {
            return true;
        } else {
            return this.measuredTextWidth <= (float) this.titleView.getMeasuredWidth();
        }
    }

    public Rect getContainerHitRect() {
        Rect rect = new Rect();
        this.container.getHitRect(rect);
        return rect;
    }

    public View getContainer() {
        return this.container;
    }

    /**
     * Measures on a copy of the subtitle paint, so the view itself is not resized; the returned
     * pixel size must be applied separately, for example through setSubtitleTextSize.
     */
    public float fitTextSize() {
        float textSize = this.subtitleTextSize;
        Resources res = this.context.getResources();
        int availHeight = this.container.getMeasuredHeight() - this.titleView.getMeasuredHeight() - this.subtitleView.getPaddingTop() - this.subtitleView.getPaddingBottom();
        // An unmeasured container or no room left returns the base size unchanged.
        if (availHeight <= 0) {
            return textSize;
        }
        TextPaint fitTextPaint = new TextPaint(this.subtitleView.getPaint());
        fitTextPaint.setTextSize(textSize);
        Paint.FontMetrics fm = fitTextPaint.getFontMetrics();
        int height = (int) Math.ceil((double) (fm.descent - fm.ascent));
        float minTextSize = textSize / 2.0F;
        float step = res.getDisplayMetrics().scaledDensity;

        // Shrink the subtitle text until it fits the remaining height or reaches half its size.
        while (height > availHeight) {
            // The limit is checked before subtracting, so the result can end one step below half.
            // From 36 px with step 3, the sizes go 36, 33, ..., 18, 15, and the loop stops at 15
            // if the text is still too tall.
            if (textSize < minTextSize) {
                break;
            }
            float newTextSize = textSize - step;
            fitTextPaint.setTextSize(textSize = newTextSize);
            fm = fitTextPaint.getFontMetrics();
            height = (int) Math.ceil((double) (fm.descent - fm.ascent));
        }

        return textSize;
    }

    public ViewGroup getTitleParent() {
        return (ViewGroup) this.titleView.getParent();
    }

    public int getTitleVisibility() {
        return this.titleView.getVisibility();
    }

    public int getContainerVisibility() {
        return this.container.getVisibility();
    }

    /**
     * Run this first: most methods use container, titleView and subtitleView without null checks.
     */
    public void initViews() {
        Resources res = this.context.getResources();
        WindowHelper.getWindowInfo(this.context);
        this.subtitleTextSize = (float) res.getDimensionPixelSize(Dimens.miuix_appcompat_subtitle_text_size);
        this.container = new LinearLayout(this.context);
        this.container.setImportantForAccessibility(2);
        this.titleView = new CollapseTitleColorTransitionTextView(this.context, (AttributeSet) null, Attrs.collapseTitleTheme);
        this.titleView.setVerticalScrollBarEnabled(false);
        this.titleView.setHorizontalScrollBarEnabled(false);
        this.titleView.setFocusableInTouchMode(false);
        boolean isLargeFontAdapt = StyleUtils.getBoolean(this.context, Attrs.actionBarTitleAdaptLargeFont, true);
        boolean isLandscape = DimenUtils.getOrientation(this.context) == Configuration.ORIENTATION_LANDSCAPE;
        this.largeFontAdapt = isLargeFontAdapt && isLandscape;
        if (this.largeFontAdapt) {
            this.largeFontMaxLines = StyleUtils.getInt(this.context, Attrs.collapseTitleLargeFontMaxLine, 2);
            this.titleView.setSingleLine(false);
            this.titleView.setMaxLines(this.largeFontMaxLines);
        }

        this.subtitleView = new ColorTransitionTextView(this.context, (AttributeSet) null, Attrs.collapseSubtitleTheme);
        this.subtitleView.setVerticalScrollBarEnabled(false);
        this.subtitleView.setHorizontalScrollBarEnabled(false);
        this.container.setOrientation(1);
        // Posted, so the background is applied only after this method returns.
        this.container.post(() -> {
            this.container.setBackground(StyleUtils.getDrawable(this.context, android.R.attr.actionBarItemBackground));
        });
        this.titleView.setId(ViewIds.action_bar_title);
        this.container.addView(this.titleView, this.newWrapLayoutParams());
        this.subtitleView.setId(ViewIds.action_bar_subtitle);
        this.subtitleView.setVisibility(8);
        this.container.addView(this.subtitleView, this.newWrapLayoutParams());
        // These are the params that addView attached, so the margins change the subtitle's live
        // layout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.subtitleView.getLayoutParams();
        lp.topMargin = res.getDimensionPixelOffset(Dimens.action_bar_subtitle_top_margin);
        lp.bottomMargin = res.getDimensionPixelOffset(Dimens.action_bar_subtitle_bottom_margin);
    }

    public void onConfigurationChanged(Configuration configuration) {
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
     * The post waits until the container has a size. The TouchDelegate then sends taps anywhere in
     * the container's bounds, taken once when the post runs, to the title. setOnClickListener
     * makes the view clickable, so blurHide set afterwards decides the final state.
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
        int visibility;
        // Null or empty text hides the subtitle with GONE; any other text shows it and, in
        // large-font mode, limits the title to one line.
        if (TextUtils.isEmpty(subTitle)) {
            visibility = 8;
        } else {
            visibility = 0;
        }

        this.setSubtitleVisibility(visibility);
        this.updateSingleLine(visibility == 0);
    }

    public void setSubtitleClickable(boolean enabled) {
        if (this.subtitleView != null) {
            this.subtitleView.setClickable(enabled);
        }

    }

    public void setCallback(v0_2 callback) {
        throw null;
    }

    public void setSubtitleClickListener(View.OnClickListener clickListener, boolean blurHide) {
        if (this.subtitleView != null) {
            this.subtitleView.setOnClickListener(clickListener);
            this.subtitleView.setClickable(blurHide);
            // Consumes touches while blurHide leaves the subtitle unclickable.
            this.subtitleView.setOnTouchListener(this.subtitleTouchListener);
        }

    }

    public void setSubtitleTextSize(float textSize) {
        // Unit 0 is pixels; nothing happens while textSizeEnabled is false.
        if (this.textSizeEnabled) {
            this.subtitleView.setTextSize(0, textSize);
        }

    }

    public void setSubtitleVisibility(int visibility) {
        if (this.subtitleVisibilityFlag == 8) {
            this.subtitleView.setVisibility(visibility);
        } else {
            this.subtitleView.setVisibility(8);
        }

    }

    /**
     * Collapsing calls e(false, false); expanding calls e(true, false) only when expandState is 0.
     * An unchanged flag does nothing.
     */
    public void setExpanded(boolean expanded, int expandState) {
        if (this.expanded != expanded) {
            if (!expanded) {
                this.titleView.e(false, false);
            }

            this.expanded = expanded;
            if (this.expanded && expandState == 0) {
                this.titleView.e(true, false);
            }

        }
    }

    public void setTitle(CharSequence title) {
        // Equal text returns early, so the cached width stays valid. New text enables the
        // container only if it is non-empty, and marks the width for re-measurement.
        if (!TextUtils.equals(title, this.titleView.getText())) {
            this.titleView.setText(title);
            this.setContainerEnabled(!TextUtils.isEmpty(title));
            this.textMeasureDirty = true;
        }

    }

    public void setTitleClickable(boolean enabled) {
        if (this.titleView != null) {
            this.titleView.setClickable(enabled);
        }

    }

    public void setTitleVisibility(int visibility) {
        if (this.subtitleVisibilityFlag == 8) {
            this.titleView.setVisibility(visibility);
        } else {
            this.titleView.setVisibility(8);
        }

    }
}
