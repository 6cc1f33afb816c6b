/*
 * Binds a LinearLayout holding an included control bar, a TitleBar and a ViewPager. bind finds the
 * included bar's root view and wraps it with PlayerControlBarBinding.bind. It then looks up the
 * title bar and pager, throwing for the first id that is not found.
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
import androidx.viewpager.widget.ViewPager;

import com.xiaomi.mico.common.widget.TitleBar;

public final class PagerTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Holds the nested binding for the included bar, not the bar's view.
   */
  @NonNull
  public final PlayerControlBarBinding inner;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ViewPager pager;

  private PagerTitleBinding(@NonNull LinearLayout rootView, @NonNull PlayerControlBarBinding inner,
      @NonNull TitleBar titleBar, @NonNull ViewPager pager) {
    this.root = rootView;
    this.inner = inner;
    this.titleBar = titleBar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PagerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only; the root is added to it below when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(2131558544, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTitleBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported.
    int id;
    missingId: {
      id = 2131364433;
      View inner = ViewBindings.findChildViewById(rootView, 2131364433);
      if (inner == null) {
        break missingId;
      }
      // Built as soon as the bar's root is found, so any exception from the nested bind surfaces
      // before titleBar and pager are checked.
      PlayerControlBarBinding innerBinding = PlayerControlBarBinding.bind(inner);

      id = 2131364467;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, 2131364467);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131364468;
      ViewPager pager = ViewBindings.findChildViewById(rootView, 2131364468);
      if (pager == null) {
        break missingId;
      }

      return new PagerTitleBinding((LinearLayout) rootView, innerBinding, titleBar, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
