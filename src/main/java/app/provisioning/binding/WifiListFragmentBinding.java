/*
 * Binds the twelve child views of a layout rooted in a NestedScrollView. Unlike the other bindings
 * here it has no `inflate` method, so the caller must inflate the layout itself and pass the root
 * to `bind`. `bind` looks up the ids from button_refresh through wifi_list_card in order and
 * throws at the first one missing. Fields are public, final and set only by the private
 * constructor.
 */
package app.provisioning.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class WifiListFragmentBinding implements ViewBinding {
  /**
   * Root typed as NestedScrollView; the lookups in bind search through its descendants.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Comes from id button_refresh and is typed LinearLayout.
   */
  @NonNull
  public final LinearLayout refreshButton;

  /**
   * Typed plain View, so any view class with id empty_view is accepted and this lookup cannot fail
   * with ClassCastException.
   */
  @NonNull
  public final View emptyView;

  /**
   * Comes from id ll_no_permission and must be a CardView.
   */
  @NonNull
  public final CardView noPermissionCard;

  @NonNull
  public final LinearLayout recommendedLayout;

  @NonNull
  public final CardView manualAddPanel;

  /**
   * Only the ImageView with id refresh_animation is held; bind starts no animation.
   */
  @NonNull
  public final ImageView refreshAnimation;

  /**
   * Only found here; no adapter or layout manager is set.
   */
  @NonNull
  public final RecyclerView wifiList;

  @NonNull
  public final TextView enableLocationText;

  @NonNull
  public final TextView manualAddText;

  @NonNull
  public final TextView recommendedLabel;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final CardView wifiListCard;

  /**
   * Thirteen parameters in field order; bind passes them positionally, and same-typed swaps would
   * compile unnoticed.
   */
  private WifiListFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout refreshButton, @NonNull View emptyView,
      @NonNull CardView noPermissionCard, @NonNull LinearLayout recommendedLayout,
      @NonNull CardView manualAddPanel, @NonNull ImageView refreshAnimation,
      @NonNull RecyclerView wifiList, @NonNull TextView enableLocationText,
      @NonNull TextView manualAddText, @NonNull TextView recommendedLabel,
      @NonNull TextView refreshText, @NonNull CardView wifiListCard) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
    this.emptyView = emptyView;
    this.noPermissionCard = noPermissionCard;
    this.recommendedLayout = recommendedLayout;
    this.manualAddPanel = manualAddPanel;
    this.refreshAnimation = refreshAnimation;
    this.wifiList = wifiList;
    this.enableLocationText = enableLocationText;
    this.manualAddText = manualAddText;
    this.recommendedLabel = recommendedLabel;
    this.refreshText = refreshText;
    this.wifiListCard = wifiListCard;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The only factory; rootView must be the NestedScrollView root of a layout holding all twelve
   * ids.
   */
  @NonNull
  public static WifiListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order, so with no matching children at all, button_refresh is the id
      // reported.
      id = ProvisioningViewIds.button_refresh;
      LinearLayout refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = ProvisioningViewIds.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ProvisioningViewIds.ll_no_permission;
      CardView noPermissionCard = ViewBindings.findChildViewById(rootView, id);
      if (noPermissionCard == null) {
        break missingId;
      }

      id = ProvisioningViewIds.ll_recommended;
      LinearLayout recommendedLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendedLayout == null) {
        break missingId;
      }

      id = ProvisioningViewIds.manual_add_panel;
      CardView manualAddPanel = ViewBindings.findChildViewById(rootView, id);
      if (manualAddPanel == null) {
        break missingId;
      }

      id = ProvisioningViewIds.refresh_animation;
      ImageView refreshAnimation = ViewBindings.findChildViewById(rootView, id);
      if (refreshAnimation == null) {
        break missingId;
      }

      // Inferred as RecyclerView from the variable; a different class with id rv_wifi_list throws
      // ClassCastException.
      id = ProvisioningViewIds.rv_wifi_list;
      RecyclerView wifiList = ViewBindings.findChildViewById(rootView, id);
      if (wifiList == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_go_enable_location;
      TextView enableLocationText = ViewBindings.findChildViewById(rootView, id);
      if (enableLocationText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_manual_add;
      TextView manualAddText = ViewBindings.findChildViewById(rootView, id);
      if (manualAddText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_recommended_label;
      TextView recommendedLabel = ViewBindings.findChildViewById(rootView, id);
      if (recommendedLabel == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_refresh;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      // Last lookup; success here means all twelve views were found.
      id = ProvisioningViewIds.wifi_list_card;
      CardView wifiListCard = ViewBindings.findChildViewById(rootView, id);
      if (wifiListCard == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView.
      return new WifiListFragmentBinding((NestedScrollView) rootView, refreshButton, emptyView,
          noPermissionCard, recommendedLayout, manualAddPanel, refreshAnimation, wifiList,
          enableLocationText, manualAddText, recommendedLabel, refreshText, wifiListCard);
    }
    // Reached only through a break, so id names the first of the twelve ids whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
