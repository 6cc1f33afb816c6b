/*
 * Binds the four child views of the provisioning_fragment_continuous_conversation layout, rooted
 * in a LinearLayout, to final fields. `inflate` creates the tree and delegates to `bind`. `bind`
 * finds the confirm button, the skip view, the picture and the description in that order and
 * builds the binding only if all four exist; otherwise it throws with the resource name of the
 * first missing id.
 */
package app.provisioning.binding;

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

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class ContinuousConversationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmButton;

  /**
   * Typed TextView rather than Button, so any TextView or subclass, Button included, carrying
   * btn_skip is accepted.
   */
  @NonNull
  public final TextView skipButton;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final TextView conversationDesc;

  /**
   * The only path to an instance is bind, after every field's view has been found.
   */
  private ContinuousConversationBinding(@NonNull LinearLayout rootView,
      @NonNull Button confirmButton, @NonNull TextView skipButton, @NonNull ImageView picture,
      @NonNull TextView conversationDesc) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.skipButton = skipButton;
    this.picture = picture;
    this.conversationDesc = conversationDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContinuousConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root but is not attached to it at this point.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_fragment_continuous_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the root was added above, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static ContinuousConversationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ProvisioningViewIds.btn_confirm;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ProvisioningViewIds.btn_skip;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // iv_pic is searched only among this root's descendants, so another layout using the same id
      // has no effect here.
      id = ProvisioningViewIds.iv_pic;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_conversation_desc;
      TextView conversationDesc = ViewBindings.findChildViewById(rootView, id);
      if (conversationDesc == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ContinuousConversationBinding((LinearLayout) rootView, confirmButton, skipButton,
          picture, conversationDesc);
    }
    // For example, if btn_confirm and btn_skip exist but iv_pic does not, id equals iv_pic and the
    // message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
