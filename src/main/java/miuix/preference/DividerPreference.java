/*
 * A divider row that is shown only when card style is active. Construction replaces the base flags
 * so that, by default, the divider is not clickable, not a card and not touch-animated. Each bind
 * checks the theme's card-style value against the device mode and sets the row's visibility to
 * match.
 */
package miuix.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.PreferenceViewHolder;
import app.window.DeviceMode;

public class DividerPreference extends BasePreference {

    public DividerPreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AttrIds.dividerPreferenceStyle);
    }

    public DividerPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, StyleIds.Miuix_Preference_DividerPreference);
    }

    public DividerPreference(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attributeSet) {
        // This reads the BasePreference attributes a second time, now with false as every
        // fallback, which replaces the true defaults set by the superclass.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableIds.BasePreference);
        setClickable(obtainStyledAttributes.getBoolean(StyleableIds.BasePreference_clickable, false));
        setCardEnabled(obtainStyledAttributes.getBoolean(StyleableIds.BasePreference_cardEnable, false));
        setTouchAnimationEnabled(obtainStyledAttributes.getBoolean(StyleableIds.BasePreference_touchAnimationEnable, false));
        obtainStyledAttributes.recycle();
    }

    @Override // miuix.preference.BasePreference, androidx.preference.Preference
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View view = holder.itemView;
        // The value comes from the context's theme, and is 1 when the theme does not define it.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(new int[]{AttrIds.preferenceCardStyleEnable});
        int cardStyleValue = obtainStyledAttributes.getInt(0, 1);
        // Value 2 shows the divider in any device mode. Value 1 shows it only when the mode is
        // above 1. Any other value hides it.
        boolean cardStyle = cardStyleValue == 2 || DeviceMode.getMode() > 1 && cardStyleValue == 1;
        obtainStyledAttributes.recycle();
        // The divider is only shown in card style.
        if (!cardStyle) {
            // GONE rather than INVISIBLE, so the divider takes no layout space.
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
