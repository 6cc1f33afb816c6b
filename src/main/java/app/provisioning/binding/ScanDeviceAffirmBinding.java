/*
 * Binds a LinearLayout screen with a device-name text and three ViewStubs: one for a device list,
 * one for a no-device state and one for a scanning state. bind resolves the stubs and the text by
 * id, and takes the container directly from the root. A ViewStub removes itself from the hierarchy
 * once inflated, so bind finds the stubs only on a tree where they have not yet been inflated.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class ScanDeviceAffirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root: bind passes the cast root for both rootView and container.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewStub deviceListStub;

  @NonNull
  public final ViewStub noDeviceStub;

  @NonNull
  public final ViewStub scanningStub;

  @NonNull
  public final TextView tvDeviceName;

  private ScanDeviceAffirmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ViewStub deviceListStub,
      @NonNull ViewStub noDeviceStub, @NonNull ViewStub scanningStub,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.container = container;
    this.deviceListStub = deviceListStub;
    this.noDeviceStub = noDeviceStub;
    this.scanningStub = scanningStub;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanDeviceAffirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanDeviceAffirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ProvisioningLayouts.provisioning_activity_scan_device_affirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanDeviceAffirmBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked. The container is the root itself, not a child
      // found by id.
      LinearLayout container = (LinearLayout) rootView;

      // Lookup ids use a stub_ prefix while the fields end in Stub. The pairs are stub_device_list
      // to deviceListStub, stub_no_device to noDeviceStub, and stub_scanning to scanningStub.
      id = ProvisioningViewIds.stub_device_list;
      ViewStub stubDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (stubDeviceList == null) {
        break missingId;
      }

      id = ProvisioningViewIds.stub_no_device;
      ViewStub stubNoDevice = ViewBindings.findChildViewById(rootView, id);
      if (stubNoDevice == null) {
        break missingId;
      }

      id = ProvisioningViewIds.stub_scanning;
      ViewStub stubScanning = ViewBindings.findChildViewById(rootView, id);
      if (stubScanning == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ScanDeviceAffirmBinding(container, container, stubDeviceList,
          stubNoDevice, stubScanning, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
