/*
 * Binds the device location and room layout, rooted in a NestedScrollView. It holds two cards, a
 * name input with its section and image, arrows, a room tag group, a divider and several titles.
 * Only bind is offered: it takes an already inflated root and checks fifteen required child views
 * one by one, in alphabetical order of their ID names. It throws naming the first ID that is
 * absent. Several field names differ from their IDs, so finding a field by ID means reading bind's
 * mapping.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.widget.MiuixDivider;
import com.xiaomi.mico.widget.SelectableTagGroup;
import com.xiaomi.mico.widget.TextInputView;

import app.res.IdRes;

public final class DeviceLocationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardDeviceLocation;

  @NonNull
  public final CardView cardHomeRoom;

  @NonNull
  public final ImageView combinationImage;

  /**
   * Filled from the view with ID et_combination_name; the field name does not follow the ID.
   */
  @NonNull
  public final TextInputView combinationNameInput;

  @NonNull
  public final LinearLayout combinationNameSection;

  @NonNull
  public final ImageView expandArrow;

  @NonNull
  public final RelativeLayout layoutDeviceLocation;

  @NonNull
  public final RelativeLayout layoutHomeRoom;

  /**
   * Filled from the view with ID divider_room_list.
   */
  @NonNull
  public final MiuixDivider miuixDividerRoomList;

  @NonNull
  public final ImageView locationArrow;

  @NonNull
  public final SelectableTagGroup roomTagGroup;

  @NonNull
  public final TextView tvDeviceLocationTitle;

  @NonNull
  public final TextView tvHomeAndRoomTitle;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvLocationSummary;

  /**
   * Parameters are ordered by bind's lookup order, not by field declaration order. For example,
   * miuixDividerRoomList comes right after the two cards here but is declared ninth among the
   * public fields. bind's call must therefore match this list position by position.
   */
  private DeviceLocationBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardDeviceLocation, @NonNull CardView cardHomeRoom,
      @NonNull MiuixDivider miuixDividerRoomList, @NonNull TextInputView combinationNameInput,
      @NonNull ImageView combinationImage, @NonNull ImageView expandArrow,
      @NonNull ImageView locationArrow, @NonNull RelativeLayout layoutDeviceLocation,
      @NonNull RelativeLayout layoutHomeRoom, @NonNull LinearLayout combinationNameSection,
      @NonNull SelectableTagGroup roomTagGroup, @NonNull TextView tvDeviceLocationTitle,
      @NonNull TextView tvHomeAndRoomTitle, @NonNull TextView tvHomeName,
      @NonNull TextView tvLocationSummary) {
    this.rootView = rootView;
    this.cardDeviceLocation = cardDeviceLocation;
    this.cardHomeRoom = cardHomeRoom;
    this.combinationImage = combinationImage;
    this.combinationNameInput = combinationNameInput;
    this.combinationNameSection = combinationNameSection;
    this.expandArrow = expandArrow;
    this.layoutDeviceLocation = layoutDeviceLocation;
    this.layoutHomeRoom = layoutHomeRoom;
    this.miuixDividerRoomList = miuixDividerRoomList;
    this.locationArrow = locationArrow;
    this.roomTagGroup = roomTagGroup;
    this.tvDeviceLocationTitle = tvDeviceLocationTitle;
    this.tvHomeAndRoomTitle = tvHomeAndRoomTitle;
    this.tvHomeName = tvHomeName;
    this.tvLocationSummary = tvLocationSummary;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceLocationBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. With fifteen checks, a layout missing several views reports
    // only the earliest in this order: missing both iv_location_arrow and tv_home_name reports
    // iv_location_arrow.
    int id;
    missingId: {
      id = IdRes.card_device_location;
      CardView cardDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (cardDeviceLocation == null) {
        break missingId;
      }

      id = IdRes.card_home_room;
      CardView cardHomeRoom = ViewBindings.findChildViewById(rootView, id);
      if (cardHomeRoom == null) {
        break missingId;
      }

      id = IdRes.divider_room_list;
      MiuixDivider miuixDividerRoomList = ViewBindings.findChildViewById(rootView, id);
      if (miuixDividerRoomList == null) {
        break missingId;
      }

      id = IdRes.et_combination_name;
      // The found view is cast to TextInputView on assignment. A view of another class under
      // et_combination_name therefore throws ClassCastException rather than being reported as
      // missing.
      TextInputView combinationNameInput = ViewBindings.findChildViewById(rootView, id);
      if (combinationNameInput == null) {
        break missingId;
      }

      id = IdRes.iv_combination_image;
      ImageView combinationImage = ViewBindings.findChildViewById(rootView, id);
      if (combinationImage == null) {
        break missingId;
      }

      id = IdRes.iv_expand_arrow;
      ImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = IdRes.iv_location_arrow;
      ImageView locationArrow = ViewBindings.findChildViewById(rootView, id);
      if (locationArrow == null) {
        break missingId;
      }

      id = IdRes.layout_device_location;
      RelativeLayout layoutDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceLocation == null) {
        break missingId;
      }

      id = IdRes.layout_home_room;
      RelativeLayout layoutHomeRoom = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeRoom == null) {
        break missingId;
      }

      id = IdRes.ll_combination_name_section;
      LinearLayout combinationNameSection = ViewBindings.findChildViewById(rootView, id);
      if (combinationNameSection == null) {
        break missingId;
      }

      id = IdRes.room_tag_group;
      SelectableTagGroup roomTagGroup = ViewBindings.findChildViewById(rootView, id);
      if (roomTagGroup == null) {
        break missingId;
      }

      id = IdRes.tv_device_location_title;
      TextView tvDeviceLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLocationTitle == null) {
        break missingId;
      }

      id = IdRes.tv_home_and_room_title;
      TextView tvHomeAndRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAndRoomTitle == null) {
        break missingId;
      }

      id = IdRes.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = IdRes.tv_location_summary;
      TextView tvLocationSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationSummary == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new DeviceLocationBinding((NestedScrollView) rootView, cardDeviceLocation,
          cardHomeRoom, miuixDividerRoomList, combinationNameInput, combinationImage, expandArrow,
          locationArrow, layoutDeviceLocation, layoutHomeRoom, combinationNameSection, roomTagGroup,
          tvDeviceLocationTitle, tvHomeAndRoomTitle, tvHomeName, tvLocationSummary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
