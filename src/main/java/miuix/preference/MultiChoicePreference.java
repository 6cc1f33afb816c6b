/*
 * Makes a check-box preference that carries a string value and reports clicks and proposed changes
 * to an optional ChoiceListener. A click sets animateOnClick before the superclass handles it.
 * callChangeListener asks the listener first, then the superclass, and clears the flag when either
 * refuses; the flag then decides the haptic at the end of onClick and the check animation on the
 * next bind. Binding copies the checked state onto checkable title and summary views and, with
 * accessibility on, presents the row as one check-box node.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.preference.PreferenceViewHolder;

import miuix.view.HapticCompat;
import miuix.view.HapticFeedbackConstants;

public class MultiChoicePreference extends BaseCheckBoxPreference implements Checkable {

    /**
     * Read from the android:value attribute; null when the attribute is absent.
     */
    private String value;
    private boolean animateOnClick;
    /**
     * Optional, and set only through the package-private setListener; every use checks it for
     * null.
     */
    private ChoiceListener listener;
    /**
     * Null until the first bind, so onClick skips the haptic before then.
     */
    private View itemView;

    public MultiChoicePreference(Context context) {
        this(context, null);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.multiChoicePreferenceStyle);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public MultiChoicePreference(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ChoicePreference, defStyle, defStyleRes);
        value = a.getString(StyleableIds.ChoicePreference_android_value);
        a.recycle();
    }

    /**
     * Silences the title and summary so that only the row node is spoken, with their texts moved
     * into its description.
     */
    private void setupAccessibility(View title, View summary) {
        // 禁止子view辅助功能官能识别
        if (title != null) {
            title.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        if (summary != null) {
            summary.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        /**
         * 统一设置 checkable、checked 和 content description
         */
        ViewCompat.setAccessibilityDelegate(itemView,
                new androidx.core.view.AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        info.setClickable(true);
                        info.setCheckable(true);
                        // Read each time the node is built, so the spoken state follows the
                        // current value rather than the value at bind time.
                        info.setChecked(isChecked());
                        info.setClassName(CheckBox.class.getName());
                    /*
                     * 检查标题是否可见：
                     * 1. 可见时，将title 放到辅助功能后缀的第一位
                     * 2. 不可见时，忽略
                     */
                        StringBuilder contentDescription = new StringBuilder();

                        // For example, a visible title "Sound" and summary "On" give "Sound On";
                        // with the title hidden it is just "On".
                        if (title != null && title.getVisibility() == View.VISIBLE) {
                            if (title instanceof TextView) {
                                contentDescription.append(((android.widget.TextView) title).getText());
                            }
                        }

                        // 检查摘要是否可见，若可见将 summary 放到后缀的第二位
                        if (summary != null && summary.getVisibility() == View.VISIBLE) {
                            if (summary instanceof TextView) {
                                if (contentDescription.length() > 0) {
                                    contentDescription.append(" ");
                                }
                                contentDescription.append(((TextView) summary).getText());
                            }
                        }
                        // When both are hidden or empty, the default description is kept.
                        if (contentDescription.length() > 0) {
                            info.setContentDescription(contentDescription.toString());
                        }
                    }
                });
    }

    /**
     * Acts only when the button drawable is a StateListDrawable whose current state is an
     * AnimatedVectorDrawable; other drawables are left as they are.
     */
    private void animateButton(CompoundButton button, boolean animate) {
        Drawable drawable = button.getButtonDrawable();

        if (drawable instanceof StateListDrawable) {
            Drawable current = drawable.getCurrent();
            if (current instanceof AnimatedVectorDrawable) {
                if (animate) {
                    // A running animation is stopped and reset first, so a quick second click
                    // replays it from the start.
                    if (((AnimatedVectorDrawable) current).isRunning()) {
                        ((AnimatedVectorDrawable) current).stop();
                        ((AnimatedVectorDrawable) current).reset();
                    }
                    ((AnimatedVectorDrawable) current).start();
                } else {
                    // Without animation, a start followed at once by stop runs nothing visible.
                    if (!((AnimatedVectorDrawable) current).isRunning()) {
                        ((AnimatedVectorDrawable) current).start();
                        ((AnimatedVectorDrawable) current).stop();
                    }
                }
            }
        }
    }

    @Override
    public boolean callChangeListener(Object newValue) {
        boolean result = true;

        // first notify listeners, then notify change listener on superclass
        if ((listener != null ? !listener.onChoiceChanged(this, newValue) : false) || !super.callChangeListener(newValue)) {
            result = false;
        }

        // A refused change clears the flag, so neither the check animation on the next bind nor
        // the haptic in onClick happens.
        if (!result && animateOnClick) {
            animateOnClick = false;
        }

        return result;
    }

    // 通知选择监听器该项被点击
    @Override
    public void performClick() {
        // The listener hears of the click after the superclass handles it, whether or not the
        // checked state changed.
        super.performClick();
        if (listener != null) {
            listener.onChoiceClicked(this);
        }
    }

    public String getValue() {
        return value;
    }

    void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        // Kept for the haptic in onClick and for the accessibility delegate.
        itemView = view;

        View title = view.findViewById(android.R.id.title);
        if (title instanceof Checkable) {
            ((Checkable) title).setChecked(isChecked());
        }

        View summary = view.findViewById(android.R.id.summary);
        if (summary instanceof Checkable) {
            ((Checkable) summary).setChecked(isChecked());
        }

        // Only a checked bind plays or settles the animation and uses up the flag; an unchecked
        // bind leaves animateOnClick as it is.
        View button = view.findViewById(android.R.id.checkbox);
        if (button != null && button instanceof CompoundButton) {
            if (isChecked()) {
                animateButton((CompoundButton) button, animateOnClick);
                animateOnClick = false;
            }
        }

        // The button is silenced because the row node set up next already reports the checked
        // state.
        if (isAccessibilityEnabled()) {
            if (button != null) {
                button.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
            setupAccessibility(title, summary);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    // 点击后若状态改变未被拒绝，则触发振动反馈
    @Override
    protected void onClick() {
        // Set before super.onClick so that callChangeListener can clear it if that call refuses
        // the change there; the check below then skips the haptic.
        animateOnClick = true;
        super.onClick();
        if (animateOnClick && itemView != null) {
            HapticCompat.performHapticFeedbackAsync(itemView, HapticFeedbackConstants.CHOICE_FEEDBACK, HapticFeedbackConstants.CHOICE_FALLBACK_FEEDBACK);
        }
    }

    @Override
    public void toggle() {
        // Goes through setChecked, so toggling behaves like any other change of the checked state.
        setChecked(!isChecked());
    }
}
