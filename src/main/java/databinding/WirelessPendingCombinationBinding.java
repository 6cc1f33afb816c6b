/*
 * Binds the wireless_pending_combination layout: a LinearLayout root holding a title, a CardView,
 * a RecyclerView, a child view wrapped as its own ItemPendingAddDeviceBinding, a CheckBox and a
 * Button. inflate creates the tree and delegates to bind. bind checks the six ids in field order
 * and builds the binding only when all are found; otherwise it throws, naming the first id it did
 * not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/**
 * Binding for wireless_pending_combination: the speakers not in a combination yet, the add-speaker
 * card and the recheck confirmation.
 */
public final class WirelessPendingCombinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CardView deviceCard;

  @NonNull
  public final RecyclerView deviceRecycler;

  /**
   * A nested binding rather than a plain view, so callers reach that child's own views through
   * tipCard instead of looking them up on the root.
   */
  @NonNull
  public final ItemPendingAddDeviceBinding tipCard;

  @NonNull
  public final CheckBox recheckSwitch;

  @NonNull
  public final Button recheckButton;

  private WirelessPendingCombinationBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull CardView deviceCard, @NonNull RecyclerView deviceRecycler, @NonNull ItemPendingAddDeviceBinding tipCard, @NonNull CheckBox recheckSwitch, @NonNull Button recheckButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.deviceCard = deviceCard;
    this.deviceRecycler = deviceRecycler;
    this.tipCard = tipCard;
    this.recheckSwitch = recheckSwitch;
    this.recheckButton = recheckButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WirelessPendingCombinationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WirelessPendingCombinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only provides layout params here; the addView below is the single attach,
    // and it needs a non-null parent.
    View root = inflater.inflate(R.layout.wireless_pending_combination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WirelessPendingCombinationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // Underscored ids such as device_card map to camel-case fields such as deviceCard; lookups
      // stay in field order, so id always holds the first one that failed.
      id = R.id.device_card;
      CardView deviceCard = ViewBindings.findChildViewById(rootView, id);
      if (deviceCard == null) {
        break missingId;
      }
      id = R.id.deviceRecycler;
      RecyclerView deviceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (deviceRecycler == null) {
        break missingId;
      }
      // tip_card is found as a plain View and wrapped right away, so
      // ItemPendingAddDeviceBinding.bind runs before recheck_switch and recheck_button are
      // checked; a later missing id still throws after that wrapping has been done.
      id = R.id.tip_card;
      View tipCardView = ViewBindings.findChildViewById(rootView, id);
      if (tipCardView == null) {
        break missingId;
      }
      ItemPendingAddDeviceBinding tipCard = ItemPendingAddDeviceBinding.bind(tipCardView);
      id = R.id.recheck_switch;
      CheckBox recheckSwitch = ViewBindings.findChildViewById(rootView, id);
      if (recheckSwitch == null) {
        break missingId;
      }
      id = R.id.recheck_button;
      Button recheckButton = ViewBindings.findChildViewById(rootView, id);
      if (recheckButton == null) {
        break missingId;
      }
      // Reached only with all six lookups done and the nested binding built; the cast requires the
      // root to be a LinearLayout.
      return new WirelessPendingCombinationBinding((LinearLayout) rootView, titleText, deviceCard, deviceRecycler, tipCard, recheckSwitch, recheckButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
