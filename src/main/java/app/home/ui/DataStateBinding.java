/*
 * Binds a DataStateView root to its six required child views so callers reach them as typed
 * fields. Only bind is offered, so the root must already exist, and the layout bindings in this
 * package call it on the view found under data_state_view. bind looks each child up by id in a
 * fixed order, stops at the first one that is absent and reports it by resource name.
 */
package app.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.ui.widget.DataStateView;

public final class DataStateBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, typed as the custom widget rather than as a plain
   * View.
   */
  @NonNull
  private final DataStateView root;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView tvLoadingTip;

  @NonNull
  public final TextView tvMsgTip;

  @NonNull
  public final TextView tvRetry;

  private DataStateBinding(@NonNull DataStateView root, @NonNull Guideline guideline,
      @NonNull ImageView ivTip, @NonNull LottieAnimationView loadingView,
      @NonNull TextView tvLoadingTip, @NonNull TextView tvMsgTip, @NonNull TextView tvRetry) {
    this.root = root;
    this.guideline = guideline;
    this.ivTip = ivTip;
    this.loadingView = loadingView;
    this.tvLoadingTip = tvLoadingTip;
    this.tvMsgTip = tvMsgTip;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public DataStateView getRoot() {
    return root;
  }

  /**
   * Throws ClassCastException if rootView is not a DataStateView, because the cast runs only after
   * all six lookups have succeeded.
   */
  @NonNull
  public static DataStateBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a break leaves this block it still holds the id
    // of the missing child. For example, if tv_msg_tip is absent, id equals IdRes.tv_msg_tip and
    // the message names that resource.
    missingId: {
      id = IdRes.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = IdRes.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = IdRes.loading_view;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = IdRes.tv_loading_tip;
      TextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }

      id = IdRes.tv_msg_tip;
      TextView tvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTip == null) {
        break missingId;
      }

      id = IdRes.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      return new DataStateBinding((DataStateView) rootView, guideline, ivTip, loadingView,
          tvLoadingTip, tvMsgTip, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
