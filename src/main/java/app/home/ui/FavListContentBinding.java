/*
 * Binds the fragment_fav_list_content layout: a FrameLayout root with a data-state panel, a
 * SmartRefreshLayout and a RecyclerView. The data-state panel is handed to DataStateBinding.bind,
 * so its six children are checked as part of this bind. The result keeps that nested binding as a
 * field.
 */
package app.home.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.music.IdRes;
import com.xiaomi.mico.music.LayoutRes;

public final class FavListContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Gives callers the state panel's loading, tip and retry views without a separate lookup.
   */
  @NonNull
  public final DataStateBinding dataState;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FavListContentBinding(@NonNull FrameLayout root, @NonNull DataStateBinding dataState,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.dataState = dataState;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FavListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, so a single bind call
    // serves both modes.
    View root = inflater.inflate(LayoutRes.fragment_fav_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavListContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdRes.data_state_view;
      // Found as a plain View and then bound. A missing child inside it throws from
      // DataStateBinding.bind with that child's name, before refresh_layout or rv_list are even
      // checked.
      View dataStateView = ViewBindings.findChildViewById(rootView, id);
      if (dataStateView == null) {
        break missingId;
      }
      DataStateBinding binding_dataState = DataStateBinding.bind(dataStateView);

      id = IdRes.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = IdRes.rv_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout last, after all lookups have passed.
      return new FavListContentBinding((FrameLayout) rootView, binding_dataState, refreshLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
