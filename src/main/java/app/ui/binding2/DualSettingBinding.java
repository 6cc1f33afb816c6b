/*
 * Binds a LinearLayout holding two setting rows, each paired with a TitleDescAndSwitcher. inflate
 * creates the tree and calls bind. bind looks up the four children in turn and either returns a
 * fully populated binding or throws naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;
import com.xiaomi.mico.setting.SettingItemWithImage;

public final class DualSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final SettingItemWithImage item1;

  @NonNull
  public final TitleDescAndSwitcher switcher;

  @NonNull
  public final SettingItemWithImage item2;

  @NonNull
  public final TitleDescAndSwitcher switcher2;

  private DualSettingBinding(@NonNull LinearLayout rootView, @NonNull SettingItemWithImage item1,
      @NonNull TitleDescAndSwitcher switcher, @NonNull SettingItemWithImage item2,
      @NonNull TitleDescAndSwitcher switcher2) {
    this.root = rootView;
    this.item1 = item1;
    this.switcher = switcher;
    this.item2 = item2;
    this.switcher2 = switcher2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and addView is called by hand when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(2131558563, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualSettingBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    // item1 and switcher are looked up before item2 and switcher2; id is overwritten just before
    // each lookup so the break reports exactly the view that was not found.
    missingId: {
      id = 2131362068;
      SettingItemWithImage item1 = ViewBindings.findChildViewById(rootView, 2131362068);
      if (item1 == null) {
        break missingId;
      }

      id = 2131362069;
      TitleDescAndSwitcher switcher = ViewBindings.findChildViewById(rootView, 2131362069);
      if (switcher == null) {
        break missingId;
      }

      id = 2131362758;
      SettingItemWithImage item2 = ViewBindings.findChildViewById(rootView, 2131362758);
      if (item2 == null) {
        break missingId;
      }

      id = 2131362759;
      TitleDescAndSwitcher switcher2 = ViewBindings.findChildViewById(rootView, 2131362759);
      if (switcher2 == null) {
        break missingId;
      }

      return new DualSettingBinding((LinearLayout) rootView, item1, switcher, item2, switcher2);
    }
    // getResourceName turns the numeric id into its resource name for the message; throwing rather
    // than returning null means callers never receive a half-filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
