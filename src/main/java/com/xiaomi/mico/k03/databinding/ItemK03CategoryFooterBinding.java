/*
 * Binds a footer row with one required tips text view under a LinearLayout root. inflate and bind
 * share the same lookup, which throws if that view is absent.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03CategoryFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTips;

  private ItemK03CategoryFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemK03CategoryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params but never receives the view from the inflater. It is added
   * only by the explicit addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ItemK03CategoryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_category_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemK03CategoryFooterBinding bind(@NonNull View rootView) {
    // Only one child is required here, so a single null check replaces the labeled block used by
    // the larger row bindings.
    int id = Resources2.ViewId.tvTips;
    TextView tvTips = ViewBindings.findChildViewById(rootView, id);
    if (tvTips == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new ItemK03CategoryFooterBinding((LinearLayout) rootView, tvTips);
  }
}
