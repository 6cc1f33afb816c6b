/*
 * A TitleDescAndSwitcher variant whose constructors only forward to the parent and whose initView
 * override inflates a different layout resource. It binds that layout's views through ButterKnife
 * and applies the title, description, checked state and switcher visibility from the
 * TitleDescAndSwitcher styleable, addressed by named indices. The fields it sets (rootView,
 * switcher, titleView, desView) belong to the parent class.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

public class TitleLongDescAndSwitcher extends TitleDescAndSwitcher {
  public TitleLongDescAndSwitcher(Context context) {
    super(context);
  }

  public TitleLongDescAndSwitcher(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TitleLongDescAndSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The child is inflated unattached and then added, which gives it layout params built by this
    // view.
    View view = LayoutInflater.from(context).inflate(2131559721, this, false);
    addView(view);
    rootView = view;
    ButterKnife.bind(this, rootView);
    // With no attribute set, nothing is read, so the switcher and texts keep whatever the inflated
    // layout defines.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TitleDescAndSwitcher, defStyleAttr, 0);
      CharSequence title = a.getText(StyleableIds.TitleDescAndSwitcher_mc_title);
      CharSequence description = a.getText(StyleableIds.TitleDescAndSwitcher_mc_description);
      // An unset checked attribute leaves the switcher unchecked. An unset visibility attribute at
      // 197 leaves it visible.
      boolean checked = a.getBoolean(StyleableIds.TitleDescAndSwitcher_mc_checked, false);
      switcher.setChecked(checked);
      setTitle(title);
      setDescription(description);
      titleView.setText(title);
      desView.setText(description);
      boolean showSwitcher = a.getBoolean(StyleableIds.TitleDescAndSwitcher_mc_show_switcher, true);
      switcher.setVisibility(showSwitcher ? View.VISIBLE : View.GONE);
      a.recycle();
    }
  }
}
