/*
 * Binds thirteen required children of the inflated fragment_device_info tree under a LinearLayout
 * root. The three-argument inflate hands the root to bind. bind fetches the children in
 * alphabetical id order, matching the constructor's parameters, and throws on the first missing
 * one. Three fields are held only as View, so bind accepts any view class under those ids, while
 * the rest must match their declared widget types.
 */
package databinding;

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

import com.xiaomi.mico.R;
import com.xiaomi.mico.widget.SelectableTagGroup;

/**
 * Binding for fragment_device_info: the provisioning step that names the new devices (one device's
 * picture and name, or a list of several) and picks their home, room and address, with its loading
 * view while the devices load and the room section that shows once the home has rooms.
 */
public final class FragmentDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Declared as plain View, so callers get only View methods and must cast to reach the concrete
   * class. The lookup in bind cannot fail on type here.
   */
  @NonNull
  public final View clSingleDevice;

  @NonNull
  public final LinearLayout editDeviceNameContainer;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final LinearLayout layoutHomeLocation;

  @NonNull
  public final LinearLayout layoutHomeName;

  /**
   * Also plain View; the same no-type-check rule as clSingleDevice applies, and any view class
   * under layout_loading binds.
   */
  @NonNull
  public final View layoutLoading;

  /**
   * Plain View as well, unlike stgRoom, which must match its declared type.
   */
  @NonNull
  public final View layoutRoomCategory;

  @NonNull
  public final RecyclerView rvDeviceList;

  /**
   * Must be a SelectableTagGroup or a subclass; a view of another class under stg_room throws
   * ClassCastException in bind.
   */
  @NonNull
  public final SelectableTagGroup stgRoom;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHomeLocation;

  @NonNull
  public final TextView tvHomeName;

  /**
   * Private and reached only from bind. Several parameters share a type (LinearLayout, View,
   * TextView), so a swapped argument of one type compiles unnoticed, and bind's argument order
   * must match this list.
   */
  private FragmentDeviceInfoBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull View clSingleDevice, @NonNull LinearLayout editDeviceNameContainer,
      @NonNull ImageView ivDeviceImage, @NonNull LinearLayout layoutHomeLocation,
      @NonNull LinearLayout layoutHomeName, @NonNull View layoutLoading,
      @NonNull View layoutRoomCategory, @NonNull RecyclerView rvDeviceList,
      @NonNull SelectableTagGroup stgRoom, @NonNull TextView tvDeviceName,
      @NonNull TextView tvHomeLocation, @NonNull TextView tvHomeName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clSingleDevice = clSingleDevice;
    this.editDeviceNameContainer = editDeviceNameContainer;
    this.ivDeviceImage = ivDeviceImage;
    this.layoutHomeLocation = layoutHomeLocation;
    this.layoutHomeName = layoutHomeName;
    this.layoutLoading = layoutLoading;
    this.layoutRoomCategory = layoutRoomCategory;
    this.rvDeviceList = rvDeviceList;
    this.stgRoom = stgRoom;
    this.tvDeviceName = tvDeviceName;
    this.tvHomeLocation = tvHomeLocation;
    this.tvHomeName = tvHomeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root even when a parent is given,
    // which the LinearLayout cast in bind relies on.
    View root = inflater.inflate(R.layout.fragment_device_info, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the error path can name it. For example, if btn_next
    // and cl_single_device resolve but edit_device_name_container does not, the message names that
    // third id and the ten lookups after it are skipped.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.cl_single_device;
      View clSingleDevice = ViewBindings.findChildViewById(rootView, id);
      if (clSingleDevice == null) {
        break missingId;
      }
      id = R.id.edit_device_name_container;
      LinearLayout editDeviceNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editDeviceNameContainer == null) {
        break missingId;
      }
      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }
      id = R.id.layout_home_location;
      LinearLayout layoutHomeLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeLocation == null) {
        break missingId;
      }
      id = R.id.layout_home_name;
      LinearLayout layoutHomeName = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeName == null) {
        break missingId;
      }
      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      id = R.id.layout_room_category;
      View layoutRoomCategory = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomCategory == null) {
        break missingId;
      }
      id = R.id.rv_device_list;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }
      id = R.id.stg_room;
      SelectableTagGroup stgRoom = ViewBindings.findChildViewById(rootView, id);
      if (stgRoom == null) {
        break missingId;
      }
      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }
      id = R.id.tv_home_location;
      TextView tvHomeLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeLocation == null) {
        break missingId;
      }
      id = R.id.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }
      // Reached only when all thirteen lookups returned views. The root cast runs last, so a
      // non-LinearLayout root fails only after every child has been found.
      return new FragmentDeviceInfoBinding((LinearLayout) rootView, btnNext, clSingleDevice,
          editDeviceNameContainer, ivDeviceImage, layoutHomeLocation, layoutHomeName, layoutLoading,
          layoutRoomCategory, rvDeviceList, stgRoom, tvDeviceName, tvHomeLocation, tvHomeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
