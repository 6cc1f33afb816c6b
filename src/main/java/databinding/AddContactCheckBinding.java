/*
 * Wraps one inflated add_contact_check view tree and keeps direct references to its seven required
 * child views. Either inflate overload builds the tree and hands its root to bind. bind looks up
 * each child by id in a fixed order and passes them all to the private constructor. If a child is
 * missing, the lookup stops and bind throws. The object holds no other state, so callers just read
 * the public fields once it exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * Binding for add_contact_check: the add-contact search screen, its title bar, search field with its clear button,
 * and the results (a header, the list and the empty text) in a scroll view.
 */
public final class AddContactCheckBinding implements ViewBinding {
  /**
   * Root of the tree. bind casts the view it receives to LinearLayout only after all lookups
   * succeed, so a root of another type fails with ClassCastException at that last step.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyText;

  /**
   * Private, so bind is the only way to get an instance, and each field is set once here.
   */
  private AddContactCheckBinding(@NonNull LinearLayout rootView, @NonNull TitleBar titleBar,
      @NonNull EditText searchInput, @NonNull ImageView clearButton, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout headerLayout, @NonNull RecyclerView recyclerView, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.scrollView = scrollView;
    this.headerLayout = headerLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddContactCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the inflated root itself rather
    // than the parent. Attaching, when requested, happens separately below.
    View root = inflater.inflate(R.layout.add_contact_check, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; with a null parent this
      // call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContactCheckBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break id names the first view that
    // was not found. For example, if titleBar and searchInput exist but clearButton does not, the
    // message names clearButton's resource and the later lookups never run.
    missingId: {
      id = R.id.titleBar;
      // The typed assignment casts the generic result, so a view with this id but of another class
      // fails with ClassCastException rather than the missing-view error.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      id = R.id.searchInput;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }
      return new AddContactCheckBinding((LinearLayout) rootView, titleBar, searchInput, clearButton, scrollView,
          headerLayout, recyclerView, emptyText);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
