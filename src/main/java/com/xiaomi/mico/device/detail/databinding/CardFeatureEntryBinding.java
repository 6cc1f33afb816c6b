/*
 * Binds a feature-entry card whose root is itself a CardView, exposed both by getRoot and as
 * cardRoot. inflate builds the view tree from the layout resource and passes it to bind. bind
 * casts the root and then resolves two ImageViews and two TextViews by id, throwing on the first
 * one missing.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardFeatureEntryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, since bind assigns both from the one root.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private CardFeatureEntryBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFeatureEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFeatureEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params and the add is done separately, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.card_feature_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFeatureEntryBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its ID.
    int id;
    missingId: {
      // The cast comes before any lookup, so a non-CardView root throws ClassCastException even if
      // every child is present. It needs no id, so it never reaches the missing-id report.
      CardView cardRoot = (CardView) rootView;

      id = AppResources.Id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = AppResources.Id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.Id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CardFeatureEntryBinding((CardView) rootView, cardRoot, ivArrow, ivIcon, tvSubtitle,
          tvTitle);
    }
    // Reached only through a break, where id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
