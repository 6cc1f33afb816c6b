/*
 * Binds a LinearLayout with two ImageViews, three TextViews and a TitleBar. bind looks up the six
 * children in a fixed order and either builds a binding with all of them or throws for the first
 * missing id. inflate creates the tree and passes it to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;

public final class TitleImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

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

  private TitleImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView badge, @NonNull TextView label, @NonNull TextView size,
      @NonNull TitleBar titleBar, @NonNull TextView versionName) {
    this.root = rootView;
    this.icon = icon;
    this.badge = badge;
    this.label = label;
    this.size = size;
    this.titleBar = titleBar;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; when attachToParent is true the root is
    // added manually, which throws if parent is null.
    View root = inflater.inflate(2131558535, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleImageBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Because id is reassigned before every lookup, the break carries out the id of the view that
    // failed; with icon and badge found but label missing, the message names the label id.
    missingId: {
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

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException only after all six children were found.
      return new TitleImageBinding((LinearLayout) rootView, icon, badge, label, size, titleBar,
          versionName);
    }
    // getResourceName converts the id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
