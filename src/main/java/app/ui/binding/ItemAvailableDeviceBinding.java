/*
 * Binds one row of the item_available_device layout, whose root is a CardView, to its icon, trial
 * icon, two linear containers and two texts. inflate inflates detached, attaches on request and
 * calls bind. bind takes the root itself as cardView, then finds the six children in order and
 * throws at the first missing one. Because root and cardView are the same object, either field can
 * be used for the card.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ItemAvailableDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  /**
   * Refers to the same view as root; it is exposed publicly, whereas root is reachable only
   * through getRoot.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final ImageView ivDeviceTrial;

  @NonNull
  public final LinearLayout llPlayBadge;

  @NonNull
  public final LinearLayout llPlayButton;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTrialText;

  private ItemAvailableDeviceBinding(@NonNull CardView root, @NonNull CardView cardView,
      @NonNull ImageView ivDeviceIcon, @NonNull ImageView ivDeviceTrial,
      @NonNull LinearLayout llPlayBadge, @NonNull LinearLayout llPlayButton,
      @NonNull TextView tvDeviceName, @NonNull TextView tvTrialText) {
    this.root = root;
    this.cardView = cardView;
    this.ivDeviceIcon = ivDeviceIcon;
    this.ivDeviceTrial = ivDeviceTrial;
    this.llPlayBadge = llPlayBadge;
    this.llPlayButton = llPlayButton;
    this.tvDeviceName = tvDeviceName;
    this.tvTrialText = tvTrialText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ItemAvailableDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Rows are usually created for a list, so callers normally pass false and let the list attach
    // the returned root.
    View root = inflater.inflate(LayoutRes.item_available_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvailableDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup and outside the missing-id path: findChildViewById
      // searches only below rootView, so the root is taken directly, and a non-CardView root
      // throws ClassCastException at once.
      CardView cardView = (CardView) rootView;

      // From here each missing child breaks to the throw with id set to the failed lookup; the
      // order runs from icon views to containers to texts.
      id = IdRes.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = IdRes.iv_device_trial;
      ImageView ivDeviceTrial = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceTrial == null) {
        break missingId;
      }

      id = IdRes.ll_play_badge;
      LinearLayout llPlayBadge = ViewBindings.findChildViewById(rootView, id);
      if (llPlayBadge == null) {
        break missingId;
      }

      id = IdRes.ll_play_button;
      LinearLayout llPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (llPlayButton == null) {
        break missingId;
      }

      id = IdRes.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = IdRes.tv_trial_text;
      TextView tvTrialText = ViewBindings.findChildViewById(rootView, id);
      if (tvTrialText == null) {
        break missingId;
      }

      // The same rootView is passed twice, once as root and once as cardView, so both fields end
      // up pointing at one CardView.
      return new ItemAvailableDeviceBinding((CardView) rootView, cardView, ivDeviceIcon,
          ivDeviceTrial, llPlayBadge, llPlayButton, tvDeviceName, tvTrialText);
    }
    // Resolves the failed id, for example tv_trial_text when only that view is absent, to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
