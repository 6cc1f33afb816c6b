/*
 * Binds a panel layout whose root is a LinearLayout containing a FrameLayout, an
 * AppCompatImageView, a nested LinearLayout, a RecyclerView and three TextViews. bind resolves
 * seven children by id in order and takes the root itself for one more field. It either returns a
 * complete binding or throws for the first missing id, and both inflate methods end in bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout panel;

  /**
   * Same object as the one getRoot returns; bind casts the root into it instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView tv;

  private ListPanelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView icon, @NonNull LinearLayout panel, @NonNull LinearLayout rootLayout,
      @NonNull TextView title, @NonNull RecyclerView list, @NonNull TextView subtitle,
      @NonNull TextView tv) {
    this.root = rootView;
    this.frame = frame;
    this.icon = icon;
    this.panel = panel;
    this.rootLayout = rootLayout;
    this.title = title;
    this.list = list;
    this.subtitle = subtitle;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it; attachment is manual
    // below and needs a non-null parent.
    View root = inflater.inflate(2131558499, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPanelBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // Each lookup sets id first, so a break from any step leaves id naming the view that step
    // failed to find; for example a missing title after panel was found reports the title id.
    missingId: {
      id = 2131362986;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, 2131362986);
      if (frame == null) {
        break missingId;
      }

      id = 2131363414;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, 2131363414);
      if (icon == null) {
        break missingId;
      }

      id = 2131363578;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, 2131363578);
      if (panel == null) {
        break missingId;
      }

      // No lookup and no id update here, because the root cannot be missing; a root that is not a
      // LinearLayout makes this cast throw ClassCastException before the remaining lookups run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = 2131364718;
      TextView title = ViewBindings.findChildViewById(rootView, 2131364718);
      if (title == null) {
        break missingId;
      }

      id = 2131364753;
      RecyclerView list = ViewBindings.findChildViewById(rootView, 2131364753);
      if (list == null) {
        break missingId;
      }

      id = 2131365389;
      TextView subtitle = ViewBindings.findChildViewById(rootView, 2131365389);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131365463;
      TextView tv = ViewBindings.findChildViewById(rootView, 2131365463);
      if (tv == null) {
        break missingId;
      }

      return new ListPanelBinding((LinearLayout) rootView, frame, icon, panel, rootLayout, title,
          list, subtitle, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
