/*
 * Binds the problem-item layout, a LinearLayout root with a divider and a title text view. inflate
 * builds the tree from item_problem_item and hands the root to bind, which checks the two IDs in
 * order and fails with a NullPointerException naming the first one that is absent.
 */
package app.binding.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

public final class ProblemItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleText;

  private ProblemItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProblemItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the item root; the flag is applied
    // separately through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_problem_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProblemItemBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so that the throw after the block can report which one
    // failed.
    int id;
    missingId: {
      id = R.id.divider;
      // Typed View, so any widget class is accepted under the divider ID.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvProblemTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new ProblemItemBinding((LinearLayout) rootView, divider, titleText);
    }
    // Turns the failed ID into its resource name, for example "<package>:id/tvProblemTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
