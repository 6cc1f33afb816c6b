/*
 * Binds the seventeen child views of the provisioning_fragment_device_info layout, rooted in a
 * LinearLayout. They include buttons, two cards, two dividers, text, images, a RecyclerView and a
 * SelectableTagGroup. `inflate` inflates the layout detached, optionally attaches it, then calls
 * `bind`. `bind` looks up each id in turn, from btn_next through tv_home_name, and leaves the
 * labeled block at the first null, so the exception names that id. All seventeen views must be
 * present for a binding to exist, and the fields are public, final and assigned only in the
 * private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;
import com.xiaomi.mico.widget.MiuixDivider;
import com.xiaomi.mico.widget.SelectableTagGroup;

public final class DeviceInfoBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  /**
   * Comes from id chip_group_rooms; the lookup throws ClassCastException if that id is on a view
   * that is not a SelectableTagGroup.
   */
  @NonNull
  public final SelectableTagGroup roomChipGroup;

  @NonNull
  public final CardView deviceCard;

  @NonNull
  public final TextView deviceInfoTitle;

  /**
   * Two divider fields, each from its own id, so the layout must contain both.
   */
  @NonNull
  public final MiuixDivider deviceListDivider;

  @NonNull
  public final MiuixDivider roomDivider;

  @NonNull
  public final LinearLayout editDeviceNameContainer;

  @NonNull
  public final CardView homeRoomCard;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final ImageView editNameIcon;

  @NonNull
  public final LinearLayout homeLocationLayout;

  @NonNull
  public final LinearLayout homeNameLayout;

  @NonNull
  public final LinearLayout singleDeviceLayout;

  /**
   * bind only finds the RecyclerView with id rv_device_list; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView homeLocationText;

  @NonNull
  public final TextView homeNameText;

  /**
   * Eighteen parameters in field order, and bind passes them positionally; several share a type
   * (LinearLayout, TextView, ImageView, CardView, MiuixDivider), so swapping two of those would
   * still compile but bind the wrong views.
   */
  private DeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull SelectableTagGroup roomChipGroup, @NonNull CardView deviceCard,
      @NonNull TextView deviceInfoTitle, @NonNull MiuixDivider deviceListDivider,
      @NonNull MiuixDivider roomDivider, @NonNull LinearLayout editDeviceNameContainer,
      @NonNull CardView homeRoomCard, @NonNull ImageView deviceImage,
      @NonNull ImageView editNameIcon, @NonNull LinearLayout homeLocationLayout,
      @NonNull LinearLayout homeNameLayout, @NonNull LinearLayout singleDeviceLayout,
      @NonNull RecyclerView deviceList, @NonNull TextView deviceNameText,
      @NonNull TextView homeLocationText, @NonNull TextView homeNameText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.roomChipGroup = roomChipGroup;
    this.deviceCard = deviceCard;
    this.deviceInfoTitle = deviceInfoTitle;
    this.deviceListDivider = deviceListDivider;
    this.roomDivider = roomDivider;
    this.editDeviceNameContainer = editDeviceNameContainer;
    this.homeRoomCard = homeRoomCard;
    this.deviceImage = deviceImage;
    this.editNameIcon = editNameIcon;
    this.homeLocationLayout = homeLocationLayout;
    this.homeNameLayout = homeNameLayout;
    this.singleDeviceLayout = singleDeviceLayout;
    this.deviceList = deviceList;
    this.deviceNameText = deviceNameText;
    this.homeLocationText = homeLocationText;
    this.homeNameText = homeNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached; parent only lends its layout params.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_fragment_device_info, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static DeviceInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing; with only btn_next
      // present, chip_group_rooms is reported, not any later id.
      id = ProvisioningViewIds.btn_next;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ProvisioningViewIds.chip_group_rooms;
      SelectableTagGroup roomChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (roomChipGroup == null) {
        break missingId;
      }

      // device_card and home_room_card both resolve to CardView and are checked separately, so
      // either one missing stops the bind.
      id = ProvisioningViewIds.device_card;
      CardView deviceCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceCard == null) {
        break missingId;
      }

      id = ProvisioningViewIds.device_info_title;
      TextView deviceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoTitle == null) {
        break missingId;
      }

      id = ProvisioningViewIds.divider_device_list;
      MiuixDivider deviceListDivider = ViewBindings.findChildViewById(rootView, id);
      if (deviceListDivider == null) {
        break missingId;
      }

      id = ProvisioningViewIds.divider_room;
      MiuixDivider roomDivider = ViewBindings.findChildViewById(rootView, id);
      if (roomDivider == null) {
        break missingId;
      }

      id = ProvisioningViewIds.edit_device_name_container;
      LinearLayout editDeviceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editDeviceNameContainer == null) {
        break missingId;
      }

      id = ProvisioningViewIds.home_room_card;
      CardView homeRoomCard = ViewBindings.findChildViewById(rootView, id);
      if (homeRoomCard == null) {
        break missingId;
      }

      id = ProvisioningViewIds.iv_device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = ProvisioningViewIds.iv_edit_name;
      ImageView editNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (editNameIcon == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_home_location;
      LinearLayout homeLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationLayout == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_home_name;
      LinearLayout homeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeNameLayout == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_single_device;
      LinearLayout singleDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleDeviceLayout == null) {
        break missingId;
      }

      id = ProvisioningViewIds.rv_device_list;
      // Inferred as RecyclerView from the variable, so a different view class with id
      // rv_device_list fails with ClassCastException.
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_home_location;
      TextView homeLocationText = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationText == null) {
        break missingId;
      }

      // Last lookup; only after it succeeds does control reach the constructor call.
      id = ProvisioningViewIds.tv_home_name;
      TextView homeNameText = ViewBindings.findChildViewById(rootView, id);
      if (homeNameText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the cast requires the root to be a
      // LinearLayout.
      return new DeviceInfoBinding((LinearLayout) rootView, nextButton, roomChipGroup, deviceCard,
          deviceInfoTitle, deviceListDivider, roomDivider, editDeviceNameContainer, homeRoomCard,
          deviceImage, editNameIcon, homeLocationLayout, homeNameLayout, singleDeviceLayout,
          deviceList, deviceNameText, homeLocationText, homeNameText);
    }
    // getResourceName gives the package:type/entry form; for an id with no resource name it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
