/*
 * A compound view that inflates a layout resource as its single child, binds four child views to
 * fields through ButterKnife, and fills them from styled attributes. The title, description and
 * content texts and the trailing image's visibility come from the attribute set. The description
 * and content setters hide their TextView when given empty text, while setTitle leaves visibility
 * alone. Each time the widget is attached, the child's height is copied from the widget's own
 * layout params.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;

public class TitleDescContentAndMore extends FrameLayout {
  private View rootView;
  @BindView(R.id.title_tv) TextView titleTextView;
  @BindView(R.id.description_tv) TextView descriptionTextView;
  @BindView(R.id.content_tv) TextView contentTextView;
  @BindView(R.id.more_iv) ImageView moreImageView;

  public TitleDescContentAndMore(Context context) {
    super(context);
    initView(context, null, 0);
  }

  public TitleDescContentAndMore(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs, 0);
  }

  public TitleDescContentAndMore(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs, defStyleAttr);
  }

  private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The child is inflated with this as parent but attachToRoot false, so the inflater builds
    // FrameLayout layout params for it; addView then attaches it.
    View view = LayoutInflater.from(context).inflate(2131559720, this, false);
    addView(view);
    rootView = view;

    // Fills the @BindView fields from rootView. It must run before the setters below, because they
    // dereference those fields.
    ButterKnife.bind(this, rootView);

    // Reads values by index from the TitleDescContentAndMore styleable. An unset text attribute
    // yields null, which the setters below accept.
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.TitleDescContentAndMore, defStyleAttr, 0);
    CharSequence title = a.getText(3);
    CharSequence description = a.getText(1);
    CharSequence content = a.getText(0);
    // The image stays visible unless the attribute is explicitly false.
    boolean showMore = a.getBoolean(2, true);

    setTitle(title);
    setDescription(description);
    setContent(content);
    moreImageView.setVisibility(showMore ? VISIBLE : GONE);

    // The TypedArray is returned to the pool here and must not be read afterwards.
    a.recycle();
  }

  /**
   * Returns the shown text as a plain String, so any spans it carried are dropped.
   */
  public String getContent() {
    return contentTextView.getText().toString();
  }

  public String getDescription() {
    return descriptionTextView.getText().toString();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Copies this view's height, including the MATCH_PARENT and WRAP_CONTENT constants, onto the
    // inflated child on every attach. This lets a height set on the widget by its parent also size
    // the inner layout; for example, a 48dp widget gets a 48dp child. Width is copied only when
    // the child had no params.
    ViewGroup.LayoutParams layoutParams = getLayoutParams();
    ViewGroup.LayoutParams rootViewLayoutParams = rootView.getLayoutParams();
    if (rootViewLayoutParams == null) {
      rootViewLayoutParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
    } else {
      rootViewLayoutParams.height = layoutParams.height;
    }
    rootView.setLayoutParams(rootViewLayoutParams);
  }

  public void setContent(CharSequence content) {
    // Null or empty content makes the view GONE, so it takes no space. The text is still assigned,
    // so getContent follows the latest call.
    if (TextUtils.isEmpty(content)) {
      contentTextView.setVisibility(GONE);
    } else {
      contentTextView.setVisibility(View.VISIBLE);
    }
    contentTextView.setText(content);
  }

  public void setDescription(CharSequence description) {
    if (TextUtils.isEmpty(description)) {
      descriptionTextView.setVisibility(GONE);
    } else {
      descriptionTextView.setVisibility(View.VISIBLE);
    }
    descriptionTextView.setText(description);
  }

  public void setDescriptionSingleLine(boolean singleLine) {
    descriptionTextView.setSingleLine(singleLine);
  }

  public void setTitle(CharSequence title) {
    titleTextView.setText(title);
  }
}
