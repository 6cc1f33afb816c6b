/*
 * Binds a LinearLayout holding a single TitleDescAndSwitcher. bind looks it up by id and throws
 * naming that id when it is absent, and both inflate methods end in bind.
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

public final class SingleSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TitleDescAndSwitcher switcher;

  private SingleSwitchBinding(@NonNull LinearLayout rootView, @NonNull TitleDescAndSwitcher switcher) {
    this.root = rootView;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SingleSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; addView below attaches the root when asked and then
    // requires parent to be non-null.
    View root = inflater.inflate(2131558571, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleSwitchBinding bind(@NonNull View rootView) {
    // With one required child there is no labeled block or id variable; the id is repeated in the
    // error path instead.
    TitleDescAndSwitcher switcher = ViewBindings.findChildViewById(rootView, 2131364848);
    if (switcher == null) {
      String missingId = rootView.getResources().getResourceName(2131364848);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SingleSwitchBinding((LinearLayout) rootView, switcher);
  }
}
