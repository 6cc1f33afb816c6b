/*
 * Binds the activity_detail_block_v4 layout: a ConstraintLayout root holding a block-list
 * container, a title bar and a player-controls section. inflate builds the tree and passes it to
 * bind, which finds each child by id. For the controls section, bind delegates to
 * PlayerControlsBinding, so that field holds a nested binding rather than a bare view.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.music.controls.PlayerControlsBinding;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;
import com.xiaomi.mico.ui.widget.DetailTitleBar;

public final class DetailBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout blockListContainer;

  @NonNull
  public final DetailTitleBar titleBar;

  /**
   * A nested binding, so callers reach the controls' own children through it instead of searching
   * again from the root.
   */
  @NonNull
  public final PlayerControlsBinding musicControlView;

  private DetailBlockBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout blockListContainer, @NonNull DetailTitleBar titleBar,
      @NonNull PlayerControlsBinding musicControlView) {
    this.root = root;
    this.blockListContainer = blockListContainer;
    this.titleBar = titleBar;
    this.musicControlView = musicControlView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the same path serves both attach modes. When attachToParent is true
    // the root is added manually, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.activity_detail_block_v4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.block_list_container;
      FrameLayout blockListContainer = ViewBindings.findChildViewById(rootView, id);
      if (blockListContainer == null) {
        break missingId;
      }

      id = IdRes.detail_title_bar;
      DetailTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = IdRes.music_control_view;
      // Looked up as a plain View; its typed children are resolved by PlayerControlsBinding.bind
      // on the next line. Any exception that call throws leaves this method uncaught.
      View musicControlView = ViewBindings.findChildViewById(rootView, id);
      if (musicControlView == null) {
        break missingId;
      }
      PlayerControlsBinding binding_musicControlView = PlayerControlsBinding.bind(musicControlView);

      return new DetailBlockBinding((ConstraintLayout) rootView, blockListContainer, titleBar,
          binding_musicControlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
