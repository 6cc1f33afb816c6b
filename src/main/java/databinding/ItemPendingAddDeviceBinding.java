/*
 * Wraps an inflated item_pending_add_device card and its single required text child. Both inflate
 * overloads end in bind, which finds tip_text under the root and casts the root to CardView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/**
 * Binding for item_pending_add_device: the card that leads to adding a new speaker.
 */
public final class ItemPendingAddDeviceBinding implements ViewBinding {
  /**
   * The androidx CardView; bind's cast requires the layout's root element to be this class or a
   * subclass.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tipText;

  private ItemPendingAddDeviceBinding(@NonNull CardView rootView, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPendingAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is returned unattached and built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPendingAddDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pending_add_device, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPendingAddDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }
      return new ItemPendingAddDeviceBinding((CardView) rootView, tipText);
    }
    // Only reached when tip_text is absent, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
