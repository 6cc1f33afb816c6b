/*
 * Binds the refresh_list layout: a FrameLayout root holding a content frame, a pull-to-refresh
 * container with a RecyclerView, and an included data-state layout. bind resolves the include
 * first and wraps its root in a DataStateBinding from another package. It then finds the remaining
 * views. The first missing id stops it with a NullPointerException naming that id.
 */
package app.ui.binding2;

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

import app.R;
import app.home.ui.DataStateBinding;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the id listContentView.
   */
  @NonNull
  public final FrameLayout contentView;

  /**
   * Nested binding for the included view with id dataStateLayout, built before the other views are
   * looked up.
   */
  @NonNull
  public final DataStateBinding dataStateLayout;

  @NonNull
  public final RecyclerView refreshRecyclerView;

  @NonNull
  public final SmartRefreshLayout refreshView;

  private RefreshListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentView,
      @NonNull DataStateBinding dataStateLayout, @NonNull RecyclerView refreshRecyclerView,
      @NonNull SmartRefreshLayout refreshView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.dataStateLayout = dataStateLayout;
    this.refreshRecyclerView = refreshRecyclerView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    // parent must be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dataStateLayout;
      // Looked up as a plain View because only its root is passed on to DataStateBinding.bind.
      View dataStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataStateLayout == null) {
        break missingId;
      }
      // Because this runs first, the nested bind finishes before listContentView or refreshView
      // are checked.
      DataStateBinding binding_dataStateLayout = DataStateBinding.bind(dataStateLayout);

      id = R.id.listContentView;
      FrameLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SmartRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.refreshRecyclerView;
      RecyclerView refreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which differs from the lookup order; both
      // FrameLayouts here are distinct views.
      return new RefreshListBinding((FrameLayout) rootView, contentView, binding_dataStateLayout,
          refreshRecyclerView, refreshView);
    }
    // Reports the id left in place by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
