/*
 * A compound empty-state view that inflates a layout holding an icon, title, summary and button,
 * and shows each child only when it has content. The constructor reads icon, title, summary and
 * button text from XML attributes; the public setters change one child each. The title gets
 * padding on all sides only when it is the sole visible child, recomputed after every change.
 */
package miuix.miuixbasewidget.widget;

import resources.Dimens;
import app.resources3.ViewIds;
import resources.Layouts;
import resources.Styleables;
import resources.Styles;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmptyStateView extends LinearLayout {

    private Button button;
    private ImageView icon;
    private TextView summary;
    private TextView title;
    private int titlePadding;

    public EmptyStateView(Context context) {
        this(context, null);
    }

    public EmptyStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyStateView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, Styles.Widget_EmptyStateView);
    }

    /**
     * The shorter constructors fall through to here, with Styles.Widget_EmptyStateView as the
     * default style resource.
     */
    public EmptyStateView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs, defStyle, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        inflate(context, Layouts.miuix_appcompat_empty_state_layout, this);
        this.icon = (ImageView) findViewById(ViewIds.empty_state_view_icon);
        this.title = (TextView) findViewById(ViewIds.empty_state_view_title);
        this.summary = (TextView) findViewById(ViewIds.empty_state_view_summary);
        this.button = (Button) findViewById(ViewIds.empty_state_view_button);
        this.titlePadding = context.getResources().getDimensionPixelSize(Dimens.miuix_appcompat_empty_state_view_title_padding);
        // The attribute array is recycled as soon as the four values are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.EmptyStateView, defStyle, defStyleRes);
        int icon = typedArray.getResourceId(Styleables.EmptyStateView_android_icon, 0);
        String title = typedArray.getString(Styleables.EmptyStateView_android_title);
        String summary = typedArray.getString(Styleables.EmptyStateView_android_summary);
        String text = typedArray.getString(Styleables.EmptyStateView_android_text);
        typedArray.recycle();
        // Passing false for the first three updates and true for the button computes the padding
        // once, after all four visibilities are set.
        updateIcon(icon, false);
        updateTitle(title, false);
        updateSummary(summary, false);
        updateButton(text, true);
    }

    private void updateButton(String text, boolean updatePadding) {
        boolean disableButton = TextUtils.isEmpty(text);
        // A null or empty text hides the button with GONE, so it takes no layout space.
        this.button.setVisibility(disableButton ? View.GONE : View.VISIBLE);
        this.button.setText(text);
        if (updatePadding) {
            updatePadding();
        }
    }

    private void updateIcon(int icon, boolean updatePadding) {
        // A resource id of 0 means no icon, so the image view is hidden.
        boolean hasIcon = icon != 0;
        this.icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        this.icon.setImageResource(icon);
        if (updatePadding) {
            updatePadding();
        }
    }

    private void updateSummary(String summary, boolean updatePadding) {
        boolean disableSummary = TextUtils.isEmpty(summary);
        this.summary.setVisibility(disableSummary ? View.GONE : View.VISIBLE);
        this.summary.setText(summary);
        if (updatePadding) {
            updatePadding();
        }
    }

    private void updateTitle(String title, boolean updatePadding) {
        boolean disableTitle = TextUtils.isEmpty(title);
        this.title.setVisibility(disableTitle ? View.GONE : View.VISIBLE);
        this.title.setText(title);
        if (updatePadding) {
            updatePadding();
        }
    }

    private void updatePadding() {
        // If the title is the only visible child, e.g. just "No data", it gets titlePadding on
        // every side; adding a summary drops the padding to 0.
        int padding = ((this.icon.getVisibility() == View.GONE) && (this.title.getVisibility() == View.VISIBLE) && (this.summary.getVisibility() == View.GONE) && (this.button.getVisibility() == View.GONE)) ? this.titlePadding : 0;
        this.title.setPadding(padding, padding, padding, padding);
    }

    /**
     * Visibility changes made through these getters skip updatePadding, so the title padding is
     * recomputed only on the next setter call.
     */
    public Button getButton() {
        return this.button;
    }

    public ImageView getIconView() {
        return this.icon;
    }

    public TextView getSummaryView() {
        return this.summary;
    }

    public TextView getTitleView() {
        return this.title;
    }

    public void setButtonText(String text) {
        updateButton(text, true);
    }

    public void setIcon(int icon) {
        updateIcon(icon, true);
    }

    public void setSummary(String summary) {
        updateSummary(summary, true);
    }

    public void setTitle(String title) {
        updateTitle(title, true);
    }
}
