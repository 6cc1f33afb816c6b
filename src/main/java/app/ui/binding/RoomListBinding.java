/*
 * Wraps a LinearLayout root whose only required child is the RecyclerView with ID rv_rooms,
 * exposed as roomsList. Only bind is offered, so the caller inflates the layout. bind throws a
 * NullPointerException naming rv_rooms when that view is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;

public final class RoomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView roomsList;

  private RoomListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView roomsList) {
    this.rootView = rootView;
    this.roomsList = roomsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.rv_rooms;
      RecyclerView roomsList = ViewBindings.findChildViewById(rootView, id);
      if (roomsList == null) {
        break missingId;
      }

      // getRoot later returns this same cast root, so it and the view passed to bind are the same
      // object.
      return new RoomListBinding((LinearLayout) rootView, roomsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
