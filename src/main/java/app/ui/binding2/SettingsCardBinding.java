/*
 * Binds the settings_card layout: a LinearLayout root with a dashed-line container, a card, two
 * buttons and a title bar. inflate builds the tree and passes the root to bind, which looks up the
 * five IDs in order and constructs the holder only when every one is found. The first missing ID
 * ends the process with a NullPointerException giving its resource name, so a returned binding has
 * no null fields.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.widget.view.DashedLineLayoutView;

public final class SettingsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DashedLineLayoutView dashedLineLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final Button buttonFirst;

  @NonNull
  public final Button buttonSecond;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind; buttonFirst and buttonSecond share a type, so their
   * argument order is all that keeps them from being swapped.
   */
  private SettingsCardBinding(@NonNull LinearLayout rootView,
      @NonNull DashedLineLayoutView dashedLineLayout, @NonNull CardView cardView,
      @NonNull Button buttonFirst, @NonNull Button buttonSecond, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.dashedLineLayout = dashedLineLayout;
    this.cardView = cardView;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the card's root; if attachToParent is true, the root
    // is added below, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.settings_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCardBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; after a break it identifies the view that was not
    // found.
    int id;
    // Every failed check breaks to the throw below, skipping the remaining lookups; a completed
    // block exits through the return.
    missingId: {
      id = R.id.dash_line_layout;
      // Lookups start with dash_line_layout, so if it and card_view are both absent only
      // dash_line_layout is named.
      DashedLineLayoutView dashedLineLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashedLineLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.button_first;
      Button buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = R.id.button_second;
      Button buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // TitleBar is a custom widget class; the layout must declare it, or a subclass, under
      // title_bar for the assignment to succeed.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout throws ClassCastException only
      // after all five children were found.
      return new SettingsCardBinding((LinearLayout) rootView, dashedLineLayout, cardView,
          buttonFirst, buttonSecond, titleBar);
    }
    // getResourceName gives package:type/entry, for example "<package>:id/button_second" when the
    // second button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
