/*
 * Wraps one inflated layout whose root is a NestedScrollView and gives typed access to its button
 * and RecyclerView. Either inflate method builds the view tree and passes it to bind. bind looks
 * up each required child by id, throws if one is absent, and only then constructs the object. bind
 * can also be called directly on a tree inflated elsewhere, and all fields are final and set once.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NestedScrollView scroll;

  private ButtonScrollBinding(@NonNull NestedScrollView rootView, @NonNull Button button,
      @NonNull RecyclerView list, @NonNull NestedScrollView scroll) {
    this.root = rootView;
    this.button = button;
    this.list = list;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ButtonScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout parameters; attaching is done
    // separately below, and a true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(2131558540, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonScrollBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // A break from this labeled block skips the constructor and lands on the error path with id
    // still holding the id of the lookup that failed.
    missingId: {
      id = 2131363635;
      Button button = ViewBindings.findChildViewById(rootView, 2131363635);
      if (button == null) {
        break missingId;
      }

      id = 2131363726;
      RecyclerView list = ViewBindings.findChildViewById(rootView, 2131363726);
      if (list == null) {
        break missingId;
      }

      NestedScrollView scroll = (NestedScrollView) rootView;

      return new ButtonScrollBinding((NestedScrollView) rootView, button, list, scroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
