/*
 * Binds a device-list layout whose root is a LinearLayout: a refresh control, a RecyclerView of
 * devices, a hint text and an included skip-button layout. Only bind is offered, so callers pass a
 * view that was inflated elsewhere. The included layout is found as a plain View, wrapped in its
 * own DefaultButtonBinding and stored in skipLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class DeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final RecyclerView devicesList;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final DefaultButtonBinding skipLayout;

  private DeviceListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRefresh,
      @NonNull DefaultButtonBinding skipLayout, @NonNull RecyclerView devicesList,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.skipLayout = skipLayout;
    this.devicesList = devicesList;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = IdRes.layout_skip;
      View layoutSkip = ViewBindings.findChildViewById(rootView, id);
      if (layoutSkip == null) {
        break missingId;
      }
      // The included layout is bound right after it is found and before the remaining lookups. Its
      // own bind therefore runs even when a later view such as rv_devices turns out to be missing.
      DefaultButtonBinding skipLayout = DefaultButtonBinding.bind(layoutSkip);

      id = IdRes.rv_devices;
      RecyclerView devicesList = ViewBindings.findChildViewById(rootView, id);
      if (devicesList == null) {
        break missingId;
      }

      id = IdRes.tv_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, in which skipLayout comes before devicesList.
      return new DeviceListBinding((LinearLayout) rootView, btnRefresh, skipLayout, devicesList,
          hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
