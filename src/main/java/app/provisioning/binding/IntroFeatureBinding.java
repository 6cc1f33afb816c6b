/*
 * Gives typed access to the icon, description and title views of the
 * provisioning_fragment_intro_feature layout, whose root is a LinearLayout. `inflate` produces the
 * tree and passes it to `bind`. `bind` finds iv_feature, tv_description and tv_title in that order
 * and throws, naming the first absent id, if any lookup returns null.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class IntroFeatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView featureIcon;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  /**
   * Private, so a binding always holds three non-null views found by bind.
   */
  private IntroFeatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView featureIcon,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.featureIcon = featureIcon;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached below only on request.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_fragment_intro_feature, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroFeatureBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // With a root that has no children, or that is not a ViewGroup, this first lookup returns
      // null and iv_feature is the id reported.
      id = ProvisioningViewIds.iv_feature;
      ImageView featureIcon = ViewBindings.findChildViewById(rootView, id);
      if (featureIcon == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_title;
      // Typed TextView, so tv_title may be any TextView subclass.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires a LinearLayout root.
      return new IntroFeatureBinding((LinearLayout) rootView, featureIcon, description, title);
    }
    // id still holds the last id tried, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
