package app.binding.skeleton;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for mine_skeleton, the placeholder that covers the Mine page until its first frames are
 * drawn. It has no views of its own to bind.
 */
public final class SkeletonBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SkeletonBinding2(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonBinding2 bind(@NonNull View rootView) {
    return new SkeletonBinding2((FrameLayout) rootView);
  }
}
