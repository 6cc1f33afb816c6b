/*
 * Binds the wireless_combination_flow layout: a LinearLayout root holding a ViewPager2 and a
 * Button. inflate builds the tree and hands it to bind. bind resolves pager first, then btn_next,
 * and throws naming whichever of them it finds absent first.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.mico.R;

/**
 * Binding for wireless_combination_flow: the combination flow's step pager and its next button.
 */
public final class WirelessCombinationFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button btnNext;

  private WirelessCombinationFlowBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull Button btnNext) {
    this.rootView = rootView;
    this.pager = pager;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WirelessCombinationFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WirelessCombinationFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so parent can supply layout params; a true attachToParent
    // requires a non-null parent, since it is dereferenced before bind runs.
    View root = inflater.inflate(R.layout.wireless_combination_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WirelessCombinationFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }
      // The layout id btn_next maps to the camel-case field btnNext; when pager was found but this
      // lookup fails, id is left at R.id.btn_next and the exception names that entry.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      // The cast holds only if the bound root is a LinearLayout.
      return new WirelessCombinationFlowBinding((LinearLayout) rootView, pager, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
