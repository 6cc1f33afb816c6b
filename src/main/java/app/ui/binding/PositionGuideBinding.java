/*
 * Binds the position-guide layout, a NestedScrollView holding a guide image and a description
 * text. inflate loads LayoutRes.fragment_position_guide unattached, adds it to parent when asked,
 * and passes the root to bind. bind requires both children and throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class PositionGuideBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ShapeableImageView ivPositionGuide;

  @NonNull
  public final TextView tvPositionDesc;

  private PositionGuideBinding(@NonNull NestedScrollView rootView,
      @NonNull ShapeableImageView ivPositionGuide, @NonNull TextView tvPositionDesc) {
    this.rootView = rootView;
    this.ivPositionGuide = ivPositionGuide;
    this.tvPositionDesc = tvPositionDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PositionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and bind
    // needs that root as its starting view.
    View root = inflater.inflate(LayoutRes.fragment_position_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PositionGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.iv_position_guide;
      ShapeableImageView ivPositionGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivPositionGuide == null) {
        break missingId;
      }

      id = IdRes.tv_position_desc;
      TextView tvPositionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionDesc == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView; a layout with another root class throws
      // ClassCastException.
      return new PositionGuideBinding((NestedScrollView) rootView, ivPositionGuide, tvPositionDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
