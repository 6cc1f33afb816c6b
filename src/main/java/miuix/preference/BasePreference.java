/*
 * A plain preference that carries the same card, click, touch-animation, accessibility and
 * group-item settings as the check box variant, plus four optional text-layout settings for the
 * title. initAttributes reads all of them from XML at construction. Subclasses can then replace
 * the card, click and touch-animation flags through the setters. On each bind, the clickable flag
 * goes to the row view and any text setting that was given goes to the title TextView.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import app.window.DeviceMode;
import util.StyleUtils;

public class BasePreference extends Preference implements AnimatedPreference, AccessiblePreference, GroupItemPreference {
    private int  groupItemType;
    private boolean  accessibilityEnable;
    private boolean  cardEnable;
    private boolean  clickable;
    private boolean touchAnimationEnable;
    /**
     * These four fields use -1 to mean "not given". applyTextAttributes skips any field that is
     * still -1, so the title keeps its own setting for it.
     */
    private int hyphenationFrequency = -1;
    private int breakStrategy = -1;
    private int lineBreakStyle = -1;
    private int lineBreakWordStyle = -1;

    public BasePreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initAttributes(attributeSet);
    }

    public BasePreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(attributeSet);
    }

    public BasePreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attributeSet) {
        boolean cardDefault = true;
        int cardStyleValue = StyleUtils.resolveInt(getContext(), AttrIds.preferenceCardStyleEnable, 1);
        // This is the same rule as in BaseCheckBoxPreference: value 2 always turns card style on,
        // and value 1 turns it on only when the device mode is above 1.
        if (cardStyleValue != 2 && (DeviceMode.getMode() <= 1 || cardStyleValue != 1)) {
            cardDefault = false;
        }
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableIds.BasePreference);
            this.clickable = obtainStyledAttributes.getBoolean(StyleableIds.BasePreference_clickable, true);
            this.touchAnimationEnable = obtainStyledAttributes.getBoolean(StyleableIds.BasePreference_touchAnimationEnable, true);
            this.cardEnable = obtainStyledAttributes.getBoolean(StyleableIds.BasePreference_cardEnable, cardDefault);
            this.accessibilityEnable = obtainStyledAttributes.getBoolean(StyleableIds.BasePreference_accessibilityEnable, true);
            this.groupItemType = obtainStyledAttributes.getInteger(StyleableIds.BasePreference_groupItemType, 0);
            // Each text setting stays -1 unless the XML sets the matching android attribute.
            this.hyphenationFrequency = obtainStyledAttributes.getInt(StyleableIds.BasePreference_android_hyphenationFrequency, -1);
            this.breakStrategy = obtainStyledAttributes.getInt(StyleableIds.BasePreference_android_breakStrategy, -1);
            this.lineBreakStyle = obtainStyledAttributes.getInt(StyleableIds.BasePreference_android_lineBreakStyle, -1);
            this.lineBreakWordStyle = obtainStyledAttributes.getInt(StyleableIds.BasePreference_android_lineBreakWordStyle, -1);
            obtainStyledAttributes.recycle();
            return;
        }
        // The four text settings keep their -1 initial values here, so a preference built without
        // XML never changes its title's line breaking.
        this.clickable = true;
        this.touchAnimationEnable = true;
        this.cardEnable = cardDefault;
        this.accessibilityEnable = true;
        this.groupItemType = 0;
    }

    @Override
    public boolean isTouchAnimationEnabled() {
        return this.touchAnimationEnable;
    }

    @Override
    public int getGroupItemType() {
        return this.groupItemType;
    }

    @Override
    public boolean isAccessibilityEnabled() {
        return this.accessibilityEnable;
    }

    @Override
    public boolean isCardEnabled() {
        return this.cardEnable;
    }

    /**
     * This only updates the field. Callers see the new value through isCardEnabled; nothing is
     * pushed to a view here.
     */
    public void setCardEnabled(boolean enabled) {
        this.cardEnable = enabled;
    }

    /**
     * The new value takes effect at the next onBindViewHolder, which copies it onto the item view.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setTouchAnimationEnabled(boolean enabled) {
        this.touchAnimationEnable = enabled;
    }

    @Override // androidx.preference.Preference
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setClickable(this.clickable);
        applyTextAttributes(holder);
    }

    private void applyTextAttributes(PreferenceViewHolder holder) {
        // When none of the four settings was given, this returns before looking up the title view.
        if (hyphenationFrequency == -1 && breakStrategy == -1 && lineBreakStyle == -1 && lineBreakWordStyle == -1) {
            return;
        }
        View textView = holder.findViewById(android.R.id.title);
        // The instanceof check also covers a layout with no title, because findViewById then
        // returns null.
        if (textView instanceof TextView) {
            TextView titleView = (TextView) textView;
            if (hyphenationFrequency != -1) {
                titleView.setHyphenationFrequency(hyphenationFrequency);
            }
            if (breakStrategy != -1) {
                titleView.setBreakStrategy(breakStrategy);
            }
            // TextView has the line-break style and word style setters only from API 33. On older
            // releases, those two values are read but never applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (lineBreakStyle != -1) {
                    titleView.setLineBreakStyle(lineBreakStyle);
                }
                if (lineBreakWordStyle != -1) {
                    titleView.setLineBreakWordStyle(lineBreakWordStyle);
                }
            }
        }
    }
}
