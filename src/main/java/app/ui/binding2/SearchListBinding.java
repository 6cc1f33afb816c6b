/*
 * Binds a LinearLayout-rooted layout to seven views: two image views, a RecyclerView, an inner
 * LinearLayout, an EditText, a TextView, and the root itself under a second name. bind checks six
 * ids in order and casts the root twice, once for linearContainer and once for the constructor. It
 * throws with the resource name of the first id that is not found.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * The same object that getRoot returns, not a separate child, so changes made through either
   * field affect the same view.
   */
  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout linearContainer2;

  @NonNull
  public final ImageView iconView2;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView textView;

  /**
   * bind passes the same object for rootView and linearContainer.
   */
  private SearchListBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout linearContainer, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout linearContainer2, @NonNull ImageView iconView2,
      @NonNull EditText editText, @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.linearContainer = linearContainer;
    this.recyclerView = recyclerView;
    this.linearContainer2 = linearContainer2;
    this.iconView2 = iconView2;
    this.editText = editText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it is attached below only when attachToParent is
    // true, and then it must be non-null.
    View root = inflater.inflate(2131558497, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up before the root cast, so a missing view with this id is reported even if the
      // root has the wrong type.
      id = 2131363414;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // The root view itself is also exposed as a container field.
      LinearLayout linearContainer = (LinearLayout) rootView;

      // The root cast above has already run, so a root that is not a LinearLayout throws
      // ClassCastException before this lookup. In the other bindings the root cast comes last.
      id = 2131364667;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131364714;
      LinearLayout linearContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer2 == null) {
        break missingId;
      }

      id = 2131364717;
      ImageView iconView2 = ViewBindings.findChildViewById(rootView, id);
      if (iconView2 == null) {
        break missingId;
      }

      id = 2131364718;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131364719;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new SearchListBinding((LinearLayout) rootView, iconView, linearContainer, recyclerView,
          linearContainer2, iconView2, editText, textView);
    }
    // id holds the value of the failed lookup. The root cast has no id and never changes it, so
    // only child lookups can be named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
