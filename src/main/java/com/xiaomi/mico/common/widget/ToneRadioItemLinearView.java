/*
 * A radio-style row that inflates its layout directly into itself, binds an icon, a title, a
 * checked-state image, a beta badge and an icon caption, and fills them from optional styled
 * attributes. Callers then drive it through setters. setChecked swaps between two drawables on the
 * checked-state image. setCompactMode hides the caption and pushes the title down by 10dp. setIcon
 * takes a resource, while setIconUrl loads a URL through GlideUtils with a placeholder.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GlideUtils;

public class ToneRadioItemLinearView extends LinearLayout {

  @BindView(R.id.icon) ImageView icon;
  @BindView(R.id.title) TextView mTitle;
  @BindView(R.id.checked_state) ImageView checkedState;
  @BindView(R.id.beta) ImageView beta;
  @BindView(R.id.image_text) TextView imageText;
  private boolean checked;

  public ToneRadioItemLinearView(Context context) {
    super(context);
    init(context, null);
  }

  public ToneRadioItemLinearView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ToneRadioItemLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater mInflater = LayoutInflater.from(context);
    // With attachToRoot implied true, the layout's views become children of this view, and the
    // returned view is this view itself, which binding then searches.
    View view = mInflater.inflate(2131559680, this);
    ButterKnife.bind(this, view);

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ToneRadioItemLinearView);
      // -1 marks a missing icon attribute, so the layout's own icon is kept unless one is given.
      int icon = a.getResourceId(1, -1);
      String title = a.getString(3);
      a.getBoolean(4, true);
      String iconText = a.getString(2);
      boolean isBeta = a.getBoolean(0, false);
      a.recycle();

      //赋值
      if (icon != -1) setIcon(icon);
      setTitle(title);
      setChecked(checked);
      setIconText(iconText);
      // The badge is only ever made visible here. When isBeta is false, its visibility from the
      // layout stays as is.
      if (isBeta) beta.setVisibility(VISIBLE);
    }
  }

  public void setCompactMode(boolean mode) {
    // In compact mode the caption is GONE and the title gets a 10dp top padding converted to
    // pixels for this context. Turning compact mode off restores the caption and zero padding.
    if (mode) {
      imageText.setVisibility(GONE);
      mTitle.setPadding(0, DensityUtils.dpToPx(getContext(), 10.0F), 0, 0);
    } else {
      imageText.setVisibility(VISIBLE);
      mTitle.setPadding(0, 0, 0, 0);
    }
  }

  /**
   * isChecked must be non-null, because unboxing a null Boolean throws NullPointerException.
   */
  public void setChecked(Boolean isChecked) {
    // If the view is not bound, for example after unbind, the call does nothing.
    if (checkedState != null) {
      if (isChecked) {
        checkedState.setImageResource(2131231482);
      } else {
        checkedState.setImageResource(2131231672);
      }
    }
  }

  public void setIcon(int res) {
    icon.setImageResource(res);
  }

  public void setIconText(CharSequence text) {
    imageText.setText(text);
  }

  public void setIconUrl(String url) {
    GlideUtils.loadWithPlaceholder(url, icon, 2131232073);
  }

  public void setTitle(CharSequence text) {
    mTitle.setText(text);
  }
}
