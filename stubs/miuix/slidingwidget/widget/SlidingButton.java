/*
 * Stand-in for the maker's UI library sliding switch (not served): the platform's switch, which also
 * tells a perform listener when the user (not the code) turns it.
 */
package miuix.slidingwidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SlidingButton extends Switch {
    private OnCheckedChangeListener performListener;
    private OnCheckedChangeListener checkedChangeListener;

    public SlidingButton(Context context) {
        super(context);
    }

    public SlidingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Heard only when a tap turns the switch; {@link #setChecked} from code stays silent to it. */
    public void setOnPerformCheckedChangeListener(OnCheckedChangeListener listener) {
        performListener = listener;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    /** With notifyListener false, the change listener doesn't hear this change. */
    public void setChecked(boolean checked, boolean notifyListener) {
        if (!notifyListener) {
            super.setOnCheckedChangeListener(null);
        }
        setChecked(checked);
        if (!notifyListener) {
            super.setOnCheckedChangeListener(checkedChangeListener);
        }
    }

    @Override
    public boolean performClick() {

        boolean handled = super.performClick();
        if (performListener != null) {
            performListener.onCheckedChanged(this, isChecked());
        }
        return handled;
    }
}
