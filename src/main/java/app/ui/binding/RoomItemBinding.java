/*
 * Inflates or wraps the room card layout and keeps typed references to its room name and its row
 * of device types. inflate always inflates detached, then adds the root to the parent itself when
 * asked, and both paths end in bind, which checks the two views and throws, naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/**
 * Binding for one room of the device list's room row: the room name and the row of its device
 * types.
 */
public final class RoomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDeviceTypes;

  @NonNull
  public final TextView tvRoomName;

  private RoomItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDeviceTypes,
      @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.llDeviceTypes = llDeviceTypes;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the card root rather than the parent; if
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.item_room_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The views are checked in order, and the first one missing breaks out with its id still
      // held in id.
      id = R.id.ll_device_types;
      LinearLayout llDeviceTypes = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceTypes == null) {
        break missingId;
      }

      id = R.id.tv_room_name;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The cast fails if the card layout's root is not a LinearLayout.
      return new RoomItemBinding((LinearLayout) rootView, llDeviceTypes, tvRoomName);
    }
    // The resource name of the missing id goes into the exception message, so the failure points
    // at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
