/*
 * Binds the fragment_fav_collection layout, a FrameLayout root whose descendants include a
 * coordinator, an app bar, a header frame, a top-card container and a custom pager. Only the
 * three-argument inflate is offered, so callers always pass a parent and decide whether to attach.
 * bind resolves the five children in the order app bar, coordinator, header, top card, pager, and
 * throws on the first one missing.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;
import com.xiaomi.mico.ui.widget.CustomViewPagerV2;

public final class FavCollectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout topCardContainer;

  /**
   * The view under vp_list_tabs must be a CustomViewPagerV2; otherwise the assignment from
   * findChildViewById throws ClassCastException.
   */
  @NonNull
  public final CustomViewPagerV2 viewPager;

  private FavCollectionBinding(@NonNull FrameLayout root, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinator, @NonNull FrameLayout header,
      @NonNull FrameLayout topCardContainer, @NonNull CustomViewPagerV2 viewPager) {
    this.root = root;
    this.appBar = appBar;
    this.coordinator = coordinator;
    this.header = header;
    this.topCardContainer = topCardContainer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FavCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the parent only sizes the layout params. The
    // manual addView below does the attaching, and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes.fragment_fav_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavCollectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.collection_app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = IdRes.collection_coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = IdRes.collection_header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = IdRes.top_card_container;
      FrameLayout topCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (topCardContainer == null) {
        break missingId;
      }

      id = IdRes.vp_list_tabs;
      CustomViewPagerV2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FavCollectionBinding((FrameLayout) rootView, appBar, coordinator, header,
          topCardContainer, viewPager);
    }
    // Reached only through a break, when id holds the first missing child's id. getResourceName
    // turns that id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
