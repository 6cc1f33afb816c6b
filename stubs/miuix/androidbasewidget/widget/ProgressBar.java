/*
 * Stand-in for the maker's UI library progress bar (miuix.androidbasewidget.widget.ProgressBar),
 * which no served package provides: the platform progress bar, which the dialog layouts inflate.
 */
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ProgressBar extends android.widget.ProgressBar {
    public ProgressBar(Context context) {
        super(context);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
