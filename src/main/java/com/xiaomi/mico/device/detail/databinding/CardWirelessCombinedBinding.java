/*
 * Binds the card_wireless_combined layout: a LinearLayout root with a section title and an items
 * container. inflate inflates the layout and passes the root to bind, which finds both children by
 * id and builds the binding or throws naming the first missing one.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardWirelessCombinedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding only exposes this container and adds no children to it.
   */
  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView tvSectionTitle;

  private CardWirelessCombinedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemsContainer, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.itemsContainer = itemsContainer;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWirelessCombinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWirelessCombinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the return value; attaching happens below only
    // when asked.
    View root = inflater.inflate(AppResources.layout.card_wireless_combined, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWirelessCombinedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // items_container is checked first, so if both children are missing only it is reported.
    missingId: {
      id = AppResources.Id.items_container;
      LinearLayout itemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = AppResources.Id.tv_section_title;
      TextView tvSectionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new CardWirelessCombinedBinding((LinearLayout) rootView, itemsContainer,
          tvSectionTitle);
    }
    // id holds the failed lookup's id here, which getResourceName turns into its full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
