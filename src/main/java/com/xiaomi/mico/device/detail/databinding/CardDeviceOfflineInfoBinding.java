/*
 * Binds the offline-info card, a LinearLayout root with four required TextViews. inflate creates
 * the view tree from the layout resource and passes it to bind, which resolves each TextView by id
 * and throws NullPointerException naming the first absent one. The binding holds references only
 * and sets no text of its own.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardDeviceOfflineInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOfflineMessage;

  @NonNull
  public final TextView tvOfflineTitle;

  @NonNull
  public final TextView tvReasonRebind;

  @NonNull
  public final TextView tvReasonWifi;

  private CardDeviceOfflineInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvOfflineMessage, @NonNull TextView tvOfflineTitle,
      @NonNull TextView tvReasonRebind, @NonNull TextView tvReasonWifi) {
    this.rootView = rootView;
    this.tvOfflineMessage = tvOfflineMessage;
    this.tvOfflineTitle = tvOfflineTitle;
    this.tvReasonRebind = tvReasonRebind;
    this.tvReasonWifi = tvReasonWifi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeviceOfflineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDeviceOfflineInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment false gives the root proper layout params while returning the
    // root itself. With attachToParent true, parent must not be null.
    View root = inflater.inflate(AppResources.layout.card_device_offline_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDeviceOfflineInfoBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its ID.
    int id;
    missingId: {
      // The four lookups follow the declared field order, which decides which id gets reported
      // when more than one is absent.
      id = AppResources.Id.tv_offline_message;
      TextView tvOfflineMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineMessage == null) {
        break missingId;
      }

      id = AppResources.Id.tv_offline_title;
      TextView tvOfflineTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineTitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_reason_rebind;
      TextView tvReasonRebind = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonRebind == null) {
        break missingId;
      }

      id = AppResources.Id.tv_reason_wifi;
      TextView tvReasonWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonWifi == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type surfaces as ClassCastException only when all
      // four children exist.
      return new CardDeviceOfflineInfoBinding((LinearLayout) rootView, tvOfflineMessage,
          tvOfflineTitle, tvReasonRebind, tvReasonWifi);
    }
    // id still names the failed lookup, and the resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
