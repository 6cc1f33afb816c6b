/*
 * Binds a header layout rooted in a ConstraintLayout that holds a LinearLayout, two ImageViews,
 * three TextViews and a TitleBar. inflate creates the tree and defers to bind, which resolves
 * seven children by id in a fixed order and fails on the first one missing. The constructor is
 * private, so instances exist only after every lookup has returned a non-null view, which is what
 * backs the @NonNull on each public field.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;

public final class DetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView size;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView versionName;

  private DetailHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layout,
      @NonNull ImageView icon, @NonNull ImageView badge, @NonNull TextView label,
      @NonNull TextView size, @NonNull TitleBar titleBar, @NonNull TextView versionName) {
    this.root = rootView;
    this.layout = layout;
    this.icon = icon;
    this.badge = badge;
    this.label = label;
    this.size = size;
    this.titleBar = titleBar;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type rather than plain View, so callers need no cast.
    return root;
  }

  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so the root gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558534, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailHeaderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Lookups run top to bottom, so when several views are missing only the first in this order is
    // reported; for example if icon is found but badge is not, the break happens with id set to
    // the badge id.
    missingId: {
      id = 2131361872;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, 2131361872);
      if (layout == null) {
        break missingId;
      }

      id = 2131362073;
      ImageView icon = ViewBindings.findChildViewById(rootView, 2131362073);
      if (icon == null) {
        break missingId;
      }

      id = 2131363308;
      ImageView badge = ViewBindings.findChildViewById(rootView, 2131363308);
      if (badge == null) {
        break missingId;
      }

      id = 2131363536;
      TextView label = ViewBindings.findChildViewById(rootView, 2131363536);
      if (label == null) {
        break missingId;
      }

      id = 2131364231;
      TextView size = ViewBindings.findChildViewById(rootView, 2131364231);
      if (size == null) {
        break missingId;
      }

      id = 2131365242;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, 2131365242);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365478;
      TextView versionName = ViewBindings.findChildViewById(rootView, 2131365478);
      if (versionName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if bind was handed a root of
      // another type.
      return new DetailHeaderBinding((ConstraintLayout) rootView, layout, icon, badge, label, size,
          titleBar, versionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
