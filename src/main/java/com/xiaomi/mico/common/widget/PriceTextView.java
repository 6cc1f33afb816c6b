/*
 * Text view that draws its text in a round typeface loaded from the app's assets; each of the
 * three constructors calls the superclass first and then applies the font.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        super(context);
        setTextStyle(context);
    }

    private void setTextStyle(Context context) {
        // The path is relative to the assets root, and the typeface is created again for every
        // instance rather than shared.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/mi_round.ttf");
        setTypeface(tf);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextStyle(context);
    }

    public PriceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextStyle(context);
    }
}
