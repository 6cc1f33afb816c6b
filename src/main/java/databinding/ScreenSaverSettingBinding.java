/*
 * Gives typed access to the screen_saver_setting layout: a NestedScrollView root holding the
 * groupContainer LinearLayout and the tvEmpty TextView, so callers can fill the container or
 * change the text without looking ids up. inflate creates the view tree and delegates to bind.
 * bind resolves both children in order and then either builds the binding or throws, naming the
 * first id it did not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.R;

/** View binding of {@code screen_saver_setting}. */
public final class ScreenSaverSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout groupContainer;

  @NonNull
  public final TextView tvEmpty;

  private ScreenSaverSettingBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout groupContainer, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.groupContainer = groupContainer;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenSaverSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenSaverSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only shapes the layout params and
    // the addView below attaches at most once; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_saver_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenSaverSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupContainer;
      LinearLayout groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }
      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }
      // The cast requires the given root to be a NestedScrollView; any other root type throws
      // ClassCastException, and only after both lookups have succeeded.
      return new ScreenSaverSettingBinding((NestedScrollView) rootView, groupContainer, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

