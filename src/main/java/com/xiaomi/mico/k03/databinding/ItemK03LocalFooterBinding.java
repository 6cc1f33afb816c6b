/*
 * Binds a footer row made of a FrameLayout root and one required tvAddMore text view. Both inflate
 * overloads hand the root to bind, which checks that view before building the holder.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03LocalFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAddMore;

  private ItemK03LocalFooterBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAddMore) {
    this.rootView = rootView;
    this.tvAddMore = tvAddMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemK03LocalFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives layout params while the inflater is told not to attach. When attachToParent
   * is true, addView needs a non-null parent.
   */
  @NonNull
  public static ItemK03LocalFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_local_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemK03LocalFooterBinding bind(@NonNull View rootView) {
    // A missing tvAddMore is reported by resource name in a NullPointerException.
    int id = Resources2.ViewId.tvAddMore;
    TextView tvAddMore = ViewBindings.findChildViewById(rootView, id);
    if (tvAddMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Unlike most rows here, this root must be a FrameLayout. Any other root type throws
    // ClassCastException.
    return new ItemK03LocalFooterBinding((FrameLayout) rootView, tvAddMore);
  }
}
