/*
 * A TextView that draws its text underlined and anti-aliased by setting paint flags once, in its
 * single XML-style constructor.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {

  public UnderlineTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    applyUnderline();
  }

  private void applyUnderline() {
    Paint paint = getPaint();
    // setFlags replaces the whole flag set, so anti-aliasing has to be re-enabled on the next
    // line.
    paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
    paint.setAntiAlias(true);
  }
}
