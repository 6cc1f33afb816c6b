/*
 * Binds a LinearLayout that holds a RecyclerView and a TitleBar. inflate builds the tree and calls
 * bind, which looks up both children by id and throws, naming the id, if either is missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;

public final class RecyclerTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TitleBar titleBar;

  private RecyclerTitleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull TitleBar titleBar) {
    this.root = rootView;
    this.list = list;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout parameters; attaching is done by hand when
    // asked, and passing true with a null parent throws.
    View root = inflater.inflate(2131558536, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTitleBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // list is checked before titleBar, so if both are missing the message names the list id.
    missingId: {
      id = 2131364594;
      RecyclerView list = ViewBindings.findChildViewById(rootView, 2131364594);
      if (list == null) {
        break missingId;
      }

      id = 2131365242;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, 2131365242);
      if (titleBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new RecyclerTitleBinding((LinearLayout) rootView, list, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
