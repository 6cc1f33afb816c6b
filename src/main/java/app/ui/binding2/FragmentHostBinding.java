/*
 * Binds the fragment_host layout: a content frame, a background image, a fragment container and an
 * included progress bar. inflate produces the view tree and passes its root to bind, which finds
 * these four views by id. The progress bar's root view is wrapped in its own
 * PlayerProgressBarBinding, so its children are reached through playerBar rather than through this
 * class. A missing view ends bind with a NullPointerException naming the first absent id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

public final class FragmentHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final ImageView fragmentContentBg;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Nested binding for the view with id player_progress_bar, built in bind from that view.
   */
  @NonNull
  public final PlayerProgressBarBinding playerBar;

  private FragmentHostBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout contentView,
      @NonNull ImageView fragmentContentBg,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull PlayerProgressBarBinding playerBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.fragmentContentBg = fragmentContentBg;
    this.fragmentContainer = fragmentContainer;
    this.playerBar = playerBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no one-argument overload, so callers always state a parent and whether to
   * attach.
   */
  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root. Attaching happens
    // only in the next step.
    View root = inflater.inflate(R.layout.fragment_host, parent, false);
    // If attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.fragmentContentBg;
      ImageView fragmentContentBg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentBg == null) {
        break missingId;
      }

      // The id is fragment_container with an underscore, while the field is camel-case. Only the
      // id has to match the layout.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.player_progress_bar;
      // Found as a plain View because only its root is needed here.
      View playerBar = ViewBindings.findChildViewById(rootView, id);
      if (playerBar == null) {
        break missingId;
      }
      // The nested bind runs before this binding's constructor, so this class's constructor is
      // never reached unless the nested bind returns normally.
      PlayerProgressBarBinding binding_playerBar = PlayerProgressBarBinding.bind(playerBar);

      return new FragmentHostBinding((LinearLayout) rootView, contentView, fragmentContentBg,
          fragmentContainer, binding_playerBar);
    }
    // Converts the id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
