/*
 * Binds the home_activity layout's views to typed final fields. Both inflate overloads inflate
 * without attaching, add the root to the parent only when asked, and then call bind. bind looks up
 * each required child by ID in a fixed order, stops at the first one that is absent, and throws a
 * NullPointerException naming that ID. The music control child is exposed through its own
 * PlayerControlsBinding instead of as a plain View.
 */
package app.home.ui2;

import app.home.FlowViewHolder;
import app.home.Layouts;

import app.music.controls.PlayerControlsBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.home.ui.HomeBottomNavigator;

public final class HomeActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final HomeBottomNavigator bottomNav;

  @NonNull
  public final FrameLayout bottomNavContainer;

  @NonNull
  public final View bottomNavTouchGuard;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final PlayerControlsBinding musicControlView;

  private HomeActivityBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull HomeBottomNavigator bottomNav,
      @NonNull FrameLayout bottomNavContainer, @NonNull View bottomNavTouchGuard,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull PlayerControlsBinding musicControlView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomNav = bottomNav;
    this.bottomNavContainer = bottomNavContainer;
    this.bottomNavTouchGuard = bottomNavTouchGuard;
    this.fragmentContainer = fragmentContainer;
    this.musicControlView = musicControlView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to attach to, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the View returned is always the layout root and not the parent.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(Layouts.home_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being checked, so after a break it names the view that was
    // not found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      id = FlowViewHolder.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = FlowViewHolder.bottomNav;
      HomeBottomNavigator bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = FlowViewHolder.bottomNavContainer;
      FrameLayout bottomNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavContainer == null) {
        break missingId;
      }

      id = FlowViewHolder.bottomNavTouchGuard;
      View bottomNavTouchGuard = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavTouchGuard == null) {
        break missingId;
      }

      id = FlowViewHolder.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = FlowViewHolder.music_control_view;
      View musicControlView = ViewBindings.findChildViewById(rootView, id);
      if (musicControlView == null) {
        break missingId;
      }
      // The found view is bound again so its own children are reachable as typed fields.
      PlayerControlsBinding binding_musicControlView = PlayerControlsBinding.bind(musicControlView);

      // The root is cast to FrameLayout, so binding a view of another type throws
      // ClassCastException.
      return new HomeActivityBinding((FrameLayout) rootView, bottomContainer, bottomNav,
          bottomNavContainer, bottomNavTouchGuard, fragmentContainer, binding_musicControlView);
    }
    // getResourceName gives the full "package:type/entry" name, which makes the error message
    // point to the exact layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
