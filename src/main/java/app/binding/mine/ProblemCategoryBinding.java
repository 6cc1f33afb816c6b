/*
 * Binds one problem-category item layout: a LinearLayout root with a divider, an arrow image and
 * two text views. inflate builds the tree from item_problem_category and passes the root to bind,
 * which looks up the four IDs in order and builds the holder only if all are present. The first
 * missing ID ends the process with a NullPointerException carrying its resource name.
 */
package app.binding.mine;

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

import com.xiaomi.mico.R;

public final class ProblemCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class works under the divider ID and no cast can fail for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private ProblemCategoryBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull ImageView arrowIcon, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.arrowIcon = arrowIcon;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; with attachToParent false, the caller gets a root sized
   * for parent but still detached, and it can add that root to the parent later.
   */
  @NonNull
  public static ProblemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this item's root rather than the parent, and bind
    // receives the right view.
    View root = inflater.inflate(R.layout.item_problem_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProblemCategoryBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so that after a break it names the view that was not found.
    int id;
    // Each break jumps past the return to the throw, skipping the later lookups; a completed block
    // always exits through the return.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryDescription;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all four views exist; a root that is not a LinearLayout then fails the
      // cast with ClassCastException.
      return new ProblemCategoryBinding((LinearLayout) rootView, divider, arrowIcon,
          descriptionText, titleText);
    }
    // getResourceName gives the package:type/entry form, for example
    // "<package>:id/tvCategoryTitle" when the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
