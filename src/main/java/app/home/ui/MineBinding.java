/*
 * Binds the fragment_mine layout, a FrameLayout root with a skeleton section, a top background
 * frame, a header, a search bar, a text switcher, a tab strip and a content pager. inflate creates
 * the tree, and bind resolves each child by id. The skeleton is bound through SkeletonBinding2, so
 * that field is a nested binding. The same root appears twice in the result: through getRoot and
 * as rootFrame.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;
import com.xiaomi.mico.ui.widget.CustomTextSwitcher;
import com.xiaomi.mico.ui.widget.CustomViewPagerV2;
import app.binding.skeleton.SkeletonBinding2;

public final class MineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final SkeletonBinding2 skeleton;

  @NonNull
  public final FrameLayout favTopBgContainer;

  @NonNull
  public final LinearLayout mineHeader;

  /**
   * Same object as the private root, published as a public field for direct access.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final CustomTextSwitcher searchSwitcher;

  @NonNull
  public final TabLayout topTabLayout;

  /**
   * Bound from vp_content; a different widget type there makes the assignment throw
   * ClassCastException.
   */
  @NonNull
  public final CustomViewPagerV2 contentPager;

  private MineBinding(@NonNull FrameLayout root, @NonNull SkeletonBinding2 skeleton,
      @NonNull FrameLayout favTopBgContainer, @NonNull LinearLayout mineHeader,
      @NonNull FrameLayout rootFrame, @NonNull LinearLayout searchBar,
      @NonNull CustomTextSwitcher searchSwitcher, @NonNull TabLayout topTabLayout,
      @NonNull CustomViewPagerV2 contentPager) {
    this.root = root;
    this.skeleton = skeleton;
    this.favTopBgContainer = favTopBgContainer;
    this.mineHeader = mineHeader;
    this.rootFrame = rootFrame;
    this.searchBar = searchBar;
    this.searchSwitcher = searchSwitcher;
    this.topTabLayout = topTabLayout;
    this.contentPager = contentPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static MineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached; attachToParent true adds the root to parent explicitly afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(LayoutRes.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.collection_skeleton;
      // Looked up as a plain View; an exception thrown by the nested bind call on the next line
      // leaves this method uncaught.
      View skeleton = ViewBindings.findChildViewById(rootView, id);
      if (skeleton == null) {
        break missingId;
      }
      // SkeletonBinding2.bind handles the children of collection_skeleton.
      SkeletonBinding2 binding_skeleton = SkeletonBinding2.bind(skeleton);

      id = IdRes.fav_top_bg_container;
      FrameLayout favTopBgContainer = ViewBindings.findChildViewById(rootView, id);
      if (favTopBgContainer == null) {
        break missingId;
      }

      id = IdRes.mine_header;
      LinearLayout mineHeader = ViewBindings.findChildViewById(rootView, id);
      if (mineHeader == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is reused, and id keeps its last value, so this
      // step cannot reach the missing-view path. It throws ClassCastException, before search_bar
      // is looked up, if the root is not a FrameLayout.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = IdRes.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = IdRes.search_switcher;
      CustomTextSwitcher searchSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (searchSwitcher == null) {
        break missingId;
      }

      id = IdRes.top_tab_layout;
      TabLayout topTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (topTabLayout == null) {
        break missingId;
      }

      id = IdRes.vp_content;
      CustomViewPagerV2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      // Lookup order, with collection_skeleton first and vp_content last, decides which id is
      // reported when several are missing.
      return new MineBinding((FrameLayout) rootView, binding_skeleton, favTopBgContainer, mineHeader,
          rootFrame, searchBar, searchSwitcher, topTabLayout, contentPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
