/*
 * Binds the configuration-check screen layout, rooted in a NestedScrollView, to typed fields.
 * inflate loads LayoutRes.fragment_config_check unattached, adds it to the parent when asked, then
 * calls bind. bind resolves ten required child views in a fixed order and throws on the first ID
 * it cannot find. The two device rows are held as numbered pairs (ivDevice1 with tvDevice1,
 * ivDevice2 with tvDevice2), so bind succeeds only when both rows exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ConfigCheckBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Declared only as View, so bind accepts a view of any class under divider_device.
   */
  @NonNull
  public final View dividerDevice;

  /**
   * The generic lookup result is cast to ShapeableImageView on assignment, so a view of another
   * class under iv_config_guide fails in bind with ClassCastException rather than being reported
   * as missing.
   */
  @NonNull
  public final ShapeableImageView ivConfigGuide;

  @NonNull
  public final ImageView ivDevice1;

  @NonNull
  public final ImageView ivDevice2;

  @NonNull
  public final LinearLayout llDeviceList;

  @NonNull
  public final LinearLayout llViewMore;

  @NonNull
  public final TextView tvDevice1;

  @NonNull
  public final TextView tvDevice2;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final TextView tvSubtitle;

  private ConfigCheckBinding(@NonNull NestedScrollView rootView, @NonNull View dividerDevice,
      @NonNull ShapeableImageView ivConfigGuide, @NonNull ImageView ivDevice1,
      @NonNull ImageView ivDevice2, @NonNull LinearLayout llDeviceList,
      @NonNull LinearLayout llViewMore, @NonNull TextView tvDevice1, @NonNull TextView tvDevice2,
      @NonNull TextView tvSectionTitle, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.dividerDevice = dividerDevice;
    this.ivConfigGuide = ivConfigGuide;
    this.ivDevice1 = ivDevice1;
    this.ivDevice2 = ivDevice2;
    this.llDeviceList = llDeviceList;
    this.llViewMore = llViewMore;
    this.tvDevice1 = tvDevice1;
    this.tvDevice2 = tvDevice2;
    this.tvSectionTitle = tvSectionTitle;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; when a parent is given, the root's layout params are
    // still built from it.
    View root = inflater.inflate(LayoutRes.fragment_config_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigCheckBinding bind(@NonNull View rootView) {
    // Records which ID is being looked up, so after a break the exception names the view that was
    // missing rather than the last one found.
    int id;
    missingId: {
      id = IdRes.divider_device;
      View dividerDevice = ViewBindings.findChildViewById(rootView, id);
      if (dividerDevice == null) {
        break missingId;
      }

      id = IdRes.iv_config_guide;
      ShapeableImageView ivConfigGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigGuide == null) {
        break missingId;
      }

      id = IdRes.iv_device_1;
      ImageView ivDevice1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice1 == null) {
        break missingId;
      }

      id = IdRes.iv_device_2;
      ImageView ivDevice2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice2 == null) {
        break missingId;
      }

      id = IdRes.ll_device_list;
      LinearLayout llDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceList == null) {
        break missingId;
      }

      id = IdRes.ll_view_more;
      LinearLayout llViewMore = ViewBindings.findChildViewById(rootView, id);
      if (llViewMore == null) {
        break missingId;
      }

      id = IdRes.tv_device_1;
      TextView tvDevice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice1 == null) {
        break missingId;
      }

      id = IdRes.tv_device_2;
      TextView tvDevice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice2 == null) {
        break missingId;
      }

      id = IdRes.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = IdRes.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast means the layout's root must be a
      // NestedScrollView.
      return new ConfigCheckBinding((NestedScrollView) rootView, dividerDevice, ivConfigGuide,
          ivDevice1, ivDevice2, llDeviceList, llViewMore, tvDevice1, tvDevice2, tvSectionTitle,
          tvSubtitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
