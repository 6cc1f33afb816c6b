/*
 * Binds a settings page rooted in a NestedScrollView containing two SettingItemView rows, two
 * SwitchItemView rows, a LinearLayout and a TextView. inflate creates the tree and calls bind,
 * which finds the six children by id in a fixed order. It either builds the binding or throws for
 * the first one absent. Fields are final and non-null once built, so callers can use them without
 * null checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.widget.SettingItemView;
import com.xiaomi.mico.widget.SwitchItemView;

public final class SettingScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final SettingItemView dark;

  @NonNull
  public final SwitchItemView dragToDelete;

  @NonNull
  public final SwitchItemView autoDetect;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView label;

  @NonNull
  public final SettingItemView take;

  private SettingScrollBinding(@NonNull NestedScrollView rootView, @NonNull SettingItemView dark,
      @NonNull SwitchItemView dragToDelete, @NonNull SwitchItemView autoDetect,
      @NonNull LinearLayout panel, @NonNull TextView label, @NonNull SettingItemView take) {
    this.root = rootView;
    this.dark = dark;
    this.dragToDelete = dragToDelete;
    this.autoDetect = autoDetect;
    this.panel = panel;
    this.label = label;
    this.take = take;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView type so scrolling calls need no cast.
    return root;
  }

  @NonNull
  public static SettingScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the parent's layout parameters while leaving attachment to
    // the following step, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(2131558539, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingScrollBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // The first missing view ends the search; for example with dark present and dragToDelete
    // absent, id holds the dragToDelete id when the break reaches the throw, and the later rows
    // are never looked up.
    missingId: {
      id = 2131362886;
      SettingItemView dark = ViewBindings.findChildViewById(rootView, 2131362886);
      if (dark == null) {
        break missingId;
      }

      id = 2131363546;
      SwitchItemView dragToDelete = ViewBindings.findChildViewById(rootView, 2131363546);
      if (dragToDelete == null) {
        break missingId;
      }

      id = 2131363848;
      SwitchItemView autoDetect = ViewBindings.findChildViewById(rootView, 2131363848);
      if (autoDetect == null) {
        break missingId;
      }

      id = 2131364263;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, 2131364263);
      if (panel == null) {
        break missingId;
      }

      id = 2131364323;
      TextView label = ViewBindings.findChildViewById(rootView, 2131364323);
      if (label == null) {
        break missingId;
      }

      id = 2131365003;
      SettingItemView take = ViewBindings.findChildViewById(rootView, 2131365003);
      if (take == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView makes this cast throw ClassCastException.
      return new SettingScrollBinding((NestedScrollView) rootView, dark, dragToDelete, autoDetect,
          panel, label, take);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
