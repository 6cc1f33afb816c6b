/*
 * Binds the tab_pager_with_labels layout. Its FrameLayout root holds a head area, a tab strip, a
 * view pager, a footer and five text views. inflate builds the tree, and bind resolves ten
 * required children by id in a fixed order before one constructor call stores them. Several fields
 * take their views from ids whose names differ from the field names, so layout edits must keep the
 * ids, not the field names, in step.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.ui.widget.CustomTabLayout;
import com.xiaomi.mico.ui.widget.CustomViewPager;

import app.R;

public final class PagerWithLabelsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the id pagerContentView.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final LinearLayout footViewLayout;

  @NonNull
  public final FrameLayout headViewLayout;

  /**
   * Must be the custom pager class imported above or a subclass of it. A plain pager under the id
   * pageView fails with ClassCastException in bind.
   */
  @NonNull
  public final CustomViewPager pageView;

  @NonNull
  public final CustomTabLayout tabViewLayout;

  @NonNull
  public final TextView tabsText;

  /**
   * Declared as TextView, so any TextView subclass under titleEditText fits, but only TextView
   * methods are reachable through this field.
   */
  @NonNull
  public final TextView titleEditText;

  @NonNull
  public final TextView titleHintText;

  @NonNull
  public final TextView titleTipText;

  /**
   * Filled from the id pagerTitleText.
   */
  @NonNull
  public final TextView titleText;

  private PagerWithLabelsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentView,
      @NonNull LinearLayout footViewLayout, @NonNull FrameLayout headViewLayout,
      @NonNull CustomViewPager pageView,
      @NonNull CustomTabLayout tabViewLayout, @NonNull TextView tabsText,
      @NonNull TextView titleEditText, @NonNull TextView titleHintText,
      @NonNull TextView titleTipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.footViewLayout = footViewLayout;
    this.headViewLayout = headViewLayout;
    this.pageView = pageView;
    this.tabViewLayout = tabViewLayout;
    this.tabsText = tabsText;
    this.titleEditText = titleEditText;
    this.titleHintText = titleHintText;
    this.titleTipText = titleTipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerWithLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerWithLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_pager_with_labels, parent, false);
    // A null parent with attachToParent true reaches addView on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerWithLabelsBinding bind(@NonNull View rootView) {
    // Holds the last id tried. If pagerContentView and tabsText were both missing, the message
    // would name pagerContentView, because it is checked first.
    int id;
    missingId: {
      id = R.id.pagerContentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.footViewLayout;
      LinearLayout footViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (footViewLayout == null) {
        break missingId;
      }

      id = R.id.headViewLayout;
      FrameLayout headViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (headViewLayout == null) {
        break missingId;
      }

      id = R.id.pageView;
      CustomViewPager pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.tabViewLayout;
      CustomTabLayout tabViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabViewLayout == null) {
        break missingId;
      }

      id = R.id.tabsText;
      TextView tabsText = ViewBindings.findChildViewById(rootView, id);
      if (tabsText == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      TextView titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.titleHintText;
      TextView titleHintText = ViewBindings.findChildViewById(rootView, id);
      if (titleHintText == null) {
        break missingId;
      }

      id = R.id.titleTipText;
      TextView titleTipText = ViewBindings.findChildViewById(rootView, id);
      if (titleTipText == null) {
        break missingId;
      }

      id = R.id.pagerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor's parameter order differs from the lookup order above, and eight arguments
      // share a type with others. A swap would still compile but would store the wrong view.
      return new PagerWithLabelsBinding((FrameLayout) rootView, contentView, footViewLayout,
          headViewLayout, pageView, tabViewLayout, tabsText, titleEditText,
          titleHintText, titleTipText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
