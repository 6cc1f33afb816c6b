/*
 * Binds the privacy_view layout to its LinearLayout root and five typed child views. inflate
 * creates the hierarchy, can add it to a parent, and hands it to bind. bind looks up each ID in
 * turn and builds the binding only when all five are present; otherwise it throws with the missing
 * ID's resource name.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/**
 * View binding for privacy_view, the consent screen that PrivacyView shows on the splash.
 */
public final class PrivacyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final Button agreeButton;

  @NonNull
  public final Button exitButton;

  private PrivacyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView agreementText,
      @NonNull LinearLayout checkLayout, @NonNull ImageView checkIcon,
      @NonNull Button agreeButton, @NonNull Button exitButton) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.checkLayout = checkLayout;
    this.checkIcon = checkIcon;
    this.agreeButton = agreeButton;
    this.exitButton = exitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only shapes the root's layout params
    // and the inflater returns the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.privacy_view, parent, false);
    // Requires a non-null parent when true. addView runs before bind, so a failed bind leaves the
    // view already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up, so a break leaves the first missing view's ID for
    // the message. The lookups run agreement_text, check_layout, check_icon, agree_button,
    // exit_button.
    missingId: {
      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.check_layout;
      LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.agree_button;
      Button agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.exit_button;
      Button exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose top element is another type fails here
      // with a ClassCastException.
      return new PrivacyViewBinding((LinearLayout) rootView, agreementText, checkLayout,
          checkIcon, agreeButton, exitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
