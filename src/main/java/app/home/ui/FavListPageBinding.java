/*
 * Binds the fragment_fav_list_page layout, whose root is a NestedScrollableHost holding a single
 * ViewPager2 under vp_second_tabs. inflate creates the tree, and bind fetches the pager or throws
 * with its resource name if it is absent.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;
import com.xiaomi.mico.ui.widget.NestedScrollableHost;

public final class FavListPageBinding implements ViewBinding {
  @NonNull
  private final NestedScrollableHost root;

  @NonNull
  public final ViewPager2 viewPager;

  private FavListPageBinding(@NonNull NestedScrollableHost root, @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollableHost getRoot() {
    return root;
  }

  @NonNull
  public static FavListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true the root is added to parent explicitly, so
    // parent must then be non-null.
    View root = inflater.inflate(LayoutRes.fragment_fav_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavListPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.vp_second_tabs;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the inflated root is a NestedScrollableHost.
      return new FavListPageBinding((NestedScrollableHost) rootView, viewPager);
    }
    // With only one lookup, id can only be vp_second_tabs here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
