/*
 * Binds the lrc_view layout, whose FrameLayout root holds one custom view of type LrcViewImpl1.
 * inflate creates the tree, and bind looks up that single required child by id, throwing a
 * NullPointerException with its resource name if it is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.music.player.lrc.LrcViewImpl1;

import app.R;

public final class LrcViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LrcViewImpl1 lrcView;

  private LrcViewBinding(@NonNull FrameLayout rootView, @NonNull LrcViewImpl1 lrcView) {
    this.rootView = rootView;
    this.lrcView = lrcView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here; pass null and false to get a detached root.
   */
  @NonNull
  public static LrcViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lrc_view, parent, false);
    // A true attachToParent requires a non-null parent, which then receives the root through
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LrcViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lrcView;
      LrcViewImpl1 lrcView = ViewBindings.findChildViewById(rootView, id);
      if (lrcView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class makes this cast throw
      // ClassCastException.
      return new LrcViewBinding((FrameLayout) rootView, lrcView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
