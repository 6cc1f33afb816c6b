/*
 * Stand-in for the maker's support library card view (not served): a rounded, raised container.
 * It is AndroidX's CardView under the name that the layouts and bindings give.
 */
package com.miui.support.cardview;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends androidx.cardview.widget.CardView {
    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
