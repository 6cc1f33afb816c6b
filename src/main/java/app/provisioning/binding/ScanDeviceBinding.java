/*
 * Binds the device-scanning screen. Its root is a NestedScrollView class that is not the androidx
 * one, holding a title bar with back, menu and refresh icons, a scanning area with a Lottie
 * animation and tip text, and two RecyclerViews, rvScanDeviceList and rvManualDeviceList. inflate
 * builds the tree and calls bind, which resolves eleven children in a fixed order and fails on the
 * first one that is absent. The binding exposes them as final fields so callers can update the
 * screen without repeated findViewById calls.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class ScanDeviceBinding implements ViewBinding {
  @NonNull
  private final miuix.core.widget.NestedScrollView rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ImageView ivScanRefresh;

  /**
   * Container for the scanning area. bind only requires it to exist and sets nothing on it.
   */
  @NonNull
  public final LinearLayout llScanning;

  @NonNull
  public final LottieAnimationView lottieScanning;

  @NonNull
  public final RecyclerView rvManualDeviceList;

  @NonNull
  public final RecyclerView rvScanDeviceList;

  @NonNull
  public final TextView scanningTips;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ScanDeviceBinding(@NonNull miuix.core.widget.NestedScrollView rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivMenu, @NonNull ImageView ivScanRefresh,
      @NonNull LinearLayout llScanning, @NonNull LottieAnimationView lottieScanning,
      @NonNull RecyclerView rvManualDeviceList, @NonNull RecyclerView rvScanDeviceList,
      @NonNull TextView scanningTips, @NonNull RelativeLayout titleBar,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMenu = ivMenu;
    this.ivScanRefresh = ivScanRefresh;
    this.llScanning = llScanning;
    this.lottieScanning = lottieScanning;
    this.rvManualDeviceList = rvManualDeviceList;
    this.rvScanDeviceList = rvScanDeviceList;
    this.scanningTips = scanningTips;
    this.titleBar = titleBar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public miuix.core.widget.NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, because bind needs this layout's own root. Attaching
    // through the inflater would return the parent instead.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_activity_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Eleven ids are checked in order, from iv_back to tv_title. Each failure breaks out with id
      // set to that view's id, so for a layout missing both iv_menu and tv_title, only iv_menu is
      // named.
      id = ProvisioningViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ProvisioningViewIds.iv_menu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = ProvisioningViewIds.iv_scan_refresh;
      ImageView ivScanRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivScanRefresh == null) {
        break missingId;
      }

      id = ProvisioningViewIds.ll_scanning;
      LinearLayout llScanning = ViewBindings.findChildViewById(rootView, id);
      if (llScanning == null) {
        break missingId;
      }

      id = ProvisioningViewIds.lottie_scanning;
      LottieAnimationView lottieScanning = ViewBindings.findChildViewById(rootView, id);
      if (lottieScanning == null) {
        break missingId;
      }

      id = ProvisioningViewIds.rv_manual_device_list;
      RecyclerView rvManualDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvManualDeviceList == null) {
        break missingId;
      }

      id = ProvisioningViewIds.rv_scan_device_list;
      RecyclerView rvScanDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvScanDeviceList == null) {
        break missingId;
      }

      id = ProvisioningViewIds.scanning_tips;
      TextView scanningTips = ViewBindings.findChildViewById(rootView, id);
      if (scanningTips == null) {
        break missingId;
      }

      id = ProvisioningViewIds.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All eleven children have been found. The root cast requires the layout's root to be that
      // same NestedScrollView class; a root of the androidx type, or any other type, throws
      // ClassCastException.
      return new ScanDeviceBinding((miuix.core.widget.NestedScrollView) rootView, ivBack, ivMenu,
          ivScanRefresh, llScanning, lottieScanning, rvManualDeviceList, rvScanDeviceList,
          scanningTips, titleBar, tvSubtitle, tvTitle);
    }
    // Builds the message from the resource name of the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
