/*
 * Binds a Wi-Fi reset confirmation layout: a LinearLayout root with cancel and confirm buttons, a
 * CheckBox and a WebView. inflate loads the layout and passes its root to bind. bind looks up the
 * four children and reuses the root as the container field. The binding only holds the views;
 * wiring the buttons and loading WebView content are left to callers.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class WifiSettingResetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMbResetWifiCancel;

  @NonNull
  public final Button btnMbResetWifiConfirm;

  /**
   * Not a separate child: it is the root itself, so container and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * The view under rb_reset_wifi_tips must be a CheckBox or a subclass of it, because
   * findChildViewById's result is cast to the declared type on assignment.
   */
  @NonNull
  public final CheckBox rbResetWifiTips;

  @NonNull
  public final WebView wvResetWifiTips;

  private WifiSettingResetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnMbResetWifiCancel, @NonNull Button btnMbResetWifiConfirm,
      @NonNull LinearLayout container, @NonNull CheckBox rbResetWifiTips,
      @NonNull WebView wvResetWifiTips) {
    this.rootView = rootView;
    this.btnMbResetWifiCancel = btnMbResetWifiCancel;
    this.btnMbResetWifiConfirm = btnMbResetWifiConfirm;
    this.container = container;
    this.rbResetWifiTips = rbResetWifiTips;
    this.wvResetWifiTips = wvResetWifiTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiSettingResetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiSettingResetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the reset layout without attaching, so the returned view is its LinearLayout root.
    // A non-null parent is required only when attachToParent is true.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_activity_wifi_setting_reset_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiSettingResetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = ProvisioningViewIds.btn_mb_reset_wifi_cancel;
      Button btnMbResetWifiCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnMbResetWifiCancel == null) {
        break missingId;
      }

      id = ProvisioningViewIds.btn_mb_reset_wifi_confirm;
      Button btnMbResetWifiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnMbResetWifiConfirm == null) {
        break missingId;
      }

      // The cast sits between the button and tip lookups. A root that is not a LinearLayout throws
      // ClassCastException after both buttons were found but before the CheckBox and WebView are
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ProvisioningViewIds.rb_reset_wifi_tips;
      CheckBox rbResetWifiTips = ViewBindings.findChildViewById(rootView, id);
      if (rbResetWifiTips == null) {
        break missingId;
      }

      id = ProvisioningViewIds.wv_reset_wifi_tips;
      WebView wvResetWifiTips = ViewBindings.findChildViewById(rootView, id);
      if (wvResetWifiTips == null) {
        break missingId;
      }

      return new WifiSettingResetBinding(container, btnMbResetWifiCancel,
          btnMbResetWifiConfirm, container, rbResetWifiTips, wvResetWifiTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
