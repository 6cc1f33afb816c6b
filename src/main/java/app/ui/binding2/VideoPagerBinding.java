/*
 * Binds a RelativeLayout holding a VideoView, a ViewPager, a TitleBar, a nested RelativeLayout
 * panel, an ImageView and two TextViews. bind resolves the seven children in a fixed order. It
 * either returns a binding with all of them set or throws a NullPointerException naming the first
 * missing id, and both inflate methods end in bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.xiaomi.mico.common.widget.TitleBar;

public final class VideoPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final VideoView video;

  @NonNull
  public final ViewPager pager;

  /**
   * The first parameter is named root like the field, so the assignment below needs this to tell
   * them apart.
   */
  private VideoPagerBinding(@NonNull RelativeLayout root, @NonNull TextView label,
      @NonNull ImageView icon, @NonNull RelativeLayout panel, @NonNull TextView caption,
      @NonNull TitleBar titleBar, @NonNull VideoView video, @NonNull ViewPager pager) {
    this.root = root;
    this.label = label;
    this.icon = icon;
    this.panel = panel;
    this.caption = caption;
    this.titleBar = titleBar;
    this.video = video;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching happens below when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(2131558503, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPagerBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // The lookups stop at the first miss, so later views such as video and pager are not checked
    // once an earlier one fails, and id holds the failing view's id at the break.
    missingId: {
      id = 2131362618;
      TextView label = ViewBindings.findChildViewById(rootView, 2131362618);
      if (label == null) {
        break missingId;
      }

      id = 2131363567;
      ImageView icon = ViewBindings.findChildViewById(rootView, 2131363567);
      if (icon == null) {
        break missingId;
      }

      id = 2131363568;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, 2131363568);
      if (panel == null) {
        break missingId;
      }

      id = 2131363569;
      TextView caption = ViewBindings.findChildViewById(rootView, 2131363569);
      if (caption == null) {
        break missingId;
      }

      id = 2131365242;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, 2131365242);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131365778;
      VideoView video = ViewBindings.findChildViewById(rootView, 2131365778);
      if (video == null) {
        break missingId;
      }

      id = 2131365795;
      ViewPager pager = ViewBindings.findChildViewById(rootView, 2131365795);
      if (pager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new VideoPagerBinding((RelativeLayout) rootView, label, icon, panel, caption, titleBar,
          video, pager);
    }
    // The name comes from the root view's resources, so the message shows a readable id name
    // rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
