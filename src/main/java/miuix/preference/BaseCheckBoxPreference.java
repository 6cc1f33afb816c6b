/*
 * A check box preference that reads the shared BasePreference attributes once, at construction,
 * and reports them through the animation, accessibility and group-item interfaces. Each
 * constructor runs the parent constructor first and then initAttributes, which fills the five
 * fields from XML, or from fixed defaults when there is no attribute set. The card default depends
 * on the theme's card-style value and the device mode. Only the clickable flag is pushed to the
 * view, on each bind; the others are read back through the getters.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;
import app.window.DeviceMode;
import util.StyleUtils;

public class BaseCheckBoxPreference extends androidx.preference.CheckBoxPreference implements AnimatedPreference, AccessiblePreference, GroupItemPreference {
    private int  groupItemType;
    private boolean  accessibilityEnable;
    private boolean  cardEnable;
    private boolean  clickable;
    private boolean touchAnimationEnable;

    public BaseCheckBoxPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttributes(attributeSet);
    }

    public BaseCheckBoxPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initAttributes(attributeSet);
    }

    public BaseCheckBoxPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attributeSet) {
        boolean cardDefault = true;
        // This is the theme's card-style value, or 1 when the theme does not define it.
        int cardStyleValue = StyleUtils.resolveInt(getContext(), AttrIds.preferenceCardStyleEnable, 1);
        // Card stays on by default only when the value is 2, or when it is 1 and the device mode
        // is above 1. Value 1 in mode 2 keeps true; value 1 in mode 1, or value 0, clears it.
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
            // The array is recycled before returning and must not be read after this point.
            obtainStyledAttributes.recycle();
            return;
        }
        // Without XML, the same defaults as the getBoolean fallbacks above apply.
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

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // This is set again on every bind, so the row view always matches this preference's flag.
        holder.itemView.setClickable(this.clickable);
    }
}
