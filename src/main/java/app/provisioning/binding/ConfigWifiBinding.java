/*
 * Binds the Wi-Fi configuration screen, whose root is a NestedScrollView holding a connect button,
 * a help row, a password TextInputView and four text views. inflate builds the tree and passes its
 * root to bind. bind resolves the children by id in a fixed order and stops at the first one that
 * is absent. The root itself is exposed twice, through getRoot and through scrollView, so both
 * return the same object.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;
import com.xiaomi.mico.widget.TextInputView;

public final class ConfigWifiBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final LinearLayout layoutHelp;

  @NonNull
  public final TextInputView passwordLayout;

  /**
   * Never looked up by id: bind fills it with the root view cast to NestedScrollView, so it is the
   * same instance getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvSelectWifi;

  @NonNull
  public final TextView tvWifiHint;

  @NonNull
  public final TextView tvWifiName;

  private ConfigWifiBinding(@NonNull NestedScrollView rootView, @NonNull Button btnConnect,
      @NonNull LinearLayout layoutHelp, @NonNull TextInputView passwordLayout,
      @NonNull NestedScrollView scrollView, @NonNull TextView tvHelp,
      @NonNull TextView tvSelectWifi, @NonNull TextView tvWifiHint, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.layoutHelp = layoutHelp;
    this.passwordLayout = passwordLayout;
    this.scrollView = scrollView;
    this.tvHelp = tvHelp;
    this.tvSelectWifi = tvSelectWifi;
    this.tvWifiHint = tvWifiHint;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view here; the parent only supplies layout params, and the
    // addView below attaches the view only when asked. With attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_activity_config_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigWifiBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups run in this order: btn_connect, layout_help, password_layout, then the four text
      // views. The error names whichever of these is missing first, so reordering the lookups
      // changes which id a broken layout reports.
      id = ProvisioningViewIds.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_help;
      LinearLayout layoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (layoutHelp == null) {
        break missingId;
      }

      id = ProvisioningViewIds.password_layout;
      TextInputView passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      // The scroll view is the root rather than a child, which is why it is cast instead of
      // searched for. A root of another type throws ClassCastException here, before tv_help and
      // the later ids are checked.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = ProvisioningViewIds.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_select_wifi;
      TextView tvSelectWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectWifi == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_wifi_hint;
      TextView tvWifiHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiHint == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new ConfigWifiBinding((NestedScrollView) rootView, btnConnect, layoutHelp,
          passwordLayout, scrollView, tvHelp, tvSelectWifi, tvWifiHint, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
