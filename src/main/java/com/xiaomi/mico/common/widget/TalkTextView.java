/*
 * Text view that applies the typeface from FontProvider in every constructor, so it ends up with
 * that font however it is created.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.xiaomi.mico.common.util.FontProvider;

public class TalkTextView extends AppCompatTextView {

    public TalkTextView(Context context) {
        super(context);
        applyTypeface();
    }

    public TalkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    private void applyTypeface() {
        Typeface typeface = FontProvider.getTypeface(getContext());
        // This runs after the super constructor has applied any XML style, so it replaces a
        // typeface set there.
        setTypeface(typeface);
    }

    public TalkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface();
    }
}
