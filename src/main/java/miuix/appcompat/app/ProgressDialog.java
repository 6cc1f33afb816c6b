/*
 * Shows a dialog with a progress bar and a message, set up in one of two layouts chosen by
 * progressStyle when onCreate runs. Until onCreate inflates the layout, setters only store their
 * values in fields, and onCreate then replays them onto the new ProgressBar. After that, most
 * setters go straight to the bar. In style 1, changes are sent through a Handler that copies the
 * stored message, progress and percentage into the views. hasStarted is true only between onStart
 * and onStop, and setProgress sends updates only during that span.
 */
package miuix.appcompat.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.NumberFormat;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.DisplayUtils;

import miuix.androidbasewidget.widget.ProgressBar;

public class ProgressDialog extends AlertDialog {
    /**
     * Percent formatter with no fraction digits, so a ratio of 0.25 is shown as "25%".
     */
    private NumberFormat progressPercentFormat;
    /**
     * Set in onStart and cleared in onStop, so setProgress sends an update only while the dialog
     * is started.
     */
    private boolean hasStarted;
    private TextView messageView;
    private TextView progressPercentView;
    private ProgressBar progressBar;
    private String progressNumberFormat;
    private Handler viewUpdateHandler;
    private Drawable progressDrawable;
    private Drawable indeterminateDrawable;
    /**
     * The fields from here to indeterminate hold values set before onCreate, while progressBar is
     * still null, and onCreate replays them.
     */
    private CharSequence message;
    /**
     * Defaults to 0. The value 1 selects the horizontal layout, the percentage view and the
     * Handler update path.
     */
    private int progressStyle;
    private int max;
    /**
     * Adds up increments made before the bar exists: two calls with 5 leave 10, which onCreate
     * applies in one incrementProgress(10).
     */
    private int incrementBy;
    private int secondaryProgress;
    private int progress;
    private int incrementSecondaryBy;
    private boolean indeterminate;
    private View buttonPanel;
    /**
     * Records which layout onCreate inflated, so adjustButtonPanelMargin can change the margin for
     * the default progress layout only.
     */
    private int layoutResId;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
        this.progressStyle = 0;
        initFormats();
    }

    /**
     * Runs its body only while buttonPanel is still unset, so a later attach leaves the margin
     * alone. For example, a top margin of 12 becomes 24 once and never 48.
     */
    private void adjustButtonPanelMargin() {
        if (this.buttonPanel == null) {
            this.buttonPanel = findViewById(R.id.buttonPanel);
            ViewGroup.LayoutParams layoutParams = this.buttonPanel.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                int layoutResId = this.layoutResId;

                if (layoutResId == R.layout.miuix_appcompat_progress_dialog) {
                    ViewGroup.MarginLayoutParams marginLayoutParams;
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    marginLayoutParams.setMargins(marginLayoutParams.leftMargin, marginLayoutParams.topMargin * 2, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                    this.buttonPanel.setLayoutParams(marginLayoutParams);
                }
            }
        }
    }

    private void initFormats() {
        this.progressNumberFormat = "%1d/%2d";
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        this.progressPercentFormat = percentInstance;
        // Without this limit a ratio of 0.255 could show fraction digits, but here the percentage
        // always rounds to a whole number.
        percentInstance.setMaximumFractionDigits(0);
    }

    /**
     * Acts only in style 1, and only once onCreate has created the Handler. The hasMessages(0)
     * check merges a burst of changes into one pending message, which is enough because the
     * handler reads the current fields when it runs.
     */
    private void notifyProgressChanged() {
        Handler progressHandler;
        if (progressStyle == 1) {
            progressHandler = this.viewUpdateHandler;
            if ((progressHandler != null) && !progressHandler.hasMessages(0)) {
                this.viewUpdateHandler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Before onCreate the increment is only added to incrementBy, and onCreate applies the total
     * once.
     */
    public void incrementProgress(int increment) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            if (this.progressStyle == 1) {
                progressBar.setProgress(this.progress + increment);
                this.progress = progressBar.getProgress();
            } else {
                progressBar.incrementProgressBy(increment);
            }
            notifyProgressChanged();
        } else {
            this.incrementBy += increment;
        }
    }

    public void incrementSecondaryProgress(int increment) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.incrementSecondaryProgressBy(increment);
            notifyProgressChanged();
        } else {
            this.incrementSecondaryBy += increment;
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    public void setIndeterminateDrawable(Drawable indeterminateDrawable) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        } else {
            this.indeterminateDrawable = indeterminateDrawable;
        }
    }

    public void setMax(int max) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setMax(max);
            notifyProgressChanged();
        } else {
            this.max = max;
        }
    }

    /**
     * The handler rewrites messageView from the message field on every update. So in style 1 the
     * field must also be kept current, or the next progress update would bring back the old text.
     */
    public void setMessage(CharSequence charSequence) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            if (this.progressStyle == 1) {
                this.message = charSequence;
            }
            this.messageView.setText(charSequence);
        } else {
            this.message = charSequence;
        }
    }

    /**
     * Only stores the value. In style 1 the bar gets it when the Handler runs, and a notification
     * is sent only between onStart and onStop.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        if (this.hasStarted) {
            notifyProgressChanged();
        }
    }

    public void setProgressDrawable(Drawable drawable) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgressDrawable(drawable);
        } else {
            this.progressDrawable = drawable;
        }
    }

    /**
     * onCreate reads the style to choose the layout, so the style must be set before the dialog is
     * created.
     */
    public void setProgressStyle(int style) {
        this.progressStyle = style;
    }

    public void setSecondaryProgress(int secondaryProgress) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setSecondaryProgress(secondaryProgress);
            notifyProgressChanged();
        } else {
            this.secondaryProgress = secondaryProgress;
        }
    }

    /**
     * The margin is changed after attachment, once the content set in onCreate is in place, so
     * findViewById can find the button panel.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        adjustButtonPanelMargin();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        LayoutInflater virtualInflater = LayoutInflater.from(getContext());
        // Supplies the layout resources for both branches. It stays open until recycle, after the
        // branch has read its resource id.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, R.styleable.AlertDialog, android.R.attr.alertDialogStyle, 0);
        TypedArray percentColorAttrs = getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.dialogProgressPercentColor});
        // Reads the percent text color from the theme, falling back to the library color. The
        // Handler below captures it and applies it on every update.
        int color = percentColorAttrs.getColor(0, getContext().getResources().getColor(R.color.miuix_appcompat_dialog_default_progress_percent_color));
        percentColorAttrs.recycle();
        // A font level of 2 selects the XL-font horizontal layout, unless the theme names its own
        // layout.
        int fontLevel = DisplayUtils.getFontLevel(
                getContext());
        View view;
        if (this.progressStyle == 1) {
            // Updates the message, progress and percentage text on the UI thread
            this.viewUpdateHandler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    ProgressDialog.this.messageView.setText(ProgressDialog.this.message);
                    if (ProgressDialog.this.progressPercentFormat != null && ProgressDialog.this.progressPercentView != null) {
                        // The cast to double avoids integer division. For example, progress 30
                        // with max 120 gives 0.25 and the text "25%", where int division would
                        // give 0.
                        double progress = (double) ProgressDialog.this.progress / ProgressDialog.this.progressBar.getMax();
                        String percentInstance = ProgressDialog.this.progressPercentFormat.format(progress);
                        ProgressDialog.this.progressBar.setProgress(ProgressDialog.this.progress);
                        ProgressDialog.this.progressPercentView.setText(percentInstance);
                        ProgressDialog.this.progressPercentView.setTextColor(color);
                    }
                }
            };
            int resourceId = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_horizontalProgressLayout, fontLevel == 2 ? R.layout.miuix_appcompat_alert_dialog_progress_xl_font : R.layout.miuix_appcompat_alert_dialog_progress);
            this.layoutResId = resourceId;
            view = virtualInflater.inflate(resourceId, null);
            this.progressPercentView = (TextView) view.findViewById(R.id.progress_percent);
        } else {
            int resourceId = obtainStyledAttributes.getResourceId(R.styleable.AlertDialog_progressLayout, R.layout.miuix_appcompat_progress_dialog);
            this.layoutResId = resourceId;
            view = virtualInflater.inflate(resourceId, null);
        }
        // Both layouts are searched with the same ids, so the rest of the class does not depend on
        // which one was inflated.
        this.progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
        this.messageView = (TextView) view.findViewById(R.id.message);
        setView(view);
        obtainStyledAttributes.recycle();
        // progressBar is now set, so each replayed setter writes to the bar directly. The > 0
        // checks skip values that were never set.
        int value = this.max;
        if (value > 0) {
            setMax(value);
        }
        // hasStarted is still false here, so this only stores the value. The notifyProgressChanged
        // call below pushes it to the views.
        value = this.progress;
        if (value > 0) {
            setProgress(value);
        }
        value = this.secondaryProgress;
        if (value > 0) {
            setSecondaryProgress(value);
        }
        value = this.incrementBy;
        if (value > 0) {
            // Pending increments are applied after the absolute values, so they add on top of the
            // replayed progress.
            incrementProgress(value);
        }
        value = this.incrementSecondaryBy;
        if (value > 0) {
            incrementSecondaryProgress(value);
        }
        Drawable drawable = this.progressDrawable;
        if (drawable != null) {
            setProgressDrawable(drawable);
        }
        drawable = this.indeterminateDrawable;
        if (drawable != null) {
            setIndeterminateDrawable(drawable);
        }
        CharSequence charSequence = this.message;
        if (charSequence != null) {
            setMessage(charSequence);
        }
        // Applied with no check, because false is a real choice and not a missing value.
        setIndeterminate(this.indeterminate);
        // Makes a style-1 dialog show its message and percentage from the first frame.
        notifyProgressChanged();
        setAnimationEnabled(false);
        // Called last, after setView and the replay have set up the content.
        super.onCreate(bundle);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.hasStarted = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.hasStarted = false;
    }
}
