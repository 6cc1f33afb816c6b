/*
 * Holds typed references to the fifteen child views of the fragment_result layout, plus its root,
 * so callers use fields instead of repeated lookups. inflate builds the view tree from the layout,
 * optionally adds it to a parent, then hands the root to bind. bind looks up each required child
 * by id, casts the root to NestedScrollView and calls the private constructor. If any lookup
 * fails, bind throws instead of returning, so a binding object exists only when every listed view
 * was found. The instance holds nothing beyond these final references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class FragmentResultBinding implements ViewBinding {
  /**
   * Private, so callers reach the root through getRoot, already typed as NestedScrollView by the
   * cast in bind.
   */
  @NonNull
  private final NestedScrollView root;

  /**
   * Each public field is final and set once, so it refers to the same view for the binding's whole
   * life; none is null because bind throws before construction if a lookup fails.
   */
  @NonNull
  public final CardView cardCombinationInfo;

  @NonNull
  public final ImageView ivCombinationImage;

  @NonNull
  public final ImageView ivPlaceholder;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ImageView ivToggleArrow;

  @NonNull
  public final LinearLayout layoutDeviceList;

  @NonNull
  public final LinearLayout layoutDeviceListWrapper;

  @NonNull
  public final FrameLayout layoutPlaceholder;

  @NonNull
  public final LinearLayout layoutPlay;

  @NonNull
  public final LinearLayout layoutToggleDevices;

  @NonNull
  public final TextView tvCombinationName;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvPlayText;

  @NonNull
  public final TextView tvRoomLocation;

  @NonNull
  public final TextView tvToggleTitle;

  /**
   * Only bind calls this, and only after every lookup succeeded, so the arguments are not checked
   * again here.
   */
  private FragmentResultBinding(@NonNull NestedScrollView root,
      @NonNull CardView cardCombinationInfo, @NonNull ImageView ivCombinationImage,
      @NonNull ImageView ivPlaceholder, @NonNull ImageView ivPlayIcon,
      @NonNull ImageView ivToggleArrow, @NonNull LinearLayout layoutDeviceList,
      @NonNull LinearLayout layoutDeviceListWrapper, @NonNull FrameLayout layoutPlaceholder,
      @NonNull LinearLayout layoutPlay, @NonNull LinearLayout layoutToggleDevices,
      @NonNull TextView tvCombinationName, @NonNull TextView tvEdit, @NonNull TextView tvPlayText,
      @NonNull TextView tvRoomLocation, @NonNull TextView tvToggleTitle) {
    this.root = root;
    this.cardCombinationInfo = cardCombinationInfo;
    this.ivCombinationImage = ivCombinationImage;
    this.ivPlaceholder = ivPlaceholder;
    this.ivPlayIcon = ivPlayIcon;
    this.ivToggleArrow = ivToggleArrow;
    this.layoutDeviceList = layoutDeviceList;
    this.layoutDeviceListWrapper = layoutDeviceListWrapper;
    this.layoutPlaceholder = layoutPlaceholder;
    this.layoutPlay = layoutPlay;
    this.layoutToggleDevices = layoutToggleDevices;
    this.tvCombinationName = tvCombinationName;
    this.tvEdit = tvEdit;
    this.tvPlayText = tvPlayText;
    this.tvRoomLocation = tvRoomLocation;
    this.tvToggleTitle = tvToggleTitle;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for the parent's type, while
    // false keeps the root detached so this method decides about attaching.
    View root = inflater.inflate(LayoutRes.fragment_result, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; with false, parent may be null and the caller can add getRoot later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each break jumps past the return to the throw below with id still holding the lookup that
    // failed; ids are tried in constructor-parameter order, so when several views are missing only
    // the first in that order is reported.
    missingId: {
      id = IdRes.card_combination_info;
      // findChildViewById searches below rootView, and its result is cast to the local's declared
      // type, so a view with this id but another class fails with ClassCastException rather than
      // the missing-view message.
      CardView cardCombinationInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardCombinationInfo == null) {
        break missingId;
      }

      id = IdRes.iv_combination_image;
      ImageView ivCombinationImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCombinationImage == null) {
        break missingId;
      }

      id = IdRes.iv_placeholder;
      ImageView ivPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaceholder == null) {
        break missingId;
      }

      id = IdRes.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = IdRes.iv_toggle_arrow;
      ImageView ivToggleArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivToggleArrow == null) {
        break missingId;
      }

      id = IdRes.layout_device_list;
      LinearLayout layoutDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceList == null) {
        break missingId;
      }

      id = IdRes.layout_device_list_wrapper;
      LinearLayout layoutDeviceListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeviceListWrapper == null) {
        break missingId;
      }

      id = IdRes.layout_placeholder;
      FrameLayout layoutPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaceholder == null) {
        break missingId;
      }

      id = IdRes.layout_play;
      LinearLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      id = IdRes.layout_toggle_devices;
      LinearLayout layoutToggleDevices = ViewBindings.findChildViewById(rootView, id);
      if (layoutToggleDevices == null) {
        break missingId;
      }

      id = IdRes.tv_combination_name;
      TextView tvCombinationName = ViewBindings.findChildViewById(rootView, id);
      if (tvCombinationName == null) {
        break missingId;
      }

      id = IdRes.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = IdRes.tv_play_text;
      TextView tvPlayText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayText == null) {
        break missingId;
      }

      id = IdRes.tv_room_location;
      TextView tvRoomLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLocation == null) {
        break missingId;
      }

      id = IdRes.tv_toggle_title;
      TextView tvToggleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToggleTitle == null) {
        break missingId;
      }

      // Assumes the layout's top element is a NestedScrollView; any other root class throws
      // ClassCastException here.
      return new FragmentResultBinding((NestedScrollView) rootView, cardCombinationInfo,
          ivCombinationImage, ivPlaceholder, ivPlayIcon, ivToggleArrow, layoutDeviceList,
          layoutDeviceListWrapper, layoutPlaceholder, layoutPlay, layoutToggleDevices,
          tvCombinationName, tvEdit, tvPlayText, tvRoomLocation, tvToggleTitle);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so a missing
    // tv_edit is reported by its id/tv_edit entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
