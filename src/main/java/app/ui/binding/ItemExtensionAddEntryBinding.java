/*
 * Binds the item_extension_add_entry layout, rooted at a ConstraintLayout, to an icon container
 * frame, the icon inside it and a label text. inflate inflates detached, attaches only on request
 * and passes the root to bind, which finds the three children in order and throws with the
 * resource name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ItemExtensionAddEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The container frame and the icon are separate fields, so size or background changes on the
   * frame do not require touching the image.
   */
  @NonNull
  public final FrameLayout addIconContainer;

  @NonNull
  public final ImageView ivAddIcon;

  @NonNull
  public final TextView tvAddText;

  private ItemExtensionAddEntryBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout addIconContainer, @NonNull ImageView ivAddIcon,
      @NonNull TextView tvAddText) {
    this.root = root;
    this.addIconContainer = addIconContainer;
    this.ivAddIcon = ivAddIcon;
    this.tvAddText = tvAddText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemExtensionAddEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it directly below.
    View root = inflater.inflate(LayoutRes.item_extension_add_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensionAddEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only three lookups stand between the start and the return; whichever fails first sets the
      // id that the message reports.
      id = IdRes.add_icon_container;
      FrameLayout addIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (addIconContainer == null) {
        break missingId;
      }

      id = IdRes.iv_add_icon;
      ImageView ivAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddIcon == null) {
        break missingId;
      }

      id = IdRes.tv_add_text;
      TextView tvAddText = ViewBindings.findChildViewById(rootView, id);
      if (tvAddText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other class throws
      // ClassCastException after the lookups pass.
      return new ItemExtensionAddEntryBinding((ConstraintLayout) rootView, addIconContainer,
          ivAddIcon, tvAddText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
