/*
 * Binds the usage-help screen layout: a LinearLayout root holding a custom web view, a device
 * RecyclerView with its container, a segmented tab control and a text view. inflate builds the
 * tree from mine_activity_usage_help and calls bind, which looks up the five IDs in order and
 * creates the holder only if all are found. The first missing one stops the process with a
 * NullPointerException that names it by resource name.
 */
package app.binding.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SegmentedControlsView;

public final class UsageHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomWebView webView;

  @NonNull
  public final RecyclerView deviceRecycler;

  @NonNull
  public final LinearLayout deviceContainer;

  @NonNull
  public final SegmentedControlsView segmentTabs;

  @NonNull
  public final TextView serviceLineText;

  private UsageHelpBinding(@NonNull LinearLayout rootView, @NonNull CustomWebView webView,
      @NonNull RecyclerView deviceRecycler, @NonNull LinearLayout deviceContainer,
      @NonNull SegmentedControlsView segmentTabs, @NonNull TextView serviceLineText) {
    this.rootView = rootView;
    this.webView = webView;
    this.deviceRecycler = deviceRecycler;
    this.deviceContainer = deviceContainer;
    this.segmentTabs = segmentTabs;
    this.serviceLineText = serviceLineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsageHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container
    // and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsageHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout's root and not the parent; a true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.mine_activity_usage_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsageHelpBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID that failed, which
    // the throw uses in its message.
    int id;
    missingId: {
      id = R.id.allDeviceWebView;
      // A view found under allDeviceWebView must be a CustomWebView or a subclass of it; otherwise
      // the assignment of the generic result throws ClassCastException instead of reaching the
      // null check.
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Checked before myDeviceContainer, so if both are absent only deviceRecycler is reported.
      id = R.id.deviceRecycler;
      RecyclerView deviceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecycler == null) {
        break missingId;
      }

      id = R.id.myDeviceContainer;
      LinearLayout deviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceContainer == null) {
        break missingId;
      }

      id = R.id.segmentTabs;
      SegmentedControlsView segmentTabs = ViewBindings.findChildViewById(rootView, id);
      if (segmentTabs == null) {
        break missingId;
      }

      id = R.id.serviceLine;
      TextView serviceLineText = ViewBindings.findChildViewById(rootView, id);
      if (serviceLineText == null) {
        break missingId;
      }

      // All five lookups succeeded; the root is cast to LinearLayout last, so a root of another
      // type throws ClassCastException here.
      return new UsageHelpBinding((LinearLayout) rootView, webView, deviceRecycler, deviceContainer,
          segmentTabs, serviceLineText);
    }
    // getResourceName yields the package:type/entry name, for example "<package>:id/serviceLine"
    // when the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
