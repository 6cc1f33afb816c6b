/*
 * Binds the create-failure dialog layout: a LinearLayout holding a title, a tip header, four tip
 * lines, and cancel and retry controls. inflate loads LayoutRes.dialog_create_failed and delegates
 * to bind, which requires all eight children and throws naming the first missing ID. The cancel
 * and retry controls are typed as TextView, so callers handle clicks on text views.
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

import app.res.IdRes;
import app.res.LayoutRes;

public final class CreateFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shares the btn_cancel and btn_retry IDs with ScanFailedBinding; lookups search only under the
   * given root, so the two layouts do not interfere.
   */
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
  public final TextView tvTip4;

  @NonNull
  public final TextView tvTipHeader;

  @NonNull
  public final TextView tvTitle;

  private CreateFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnRetry, @NonNull TextView tvTip1, @NonNull TextView tvTip2,
      @NonNull TextView tvTip3, @NonNull TextView tvTip4, @NonNull TextView tvTipHeader,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
    this.tvTipHeader = tvTipHeader;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_create_failed, parent, false);
    // When attachToParent is true, the root is added as parent's last child, keeping the layout
    // params built during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateFailedBinding bind(@NonNull View rootView) {
    // Lookups run in alphabetical order of the ID names, and only the first missing one is
    // reported. For example, a layout missing both tv_tip2 and tv_title reports tv_tip2.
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

      id = IdRes.tv_tip4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      id = IdRes.tv_tip_header;
      TextView tvTipHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTipHeader == null) {
        break missingId;
      }

      id = IdRes.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout makes a root of any other class fail with ClassCastException.
      return new CreateFailedBinding((LinearLayout) rootView, btnCancel, btnRetry, tvTip1, tvTip2,
          tvTip3, tvTip4, tvTipHeader, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
