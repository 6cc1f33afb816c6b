/*
 * Holds the four required children of the fragment_alarm tree under a FrameLayout root. Inflation
 * goes through the three-argument inflate, which hands the root to bind. bind looks the children
 * up by id and builds the instance only when every one of them is present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/**
 * Binding for the alarm tab: the alarm list in its card, the empty text and the add button.
 */
public final class AlarmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardAlarmList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  /**
   * Typed as TextView, so the layout must place a TextView or a subclass under fab_add; any other
   * class throws ClassCastException in bind.
   */
  @NonNull
  public final TextView fabAdd;

  private AlarmBinding(@NonNull FrameLayout rootView, @NonNull CardView cardAlarmList,
      @NonNull RecyclerView recyclerView, @NonNull TextView emptyView, @NonNull TextView fabAdd) {
    this.rootView = rootView;
    this.cardAlarmList = cardAlarmList;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.fabAdd = fabAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, which bind then casts to
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. id keeps that entry's value for the
    // error message below.
    missingId: {
      id = R.id.card_alarm_list;
      CardView cardAlarmList = ViewBindings.findChildViewById(rootView, id);
      if (cardAlarmList == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      id = R.id.fab_add;
      TextView fabAdd = ViewBindings.findChildViewById(rootView, id);
      if (fabAdd == null) {
        break missingId;
      }
      // Runs only once all four lookups are non-null, so every public field of the new instance is
      // set.
      return new AlarmBinding((FrameLayout) rootView, cardAlarmList, recyclerView, emptyView,
          fabAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
