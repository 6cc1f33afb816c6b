/*
 * Wraps the five child views of the provisioning_fragment_config_complete layout, whose root is a
 * FrameLayout, in one object with a field per view. `inflate` inflates the layout unattached, adds
 * it to the parent on request and passes the root to `bind`. `bind` checks the five ids in turn
 * and throws at the first one absent. The binding holds references into the live view tree rather
 * than its own views.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class ConfigCompleteBinding implements ViewBinding {
  /**
   * Private root; callers reach it through getRoot, which returns it typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final LinearLayout privacyTipLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView privacyTipText;

  @NonNull
  public final ViewPager2 viewPager;

  private ConfigCompleteBinding(@NonNull FrameLayout rootView, @NonNull Button completeButton,
      @NonNull LinearLayout privacyTipLayout, @NonNull TabLayout tabLayout,
      @NonNull TextView privacyTipText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.completeButton = completeButton;
    this.privacyTipLayout = privacyTipLayout;
    this.tabLayout = tabLayout;
    this.privacyTipText = privacyTipText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params here; with a null parent the root gets
    // none from it.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_fragment_config_complete, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigCompleteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order; with a root that has no children every lookup fails, so
      // btn_complete, the first, is the id reported.
      id = ProvisioningViewIds.btn_complete;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_privacy_tip;
      LinearLayout privacyTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyTipLayout == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tab_layout;
      // The lookup's type is inferred from the variable, so a view with this id that is not a
      // TabLayout fails with ClassCastException here instead of returning null.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_privacy_tip;
      TextView privacyTipText = ViewBindings.findChildViewById(rootView, id);
      if (privacyTipText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires the root to be a
      // FrameLayout.
      return new ConfigCompleteBinding((FrameLayout) rootView, completeButton, privacyTipLayout,
          tabLayout, privacyTipText, viewPager);
    }
    // Only reachable through a break, so id here is always one of the five ids looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
