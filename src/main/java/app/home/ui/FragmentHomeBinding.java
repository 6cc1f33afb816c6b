/*
 * Binds the views of the music_fragment_home layout into typed final fields. inflate builds the
 * view tree and hands its root to bind. bind finds each required child by ID in a fixed order,
 * wraps the chan_state_view child in its own DataStateBinding, and then builds the binding. The
 * first missing child ends the search with a NullPointerException that names its ID.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.mico.music.LayoutRes;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.ui.widget.CustomTabLayout;
import com.xiaomi.mico.ui.widget.CustomTextSwitcher;

public final class FragmentHomeBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView allCategoryImage;

  @NonNull
  public final DataStateBinding chanStateBinding;

  @NonNull
  public final Group musicTabGroup;

  @NonNull
  public final ViewPager2 musicViewPager;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final CustomTextSwitcher searchSwitcher;

  @NonNull
  public final View tabFadeMask;

  @NonNull
  public final CustomTabLayout tabLayout;

  @NonNull
  public final TextView fixedTitleView;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView allCategoryImage, @NonNull DataStateBinding chanStateBinding,
      @NonNull Group musicTabGroup, @NonNull ViewPager2 musicViewPager,
      @NonNull LinearLayout searchBar, @NonNull CustomTextSwitcher searchSwitcher,
      @NonNull View tabFadeMask, @NonNull CustomTabLayout tabLayout,
      @NonNull TextView fixedTitleView) {
    this.rootView = rootView;
    this.allCategoryImage = allCategoryImage;
    this.chanStateBinding = chanStateBinding;
    this.musicTabGroup = musicTabGroup;
    this.musicViewPager = musicViewPager;
    this.searchBar = searchBar;
    this.searchSwitcher = searchSwitcher;
    this.tabFadeMask = tabFadeMask;
    this.tabLayout = tabLayout;
    this.fixedTitleView = fixedTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than the parent, so bind
    // receives the layout itself, and attaching is then done by hand. A true attachToParent needs
    // a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutRes.music_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a break the message names the view
    // that was missing.
    int id;
    // Each break leaves this labeled block and skips the return, so control reaches the throw
    // below.
    missingId: {
      id = IdRes.allCategory;
      // If a view with this ID exists but has another type, the cast throws ClassCastException
      // instead of reaching the NullPointerException below.
      ImageView allCategoryImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (allCategoryImage == null) {
        break missingId;
      }

      id = IdRes.chan_state_view;
      View chanStateView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chanStateView == null) {
        break missingId;
      }
      // Runs only after the included root was found, so the nested binding always gets a non-null
      // view.
      DataStateBinding chanStateBinding = DataStateBinding.bind(chanStateView);

      id = IdRes.music_tab;
      Group musicTabGroup = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (musicTabGroup == null) {
        break missingId;
      }

      id = IdRes.music_view_pager;
      ViewPager2 musicViewPager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (musicViewPager == null) {
        break missingId;
      }

      id = IdRes.search_bar;
      LinearLayout searchBar = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = IdRes.search_witcher;
      CustomTextSwitcher searchSwitcher = (CustomTextSwitcher) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (searchSwitcher == null) {
        break missingId;
      }

      id = IdRes.tab_fade_mask;
      View tabFadeMask = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabFadeMask == null) {
        break missingId;
      }

      id = IdRes.tablayout;
      CustomTabLayout tabLayout = (CustomTabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = IdRes.tv_fixed_title;
      TextView fixedTitleView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fixedTitleView == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentHomeBinding((ConstraintLayout) rootView, allCategoryImage,
          chanStateBinding, musicTabGroup, musicViewPager, searchBar, searchSwitcher, tabFadeMask,
          tabLayout, fixedTitleView);
    }
    // getResourceName gives the full package:type/entry form of the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
