/*
 * Binds the scan-failure dialog layout: a LinearLayout with a title, an illustration image, three
 * tips, and cancel and retry controls. inflate loads LayoutRes.dialog_scan_failed and delegates to
 * bind, which resolves all seven children in a fixed order and throws naming the first missing ID.
 * It uses the same control and tip IDs as CreateFailedBinding but has three tips and no tip
 * header, and it adds iv_visualization.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ScanFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Filled from iv_visualization; the lookup result is cast to ShapeableImageView on assignment,
   * so a view of another class under that ID throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView visualizationImage;

  /**
   * visualizationImage comes third, after the two buttons, matching bind's lookup order rather
   * than field order.
   */
  private ScanFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnRetry, @NonNull ShapeableImageView visualizationImage,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTip3,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.visualizationImage = visualizationImage;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_scan_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanFailedBinding bind(@NonNull View rootView) {
    // Example: a layout lacking tv_tip3 passes five lookups and breaks with id equal to
    // IdRes.tv_tip3. The message ends with that ID's resource name, and tv_title is never checked.
    int id;
    missingId: {
      id = IdRes.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = IdRes.btn_retry;
      TextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = IdRes.iv_visualization;
      ShapeableImageView visualizationImage = ViewBindings.findChildViewById(rootView, id);
      if (visualizationImage == null) {
        break missingId;
      }

      id = IdRes.tv_tip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = IdRes.tv_tip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = IdRes.tv_tip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ScanFailedBinding((LinearLayout) rootView, btnCancel, btnRetry, visualizationImage,
          tvTip1, tvTip2, tvTip3, tvTitle);
    }
    // Runs only after a break; getResourceName converts the recorded ID to its package:id/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
