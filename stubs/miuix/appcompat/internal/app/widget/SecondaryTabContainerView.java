/*
 * Stand-in for the maker's UI library (miuix) secondary tab bar of the action bar, which no served
 * package provides: a row of text tabs. Each text tab put into it takes the text appearance that
 * the theme gives under getDefaultTabTextStyle() (getTabActivatedTextStyle() for an activated
 * tab); the bar casts the shadow of getMiShadowToken(). The plain bar gives neither a text style
 * nor a shadow; its variants do.
 */
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import app.style.ShadowToken;

public class SecondaryTabContainerView extends LinearLayout {
    public SecondaryTabContainerView(Context context) {
        this(context, null);
    }

    public SecondaryTabContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecondaryTabContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** The theme attribute of an idle tab's text appearance; 0 for none. */
    protected int getDefaultTabTextStyle() {
        return 0;
    }

    /** The theme attribute of the activated tab's text appearance; 0 for none. */
    protected int getTabActivatedTextStyle() {
        return 0;
    }

    /** The bar's shadow; null for none. */
    protected ShadowToken getMiShadowToken() {
        return null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof TextView) {
            int attr = child.isActivated() ? getTabActivatedTextStyle() : getDefaultTabTextStyle();
            TypedValue value = new TypedValue();
            if (attr != 0 && getContext().getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
                TextViewCompat.setTextAppearance((TextView) child, value.resourceId);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ShadowToken shadow = getMiShadowToken();
        if (shadow != null) {
            window.ShadowHelper.applyShadow(this, shadow);
        }
    }
}
