/*
 * Binds the device-connection progress screen: a ConstraintLayout root with a close icon, a Lottie
 * animation view, two status texts and two header texts. Callers use inflate to build the tree, or
 * call bind on a tree they already have; both paths end in one validated lookup of six children.
 * Once built, the binding keeps references to these views for as long as the caller holds it.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class ConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Animation view from the Lottie library. bind only checks that it exists; nothing in this class
   * starts or configures it.
   */
  @NonNull
  public final LottieAnimationView lottieConnect;

  @NonNull
  public final TextView tvConnectingDesc;

  @NonNull
  public final TextView tvConnectingStatus;

  @NonNull
  public final TextView tvHeaderSubtitle;

  @NonNull
  public final TextView tvHeaderTitle;

  private ConnectDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull LottieAnimationView lottieConnect, @NonNull TextView tvConnectingDesc,
      @NonNull TextView tvConnectingStatus, @NonNull TextView tvHeaderSubtitle,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lottieConnect = lottieConnect;
    this.tvConnectingDesc = tvConnectingDesc;
    this.tvConnectingStatus = tvConnectingStatus;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the layout_ attributes on the layout's root get no
    // container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ProvisioningLayouts.provisioning_activity_connect_device, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must then be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Six ids are checked in this order. If, for example, iv_close exists but lottie_connect
      // does not, id still holds lottie_connect when the block breaks, and that is the name
      // reported.
      id = ProvisioningViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ProvisioningViewIds.lottie_connect;
      LottieAnimationView lottieConnect = ViewBindings.findChildViewById(rootView, id);
      if (lottieConnect == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_connecting_desc;
      TextView tvConnectingDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectingDesc == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_connecting_status;
      TextView tvConnectingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectingStatus == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_header_subtitle;
      TextView tvHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderSubtitle == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null views. The root cast assumes a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ConnectDeviceBinding((ConstraintLayout) rootView, ivClose, lottieConnect,
          tvConnectingDesc, tvConnectingStatus, tvHeaderSubtitle, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
