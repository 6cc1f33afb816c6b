/*
 * Binds the help card, a LinearLayout root containing a CardView and a LinearLayout, both
 * required. inflate builds the view tree from the layout resource and passes it to bind. bind
 * looks up the CardView first and then the container, throwing NullPointerException with the
 * resource name of the first one missing. cardHelpRoot is a child view, not the root that getRoot
 * returns.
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

import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardHelpRoot;

  @NonNull
  public final LinearLayout helpContainer;

  private CardHelpBinding(@NonNull LinearLayout rootView, @NonNull CardView cardHelpRoot,
      @NonNull LinearLayout helpContainer) {
    this.rootView = rootView;
    this.cardHelpRoot = cardHelpRoot;
    this.helpContainer = helpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but returns the root itself, so bind gets the right
    // view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.card_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHelpBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its ID.
    int id;
    missingId: {
      id = AppResources.Id.card_help_root;
      CardView cardHelpRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardHelpRoot == null) {
        break missingId;
      }

      id = AppResources.Id.help_container;
      LinearLayout helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of another type throws ClassCastException only
      // once both children are found.
      return new CardHelpBinding((LinearLayout) rootView, cardHelpRoot, helpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
